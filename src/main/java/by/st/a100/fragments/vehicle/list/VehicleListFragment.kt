package by.st.a100.fragments.vehicle.list

import app.fragment.BaseMvpFragment

class VehicleListFragment : BaseMvpFragment<Any, Any>() {
    /**
     * Always throws AbstractMethodError; no layout id is returned.
     */
    override fun getLayoutResId(): Int {
        throw AbstractMethodError()
    }
}
