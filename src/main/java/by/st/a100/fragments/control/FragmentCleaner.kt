package by.st.a100.fragments.control

import androidx.fragment.app.Fragment
import app.payment4.RetryListener

internal object FragmentCleaner : (Fragment) -> Unit {

    fun releaseFragment(fragment: Fragment) {
        // Throws ClassCastException for any fragment that does not implement RetryListener.
        val retryListener = fragment as RetryListener
        retryListener.onRetry()
    }

    override fun invoke(fragment: Fragment) {
        releaseFragment(fragment)
    }
}
