package app.ui.base

typealias BaseView = ui.BaseView
