/*
 * Offers the fast-login options after sign-in: a pattern, a smart code, Touch ID, or skipping
 * straight to the home screen. The fragment must be created through newInstance, whose argument
 * decides whether the post-registration message is shown. The Touch ID option is hidden or shown
 * once, when the activity is created, from the device's API level and fingerprint hardware. Each
 * option button replaces the content of the host's content_frame with the matching setup fragment.
 */
package by.st.a100.fragments.authorization.fast

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.enums.Event
import by.st.a100.fragments.authorization.fast.pattern.PatternLockFragment
import by.st.a100.fragments.authorization.fast.smart.SmartCodeFragment
import by.st.a100.fragments.authorization.fast.touch.TouchIdFragment
import app.fragment.BaseFragment
import app.navigation.FragmentNavigator

class FastEntryFragment : BaseFragment() {
    @BindView(R.id.ffe_status_message)
    lateinit var statusMessage: TextView

    @BindView(R.id.ffe_touch_id)
    lateinit var touchId: View

    private var afterRegister: Boolean = false

    override fun onViewReady() {}

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        // The non-null assertion requires arguments from newInstance; a fragment built any other
        // way crashes here.
        arguments!!.apply {
            afterRegister = getBoolean(EXTRA_AFTER_REGISTER)
        }

        if (afterRegister) {
            statusMessage.text = getString(R.string.fast_entry_end_register_message)
            statusMessage.visibility = View.VISIBLE
        } else {
            statusMessage.visibility = View.GONE
        }
        // Touch ID entry is only offered when fingerprint hardware is present
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The safe cast yields null if the service is missing, and the comparison with true
            // then treats null as no hardware, hiding the option.
            val manager = context!!.getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager
            if (manager?.isHardwareDetected == true) {
                touchId.visibility = View.VISIBLE
            } else {
                touchId.visibility = View.GONE
            }
        } else {
            touchId.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @OnClick(R.id.ffe_do_not_use)
    fun onDontUseFastLogin() {
        // Logs the ENTER event and opens the home screen without setting up any fast-login method.
        baseActivity.logEvent(Event.ENTER)
        startActivity(HomeActivity.createIntent(context!!))
    }

    @OnClick(R.id.ffe_pattern_key)
    fun onPatternKeyClick() {
        FragmentNavigator.replaceFragment(hostFragmentManager, R.id.content_frame,
            PatternLockFragment.newInstance(), PatternLockFragment.getTag())
    }

    @OnClick(R.id.ffe_smart_code)
    fun onSmartCodeClick() {
        FragmentNavigator.replaceFragment(hostFragmentManager, R.id.content_frame,
            SmartCodeFragment.newInstance(), SmartCodeFragment.tag)
    }

    @OnClick(R.id.ffe_touch_id)
    fun onTouchIdClick() {
        FragmentNavigator.replaceFragment(hostFragmentManager, R.id.content_frame,
            TouchIdFragment.newInstance(), TouchIdFragment.tag)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_fast_entry
    }

    companion object {
        private const val EXTRA_AFTER_REGISTER = "AFTER_REGISTER"

        private val TAG = FastEntryFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        /**
         * The flag is stored in the arguments bundle rather than a field, so the fragment can
         * still read it when the system recreates it.
         */
        fun newInstance(afterRegister: Boolean): FastEntryFragment {
            val arguments = Bundle()
            arguments.putBoolean(EXTRA_AFTER_REGISTER, afterRegister)
            val fragment = FastEntryFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
