/*
 * MVP base fragment with the same layout, binding and hook order as the plain base fragment:
 * inflate, bind, onViewReady, onActivityCreatedHook, clearViews. It implements the BaseView
 * display calls by forwarding each one to the host activity. Unlike the plain base, every forward
 * goes through the non-null cast in baseActivity. So any call made while the fragment is detached,
 * or hosted by another activity type, throws instead of doing nothing.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager

import butterknife.ButterKnife

import by.st.a100.activities.base.BaseActivity

import ui.BaseView

import mvp.MvpFragment
import mvp.Presenter

abstract class BaseMvpFragment<V, P: Presenter<V>> : MvpFragment<V, P>(), BackPressHandler, BaseView {
    /**
     * View-id-keyed cache that is emptied in clearViews when the view is destroyed; subclasses
     * overriding clearViews must call super to keep that.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * The cast throws when activity is null or not a BaseActivity, and every display method below
     * depends on it.
     */
    val baseActivity: BaseActivity<*, *>
        get() = activity as BaseActivity<*, *>

    override fun showProgress() {
        baseActivity.showDefaultProgress()
    }

    protected open fun onViewReady() {}

    override fun showError(ex: Throwable) {
        baseActivity.handleError(ex)
    }

    fun hideProgressDialog() {
        baseActivity.hideProgressDialog()
    }

    override fun hideProgress() {
        baseActivity.hideProgress()
    }

    /**
     * Both showMessage and showErrorMessage reach the host's showErrorMessage; only showMessage is
     * open for subclasses to redirect.
     */
    open fun showMessage(@StringRes message: Int) {
        baseActivity.showErrorMessage(message)
    }

    fun showErrorMessage(@StringRes message: Int) {
        baseActivity.showErrorMessage(message)
    }

    fun showDefaultProgress() {
        baseActivity.showDefaultProgress()
    }

    val hostFragmentManager: FragmentManager
        get() = baseActivity.supportFragmentManager

    /**
     * Returns true from the interface default unless overridden.
     */
    override fun onBackPressed(): Boolean {
        return super<BackPressHandler>.onBackPressed()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onActivityCreatedHook(savedInstanceState)
    }

    protected open fun onActivityCreatedHook(savedInstanceState: Bundle?) {}

    /**
     * attachToRoot is false because the FragmentManager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater.inflate(getLayoutResId(), container, false)

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    open fun clearViews() {
        viewCache.clear()
    }

    /**
     * ButterKnife binds before onViewReady so the hook sees populated fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        onViewReady()
    }
}
