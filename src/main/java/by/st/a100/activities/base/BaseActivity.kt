/*
 * Base class for presenter-driven screens. It wraps the context in the stored app language and
 * marks the window secure unless DefaultValues.defaultEnabled is set. After setContentView it
 * binds the toolbar views and builds one reusable loading dialog. Subclasses must call
 * setContentView before any toolbar, action or progress method, since those use lateinit fields
 * assigned there. The toolbar helpers switch between a title mode and a tabs mode, and back
 * presses pass through handleBackPressed so subclasses can override that hook.
 */
package by.st.a100.activities.base

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.analytics.EventLogger
import app.auth.ActivityUtils
import com.afollestad.materialdialogs.MaterialDialog
import mvp.Presenter
import app.mvp.PresenterActivity
import app.navigation.FragmentNavigator
import app.res.DefaultValues
import app.settings.LocaleManager
import app.settings.PreferenceStore
import app.settings.createLocalizedContext
import app.util.createLoadingDialog
import butterknife.BindView
import butterknife.ButterKnife
import by.st.a100.R
import by.st.a100.beans.enums.Event
import by.st.a100.view.ToolbarAction
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import error.ErrorHandler

abstract class BaseActivity<V : Any, P : Presenter<V>> : PresenterActivity<V,P>() {

    /**
     * Assigned in setContentView; showing or hiding progress before that throws, because the field
     * is lateinit.
     */
    private lateinit var progressDialog: MaterialDialog

    @BindView(R.id.toolbar)
    protected lateinit var toolbar: Toolbar

    @BindView(R.id.toolbar_title)
    protected lateinit var toolbarTitle: TextView

    @BindView(R.id.toolbar_options_menu)
    protected lateinit var optionView: LinearLayout

    @BindView(R.id.toolbar_tabs)
    protected lateinit var tabs: TabLayout

    override fun attachBaseContext(newBase: Context?) {
        // On API 17+ a new localized context is created; older versions change the locale on the
        // given context and pass that same object on. A null newBase reaches super as null on both
        // paths.
        val baseContext = if (Build.VERSION.SDK_INT >= 17) {
            newBase?.createLocalizedContext(PreferenceStore.appLanguage.locale)
        } else {
            if (newBase != null) {
                LocaleManager.applyLocaleToContext(newBase, PreferenceStore.appLanguage.locale)
            }
            newBase
        }
        super.attachBaseContext(baseContext)
    }

    fun setToolbarTitle(title: String) {
        toolbarTitle.text = title
    }

    fun addActions(vararg actions: ToolbarAction) {
        // Existing views are cleared first, so each call replaces the actions: three earlier
        // actions followed by a call with two leave two views.
        optionView.removeAllViews()
        for (action in actions) {
            optionView.addView(action.createView(this, optionView))
        }
    }

    open fun handleError(ex: Throwable) {
        ErrorHandler.handle(this, ex)
    }

    protected open fun handleBackPressed() {
        // Tracked fragments are removed from the manager before the default back behaviour runs.
        FragmentNavigator.removeTrackedFragments(supportFragmentManager)
        super.onBackPressed()
    }

    open fun showProgress(@StringRes title: Int) {
        showProgressDialog(title)
    }

    open fun showDefaultProgress() {
        showProgressDialog()
    }

    fun showProgressDialog(@StringRes title: Int = R.string.dialog_wait) {
        // The text is set on each show, so one dialog instance serves every title; with no
        // argument it shows R.string.dialog_wait.
        progressDialog.setContent(title)
        progressDialog.show()
    }

    open fun hideProgress() {
        hideProgressDialog()
    }

    fun hideProgressDialog() = progressDialog.dismiss()

    public override fun onBackPressed() {
        handleBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!DefaultValues.defaultEnabled) {
            // FLAG_SECURE stops screenshots and display on non-secure screens whenever
            // defaultEnabled is false.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Binding must follow inflation so the @BindView fields resolve against this layout; each
        // call also rebuilds the progress dialog.
        ButterKnife.bind(this)

        progressDialog = MaterialDialog.Builder(this).createLoadingDialog()
    }

    fun logEvent(event: Event) {
        FirebaseAnalytics.getInstance(this).logEvent(event.eventName, null)
        EventLogger.getInstance(this).logEvent(event.eventName)
    }

    protected fun initToolbar(showDefaultToolbar: Boolean = true,
                              displayHomeAsUp: Boolean = true,
                              @DrawableRes iconUp: Int = -1) {
        // The toolbar becomes the action bar even when it is then hidden, so supportActionBar is
        // non-null in both branches.
        setSupportActionBar(toolbar)
        if (!showDefaultToolbar) {
            toolbar.visibility = View.GONE
            return
        }
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(displayHomeAsUp)
            // The built-in title is turned off because text goes through toolbarTitle instead.
            actionBar.setDisplayShowTitleEnabled(false)
            // -1 means keep the default Up indicator.
            if (iconUp != -1) {
                actionBar.setHomeAsUpIndicator(iconUp)
            }
        }
    }

    fun setFullscreen(appBar: Boolean) {
        ActivityUtils.setStatusBarDarkMode(this, appBar)

    }

    fun showErrorMessage(@StringRes message: Int) {
        ErrorHandler.showToast(this, message)
    }

    fun setToolbarWithTitleRes(@DrawableRes navigationIcon: Int, titleRes: Int) {
        val toolbarTitle = getString(titleRes)
        setToolbarWithTitle(navigationIcon, toolbarTitle)
    }

    fun setToolbarWithTabs(@DrawableRes navigationIcon: Int, pager: ViewPager) {
        toolbar.visibility = View.VISIBLE
        tabs.visibility = View.VISIBLE
        // Tabs mode hides the custom title; navigationIcon -1 leaves the current indicator
        // unchanged.
        tabs.setupWithViewPager(pager)
        toolbarTitle.visibility = View.GONE
        val actionBar = supportActionBar
        if (actionBar != null && navigationIcon != -1) {
            actionBar.setHomeAsUpIndicator(navigationIcon)
        }
    }

    fun setToolbarWithTitle(@DrawableRes navigationIcon: Int, title: String) {
        toolbar.visibility = View.VISIBLE
        tabs.visibility = View.GONE
        this.toolbarTitle.visibility = View.VISIBLE
        this.toolbarTitle.text = title
        val actionBar = supportActionBar
        if (actionBar != null && navigationIcon != -1) {
            actionBar.setHomeAsUpIndicator(navigationIcon)
        }
    }

    fun setToolbarVisible(visible: Boolean) {
        toolbar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun isServiceRunning(clazz: Class<*>): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Integer.MAX_VALUE places no cap on the list. The first service whose class name equals
        // clazz.name returns true, otherwise false.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (clazz.name == service.service.className) {
                return true
            }
        }
        return false
    }

    fun setContentFrameBelowToolbar(belowToolbar: Boolean) {
        val contentFrame = findViewById<View>(R.id.content_frame)
        val contentFrameParams = contentFrame.layoutParams as RelativeLayout.LayoutParams
        if (belowToolbar) {
            contentFrameParams.addRule(RelativeLayout.ALIGN_BOTTOM)
            // Anchors the frame under the toolbar's id; the other branch passes 0 as the anchor,
            // which clears the BELOW rule.
            contentFrameParams.addRule(RelativeLayout.BELOW, toolbar.id)
        } else {
            contentFrameParams.addRule(RelativeLayout.ALIGN_BASELINE)
            contentFrameParams.addRule(RelativeLayout.BELOW, 0)
        }
    }

    fun clearOptionMenu() {
        optionView.removeAllViews()
    }

    fun restartActivity(localeNumber: Int) {
        // Stores the locale index, then relaunches this screen with its own launching intent,
        // finishing the current instance first.
        PreferenceStore.localeNumber = localeNumber
        val intent = intent
        finish()
        startActivity(intent)
    }

}
