package presenter

typealias Presenter<V> = mvp.Presenter<V>

typealias BasePresenter<V> = mvp.BasePresenter<V>
