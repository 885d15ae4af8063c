package base

typealias BaseView = ui.BaseView
