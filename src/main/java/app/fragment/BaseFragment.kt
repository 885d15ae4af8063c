/*
 * Base fragment that inflates the subclass layout, binds it with ButterKnife and gives subclasses
 * lifecycle hooks. The framework runs the steps in this order: onCreateView inflates
 * getLayoutResId(), onViewCreated binds and then calls onViewReady, onActivityCreated calls
 * onActivityCreatedHook, and onDestroyView calls clearViews. Progress, error and message calls go
 * to the host activity.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import butterknife.ButterKnife

import by.st.a100.activities.base.BaseActivity

/**
 * Unlike baseActivity, the display helpers use a safe cast. On a detached fragment or a
 * non-BaseActivity host they do nothing and return null.
 */
abstract class BaseFragment : Fragment(), BackPressHandler {

    /**
     * Throws when the host is not a BaseActivity, and hostFragmentManager depends on it.
     */
    val baseActivity: BaseActivity<*, *>
        get() = activity as BaseActivity<*, *>

    private fun getBaseActivityOrNull(): BaseActivity<*, *>? {
        return activity as? BaseActivity<*, *>
    }

    open fun showProgress() = getBaseActivityOrNull()?.showDefaultProgress()

    open fun hideProgress() = getBaseActivityOrNull()?.hideProgress()

    open fun showError(ex: Throwable) = getBaseActivityOrNull()?.handleError(ex)

    fun showMessage(@StringRes message: Int) = getBaseActivityOrNull()?.showErrorMessage(message)

    val hostFragmentManager: FragmentManager
        get() = baseActivity.supportFragmentManager

    protected abstract fun onViewReady()

    /**
     * Uses the BackPressHandler default, so the press counts as handled (true) unless a subclass
     * overrides this.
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
     * The container supplies only layout params; attachToRoot is false because the FragmentManager
     * adds the returned view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater.inflate(getLayoutResId(), container, false)

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    override fun onDestroyView() {
        super.onDestroyView()
        // clearViews runs after the view is torn down, so subclasses release their view references
        // there and not before.
        clearViews()
    }

    open fun clearViews() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding happens before onViewReady, so the bound fields are already set when subclasses
        // use them in that hook.
        ButterKnife.bind(this, view)
        onViewReady()
    }
}
