package app.view

typealias BaseView = ui.BaseView
