/*
 * Shows the about screen with the app version, contact links and entries for welcome, guarantees,
 * offer and policy pages. onViewReady sets up the host activity's toolbar and drawer.
 * onActivityCreatedHook fills in the version and resets the tap counters. Click handlers either
 * start external dial and view intents or replace the content frame through FragmentNavigator. A
 * touch handler on the icon container counts quick taps and shrinks the icon while it is pressed.
 */
package by.st.a100.fragments.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.fragment.BaseFragment
import app.login.WelcomeEntryPoint
import app.navigation.FragmentNavigator
import app.util3.dpToPx

import butterknife.BindView
import butterknife.OnClick
import butterknife.OnTouch

import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.fragments.browser.BrowserFragment
import by.st.a100.fragments.welcome.WelcomeFragment

import fragments.guarantees.GuaranteesFragment

class AboutFragment : BaseFragment() {

    companion object {
        private val TAG = AboutFragment::class.java.simpleName

        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }

    @BindView(R.id.fa_app_about_container)
    lateinit var appAboutContainer: LinearLayout

    @BindView(R.id.fi_app_about_icon)
    lateinit var appAboutIcon: ImageView

    @BindView(R.id.fa_app_version)
    lateinit var appVersionView: TextView

    /**
     * Counts the current run of ACTION_DOWN events that come less than 300 ms apart.
     */
    private var clickCount = 0
    private val tapLimit = 9
    /**
     * Time in milliseconds of the previous ACTION_DOWN.
     */
    private var lastTapTime = Long.MIN_VALUE

    override fun getLayoutResId(): Int = R.layout.fragment_about

    /**
     * The drawer is enabled only when the host is a HomeActivity. The toolbar, menu and content
     * frame settings apply to any host.
     */
    override fun onViewReady() {
        baseActivity.setContentFrameBelowToolbar(true)
        (baseActivity as? HomeActivity)?.setDrawerEnabled(true)
        baseActivity.setToolbarWithTitleRes(R.drawable.ic_menu, R.string.about_toolbar_title)
        baseActivity.clearOptionMenu()
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        super.onActivityCreatedHook(savedInstanceState)
        // The version name and code are fixed literals passed into the format string.
        appVersionView.text = getString(R.string.format_app_version, "1.24.10.31", 100123)

        clickCount = 0
        // Both counters are reset each time the activity is created, so a tap run never carries
        // over.
        lastTapTime = Long.MIN_VALUE
    }

    override fun onBackPressed(): Boolean {
        // Under HomeActivity, back returns to the map and false is returned. Other hosts get the
        // base behaviour.
        val homeActivity = baseActivity as? HomeActivity
        if (homeActivity != null) {
            homeActivity.showMap()
            return false
        }
        return super.onBackPressed()
    }

    @OnClick(R.id.fa_about_button)
    fun onAboutClick() {
        // Replaces the content frame with the welcome screen, which is told it was opened from
        // this page.
        FragmentNavigator.replaceFragment(
                hostFragmentManager,
                R.id.content_frame,
                WelcomeFragment.newInstance(WelcomeEntryPoint.IN_ABOUT),
                WelcomeFragment.tag
        )
    }

    @OnTouch(R.id.fa_app_about_container)
    fun onAppAboutContainer(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Counts quick successive taps on the icon
                val currentTime = System.currentTimeMillis()
                // The gap is measured from the previous tap, not the first one. Taps at 1000, 1200
                // and 1450 ms give a count of 3, and a next tap at 1800 ms resets it to 1.
                if (currentTime - lastTapTime < 300) {
                    lastTapTime = currentTime
                    clickCount++
                } else {
                    lastTapTime = currentTime
                    clickCount = 1
                }

                // Shrinks the icon to 76 dp while it is pressed.
                appAboutIcon.layoutParams = FrameLayout.LayoutParams(
                        76.dpToPx(),
                        76.dpToPx(),
                        Gravity.CENTER
                )
            }

            MotionEvent.ACTION_UP -> {
                // Restores the icon to 82 dp when the finger lifts.
                appAboutIcon.layoutParams = FrameLayout.LayoutParams(
                        82.dpToPx(),
                        82.dpToPx(),
                        Gravity.CENTER
                )
            }
        }
        return true
    }

    /**
     * Nothing to clear on this screen.
     */
    override fun clearViews() {}

    @OnClick(R.id.fa_contacts_phone_call_container)
    fun onCallService() {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed and no
        // call permission is needed.
        startActivity(
                Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:${getString(R.string.about_call_service_number)}"))
        )
    }

    @OnClick(R.id.fa_contacts_go_to_site_container)
    fun onGoToA100Click() {
        // The site opens in an outside app chosen by the system.
        startActivity(
                Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.about_contacts_a100_go_to_site_link)))
        )
    }

    @OnClick(R.id.fa_partners_go_to_site_container)
    fun onGoToWebpayClick() {
        startActivity(
                Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.about_partners_webpay_go_to_site_link)))
        )
    }

    @OnClick(R.id.fa_guarantees_container)
    fun onGuaranteesClick() {
        // Replaces the content frame with the guarantees screen.
        FragmentNavigator.replaceFragment(
                hostFragmentManager,
                R.id.content_frame,
                GuaranteesFragment.newInstance(),
                GuaranteesFragment.TAG)
    }

    @OnClick(R.id.fa_offert_container)
    fun onOffertClick() {
        // The offer page opens inside the app in BrowserFragment, under the offer title.
        FragmentNavigator.replaceFragment(
                hostFragmentManager,
                R.id.content_frame,
                BrowserFragment.newInstance(R.string.offert_title, "https://fuel.example/polzovatelskoe-soglashenie-oferta/"),
                BrowserFragment.getTag())
    }

    @OnClick(R.id.fa_policy_container)
    fun onPolicyClick() {
        // The privacy policy also opens in BrowserFragment, under the policy toolbar title.
        FragmentNavigator.replaceFragment(
                hostFragmentManager,
                R.id.content_frame,
                BrowserFragment.newInstance(R.string.policy_toolbar_title, "https://fuel.example/politika-konfidentsialnosti/"),
                BrowserFragment.getTag())
    }

}
