/*
 * Lets the user enter a fuel amount either as a volume or as a sum, chosen by the integer "status"
 * argument. onCreate maps the status to unitType, which the click handler reads. The four preset
 * buttons put their tag text into the field. In volume mode, the button with the "forty" tag uses
 * the saved tank size instead, or asks for it in a dialog when none is saved. When the
 * pay-with-pick-button setting is on, each preset choice is also reported to the host activity
 * through FuelUnitListener.
 */
package by.st.a100.fragments.calculation.value

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import butterknife.BindView
import butterknife.BindViews
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.beans.enums.Event
import by.st.a100.beans.enums.FuelUnitType
import app.calculation.PickAmountContract
import app.calculation.PickAmountPresenter
import app.calculation.PickAmountView
import com.rengwuxian.materialedittext.MaterialEditText
import app.dialogs.TankSizeDialog
import editformat.MaxDecimalFormatter
import app.fragment.BaseMvpFragment
import fuel.FuelUnitListener
import app.settings.PreferenceStore

class CalculateValueFragment : BaseMvpFragment<PickAmountView, PickAmountContract>(),
        PickAmountView {
    private var listener: FuelUnitListener? = null

    override fun getLayoutResId(): Int =
        R.layout.fragment_calculation_value

    override fun createPresenter(): PickAmountContract = PickAmountPresenter()

    lateinit var unitType: FuelUnitType

    override fun onViewReady() { }

    @OnClick(R.id.fcv_ten, R.id.fcv_twenty, R.id.fcv_thirty, R.id.fcv_forty)
    fun onPickButtonClick(view: View) {
        val button = view as Button

        // The "forty" button is matched by its tag text against a string resource, not by its view
        // id.
        if (unitType == FuelUnitType.VOLUME &&
                button.tag.toString() == getString(R.string.calculation_pick_button_forty_tag)) {

            val tankSize = PreferenceStore.tankSize

            // A saved size of 0.0 means none has been set, and the dialog is opened with that 0.0.
            if (tankSize != 0.0) {
                setValueText(tankSize.toString())
            } else {
                TankSizeDialog(context!!, tankSize) { size ->
                    setValueText(size.toString())
                }.show()
            }
        } else {
            setValueText(button.tag.toString())
        }
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        // The presenter gets the same status value so it can choose the button labels and title
        // for this mode.
        presenter.showPickOptions(arguments!!.getInt("status"))

        // The formatter is given the status and fuel price along with the field it watches.
        unitValueEditText.addTextChangedListener(
                MaxDecimalFormatter(unitValueEditText,
                        arguments!!.getInt("status"),
                        arguments!!.getDouble("fuelPrice")
                ))
    }

    @BindViews(R.id.fcv_ten, R.id.fcv_twenty, R.id.fcv_thirty, R.id.fcv_forty)
    lateinit var pickButtons: Array<Button>

    override fun setButtonLabels(titles: Array<Int>) {
        // Each button takes the title at its own position in pickButtons, so titles needs at least
        // four entries.
        pickButtons.forEach { it.setText(titles[pickButtons.indexOf(it)]) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement FuelUnitListener, or the cast throws a
        // ClassCastException.
        listener = context as FuelUnitListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the view is built, so unitType is set before any click can read it. Any
        // status other than 0 or 1 throws NotImplementedError.
        unitType = when (arguments!!.getInt("status")) {
            0 -> FuelUnitType.VOLUME
            1 -> FuelUnitType.SUM
            else -> throw NotImplementedError()
        }
    }

    @BindView(R.id.fcv_enter_message)
    lateinit var message: TextView

    override fun setTitle(@StringRes title: Int) {
        message.setText(title)
    }

    @BindView(R.id.fcv_value)
    lateinit var unitValueEditText: MaterialEditText

    // Entered amount with spaces stripped and a comma accepted as decimal separator; 0 when blank
    val unitValue: Double
        get() {
            val text = unitValueEditText.text.toString()
            // For example, "1 234,5" becomes "1234.5" and returns 1234.5. Text that still is not a
            // number throws NumberFormatException.
            return if (text.isNotBlank()) text.replace(" ", "").replace(",", ".").toDouble() else 0.0
        }

    private fun setValueText(text: String) {
        // Every preset choice is logged, even when the listener is not told about it.
        baseActivity.logEvent(Event.CHOOSE_FUEL_AMOUNT)

        unitValueEditText.setText(text)

        // The text that was just set is parsed after swapping a comma for a dot, so tag "10" is
        // reported as 10.0. The safe call does nothing once the fragment is detached.
        if (PreferenceStore.isPayWithPickButton) listener?.onFuelUnitChanged(unitType, unitValueEditText.text.toString().replace(",", ".").toDouble())
    }

    override fun onDetach() {
        // Cleared here so the fragment keeps no reference to the activity after detaching.
        listener = null

        super.onDetach()
    }

    companion object {
        /**
         * Stores status (0 for volume, 1 for sum) and fuelPrice under the keys that onCreate and
         * onActivityCreatedHook read.
         */
        fun newInstance(status: Int, fuelPrice: Double): CalculateValueFragment {
            val fragment = CalculateValueFragment()

            val arguments = Bundle()

            arguments.putInt("status", status)
            arguments.putDouble("fuelPrice", fuelPrice)

            fragment.arguments = arguments

            return fragment
        }
    }
}
