package app.mvp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mvp.Presenter

/**
 * Creates its presenter in onCreate and attaches itself as the presenter's view until onDestroy.
 */
abstract class PresenterActivity<V, P : Presenter<V>> : AppCompatActivity() {

    lateinit var presenter: P

    abstract fun createPresenter(): P

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        presenter.attachView(this as V)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
