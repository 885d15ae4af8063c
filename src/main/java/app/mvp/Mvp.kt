package app.mvp

typealias Presenter<V> = mvp.Presenter<V>

typealias BasePresenter<V> = mvp.BasePresenter<V>

/** An activity's view may be of any type. */
typealias View2 = Any

typealias BaseViewImpl = app.base.BasePresentable

/** Marks the views of app.presenter. */
interface MvpView
