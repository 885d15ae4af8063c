package view

typealias BaseView = ui.BaseView
