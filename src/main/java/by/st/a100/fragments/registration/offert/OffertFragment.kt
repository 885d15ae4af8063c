/*
 * Subclasses BaseFragment but throws AbstractMethodError from its layout and view-ready hooks.
 */
package by.st.a100.fragments.registration.offert

import app.fragment.BaseFragment

class OffertFragment : BaseFragment() {
    override fun getLayoutResId(): Int {
        throw AbstractMethodError()
    }

    override fun onViewReady() {
        throw AbstractMethodError()
    }

    override fun clearViews() {}
}
