package mvp

/** Any type may be a fragment's view. */
typealias MvpView = Any?

typealias View2 = ui.BaseView

/** A presenter that serves any view. */
typealias BaseView = app.base.Presentable
