/*
 * A settings fragment whose onViewReady and getLayoutResId throw AbstractMethodError when called,
 * and whose clearViews does nothing.
 */
package by.st.a100.fragments.preferences

import app.fragment.BaseFragment

/**
 * Settings screen fragment
 */
class PreferencesFragment : BaseFragment() {
    override fun onViewReady() {
        throw AbstractMethodError()
    }

    override fun getLayoutResId(): Int = throw AbstractMethodError()

    override fun clearViews() {}
}
