/*
 * Shows a filter screen where fuel grades and coffee are switched on or off and services are
 * picked from a dialog. The presenter fills the grade maps through addFuelGrade and
 * addServiceGrade and sets the initial switch states through the set…Enabled methods. Each switch
 * listener, row click and setter writes the same enable flag on the stored grade. The toolbar save
 * action then hands both maps and coffeeChecked to applyFilters. finishWithResult closes the
 * screen with RESULT_OK.
 */
package by.st.a100.activities.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.activities.base.BaseActivity
import by.st.a100.beans.fuel.FuelGrade
import by.st.a100.beans.fuel.ServiceGrade
import by.st.a100.view.ToolbarAction
import com.afollestad.materialdialogs.MaterialDialog
import app.menu.FuelType.FUEL_92
import app.menu.FuelType.FUEL_95
import app.menu.FuelType.FUEL_98
import app.menu.FuelType.FUEL_ADBLUE
import app.menu.FuelType.FUEL_DIESEL
import app.menu.FuelType.FUEL_GAS
import mvp.FilterPresenter
import mvp.FilterPresenterImpl
import mvp.FilterView
import util.showServicesDialog

class FilterActivity : BaseActivity<FilterView, FilterPresenter>(), FilterView {

    @BindView(R.id.af_picked_services) lateinit var services: TextView
    @BindView(R.id.af_enabled_coffee) lateinit var switchCoffee: SwitchCompat
    @BindView(R.id.af_enabled_adblue) lateinit var switchAdblue: SwitchCompat
    @BindView(R.id.af_enabled_ai92) lateinit var switch92: SwitchCompat
    @BindView(R.id.af_enabled_ai95) lateinit var switch95: SwitchCompat
    @BindView(R.id.af_enabled_ai98) lateinit var switch98: SwitchCompat
    @BindView(R.id.af_enabled_diesel) lateinit var switchDiesel: SwitchCompat
    @BindView(R.id.af_enabled_gas) lateinit var switchGas: SwitchCompat
    @BindView(R.id.af_coffee_container) lateinit var coffeeContainer: FrameLayout

    /**
     * Keyed by FuelType ordinal. Until addFuelGrade stores a type, toggling its switch changes
     * nothing here, because every write goes through ?. and skips the missing entry.
     */
    private val fuelGrades = mutableMapOf<Int, FuelGrade>()
    /**
     * Keyed by the position the presenter supplies. The same keys are read by showCheckedServices
     * and set from the dialog's selected indices, so they must stay in step with the dialog's item
     * order.
     */
    private val serviceGrades = mutableMapOf<Int, ServiceGrade>()

    /**
     * Sent to applyFilters on save. The coffee switch listener, the container click and
     * setCoffeeChecked write it.
     */
    private var coffeeChecked = false

    override fun createPresenter(): FilterPresenter = FilterPresenterImpl()

    private fun initListeners(){
        // Once attached, these listeners also fire when the setters or row clicks change isChecked
        // in code. The map then gets the same value a second time, which is harmless.
        switch98.setOnCheckedChangeListener { button, b ->
            button.isChecked = b
            fuelGrades[FUEL_98.ordinal]?.enable = b
        }

        switch95.setOnCheckedChangeListener { button, b ->
            button.isChecked = b
            fuelGrades[FUEL_95.ordinal]?.enable = b
        }

        switch92.setOnCheckedChangeListener { button, b ->
            button.isChecked = b
            fuelGrades[FUEL_92.ordinal]?.enable = b
        }

        switchDiesel.setOnCheckedChangeListener { button, b ->
            button.isChecked = b
            fuelGrades[FUEL_DIESEL.ordinal]?.enable = b
        }

        switchGas.setOnCheckedChangeListener { button, b ->
            button.isChecked = b
            fuelGrades[FUEL_GAS.ordinal]?.enable = b
        }

        switchAdblue.setOnCheckedChangeListener { button, b ->
            button.isChecked = b
            fuelGrades[FUEL_ADBLUE.ordinal]?.enable = b
        }

        switchCoffee.setOnCheckedChangeListener { button, b ->
            button.isChecked = b
            coffeeChecked = b
        }
    }

    override fun addFuelGrade(fuelGrade: FuelGrade) {
        // A second grade of the same type replaces the first one.
        fuelGrades[fuelGrade.type.ordinal] = fuelGrade
    }

    override fun addServiceGrade(position: Int, serviceGrade: ServiceGrade) {
        serviceGrades[position] = serviceGrade
    }

    override fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * For [] the label shows the pick title. For [3] it shows serviceGrades[3]?.type, which is
     * null text if position 3 was never added. For [1, 4] it shows the count string formatted with
     * 2.
     */
    override fun showCheckedServices(checkedPositions: List<Int>) {
        if (checkedPositions.isEmpty()) {
            services.text = getString(R.string.filter_service_pick_title)
        } else if (checkedPositions.size == 1) {
            services.text = serviceGrades[checkedPositions[0]]?.type
        } else {
            services.text = getString(R.string.filter_service_pick, checkedPositions.size)
        }
    }

    /**
     * Writes the field as well as the switch, so the value is correct at save time even if this
     * runs before initListeners has attached the listener.
     */
    override fun setCoffeeChecked(checked: Boolean) {
        switchCoffee.isChecked = checked
        coffeeChecked = checked
    }

    override fun setAdblueEnabled(enabled: Boolean) {
        switchAdblue.isChecked = enabled
        fuelGrades[FUEL_ADBLUE.ordinal]?.enable = enabled
    }

    override fun setAi92Enabled(enabled: Boolean) {
        switch92.isChecked = enabled
        fuelGrades[FUEL_92.ordinal]?.enable = enabled
    }

    override fun setAi95Enabled(enabled: Boolean) {
        switch95.isChecked = enabled
        fuelGrades[FUEL_95.ordinal]?.enable = enabled
    }

    override fun setAi98Enabled(enabled: Boolean) {
        switch98.isChecked = enabled
        fuelGrades[FUEL_98.ordinal]?.enable = enabled
    }

    override fun setDieselEnabled(enabled: Boolean) {
        switchDiesel.isChecked = enabled
        fuelGrades[FUEL_DIESEL.ordinal]?.enable = enabled
    }

    override fun setGasEnabled(enabled: Boolean) {
        switchGas.isChecked = enabled
        fuelGrades[FUEL_GAS.ordinal]?.enable = enabled
    }

    override fun setCoffeeContainerVisible(visible: Boolean) {
        coffeeContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Inside the callback, the lambda's own servicesText hides the parameter of the same name, so
     * a single pick labels the row with the first text the dialog returns.
     */
    override fun showServicePicker(servicesText: ArrayList<String>, pickedServices: ArrayList<Int>) {
        showServicesDialog(MaterialDialog.Builder(this), servicesText, pickedServices.toTypedArray()) { selectedItems, servicesText ->
            if(selectedItems.isEmpty()){
                services.text = getString(R.string.filter_service_pick_title)
            } else if (selectedItems.size == 1) {
                services.text = servicesText[0].toString()
            } else {
                services.text = getString(R.string.filter_service_pick, selectedItems.size)
            }

            // Every service is cleared first and only the selected ones are set back on. For
            // positions 0..3 with [1, 3] selected, only 1 and 3 end up enabled. Selected ids with
            // no stored grade are ignored.
            serviceGrades.forEach {
                it.value.enable = false
            }

            selectedItems.forEach { itemId ->
                serviceGrades[itemId]?.enable = true
            }
        }
    }

    override fun onBackPressed() = handleBackPressed()

    /**
     * Flips the switch and then reads the new state back, so the field always matches the visible
     * switch.
     */
    @OnClick(R.id.af_coffee_container) fun onCoffeeContainerClick(){
        switchCoffee.isChecked = !switchCoffee.isChecked
        coffeeChecked = switchCoffee.isChecked
    }

    @OnClick(R.id.af_adblue_container) fun onAdblueContainerClick(){
        switchAdblue.isChecked = !switchAdblue.isChecked
        fuelGrades[FUEL_ADBLUE.ordinal]?.enable = switchAdblue.isChecked
    }

    @OnClick(R.id.af_ai92_container) fun onAI92ContainerClick(){
        switch92.isChecked = !switch92.isChecked
        fuelGrades[FUEL_92.ordinal]?.enable = switch92.isChecked
    }

    @OnClick(R.id.af_ai95_container) fun onAI95ContainerClick(){
        switch95.isChecked = !switch95.isChecked
        fuelGrades[FUEL_95.ordinal]?.enable = switch95.isChecked
    }

    @OnClick(R.id.af_ai98_container) fun onAI98ContainerClick(){
        switch98.isChecked = !switch98.isChecked
        fuelGrades[FUEL_98.ordinal]?.enable = switch98.isChecked
    }

    @OnClick(R.id.af_diesel_container) fun onDieslContainerClick(){
        switchDiesel.isChecked = !switchDiesel.isChecked
        fuelGrades[FUEL_DIESEL.ordinal]?.enable = switchDiesel.isChecked
    }

    @OnClick(R.id.af_gas_container) fun onGasContainerClick(){
        switchGas.isChecked = !switchGas.isChecked
        fuelGrades[FUEL_GAS.ordinal]?.enable = switchGas.isChecked
    }

    @OnClick(R.id.af_service_container) fun onServiceClick(){
        // Passes the same map instance the activity holds, not a copy.
        presenter.pickServices(serviceGrades)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)
        setFullscreen(true)
        initToolbar(true, true)
        setToolbarWithTitleRes(R.drawable.ic_back, R.string.filter_title)
        // The listener reads the maps and coffeeChecked only when save is tapped, so it sends
        // whatever state exists at that moment.
        addActions(ToolbarAction(R.drawable.ic_save, listener = {presenter.applyFilters(fuelGrades, serviceGrades, coffeeChecked)}))

        // Listeners are attached only after this call. Any setters that run synchronously during
        // it update the switches and the map directly, without firing the switch listeners.
        presenter.getFilters()

        initListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Runs the same back handling as onBackPressed and still lets super process the
                // item.
                handleBackPressed()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    companion object {
        /**
         * Builds a plain explicit intent with no extras, so all initial state comes from the
         * presenter's getFilters.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, FilterActivity::class.java)
        }
    }
}
