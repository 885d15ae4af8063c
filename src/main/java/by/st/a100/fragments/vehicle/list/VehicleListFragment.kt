/*
 * Declares an MVP fragment whose presenter is a plain BasePresentable and whose layout lookup
 * throws AbstractMethodError.
 */
package by.st.a100.fragments.vehicle.list

import app.base.BasePresentable
import app.base.Presentable
import app.fragment.BaseMvpFragment

class VehicleListFragment : BaseMvpFragment<Any, Presentable>() {
    override fun createPresenter(): Presentable = BasePresentable()

    override fun getLayoutResId(): Int {
        throw AbstractMethodError()
    }
}
