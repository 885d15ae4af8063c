/*
 * Shows one page of a station's pumps as buttons in a grid and opens the payment screen for a
 * tapped pump. newInstance packs the pumps into the arguments, and onViewReady unwraps them and
 * adds one button per pump, labelled with its number. A tap asks the presenter for that pump's
 * dispenser. The presenter's answer comes back through showDispenser, which starts the payment
 * screen.
 */
package app.pumps

import android.os.Bundle
import android.widget.Button
import android.widget.GridLayout
import app.fragment.BaseMvpFragment
import by.st.a100.R
import by.st.a100.activities.payment.PaymentActivity
import by.st.a100.beans.dispencer.Pump
import by.st.a100.beans.station.DispenserResponse
import org.parceler.Parcels

/**
 * One page of a station's pumps, a button each. A tap opens the payment screen for that pump.
 */
class PumpsPageFragment : BaseMvpFragment<PumpsPageView, PumpsPagePresenter>(), PumpsPageView {

    override fun getLayoutResId(): Int = R.layout.fragment_pumps_page

    override fun createPresenter(): PumpsPagePresenter = PumpsPagePresenter()

    override fun onViewReady() {
        val grid = requireView() as GridLayout
        // The fragment must be created through newInstance, which sets the arguments read here.
        val pumps = Parcels.unwrap<List<Pump>>(arguments!!.getParcelable(ARG_PUMPS))
        for (pump in pumps) {
            grid.addView(Button(context).apply {
                text = pump.number.toString()
                setOnClickListener { presenter.getDispenser(pump) }
            })
        }
    }

    override fun showDispenser(dispenser: DispenserResponse, pumpNumber: Int) {
        startActivity(PaymentActivity.createIntent(context!!, dispenser, pumpNumber))
    }

    companion object {
        private const val ARG_PUMPS = "PUMPS_EXTRA"

        fun newInstance(pumps: List<Pump>): PumpsPageFragment = PumpsPageFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_PUMPS, Parcels.wrap(List::class.java, pumps)) }
        }
    }
}
