package mvp

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Creates its presenter once and attaches itself as the presenter's view while its view exists.
 */
abstract class MvpFragment<V, P : Presenter<V>> : Fragment() {

    lateinit var presenter: P

    abstract fun createPresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this as V)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }
}
