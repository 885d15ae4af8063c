package mvp

/**
 * A presenter drives one view; the host attaches the view when it is ready and detaches it when
 * it goes away.
 */
interface Presenter<V> {
    fun attachView(view: V)

    fun detachView()
}
