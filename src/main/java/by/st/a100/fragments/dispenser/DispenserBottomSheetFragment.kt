/*
 * Bottom sheet for one station, built by newInstance from a StationInformation that is wrapped
 * with Parceler into the arguments. onViewCreated unwraps it and fills in name, address and
 * distance, shows a row for each known fuel type, shows the coffee button for listed services, and
 * builds a pager with one page per pump. Views come both from ButterKnife fields bound in
 * onCreateView and from Kotlin synthetic properties. The coffee button swaps in the coffee list
 * and closes the sheet, the car icon opens navigation to the station, and the sheet opens fully
 * expanded when shown.
 */
package by.st.a100.fragments.dispenser

import app.pager.PumpPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.activities.base.BaseActivity
import by.st.a100.beans.dispencer.Pump
import by.st.a100.beans.filter.Filter
import by.st.a100.beans.station.StationInformation
import fragments.coffeelist.CoffeeListFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.format.formatDistance
import kotlinx.android.synthetic.main.fragment_dispenser_bottom_sheet.*
import app.navigation.FragmentNavigator
import app.navigation.FuelIconLoader
import app.navigation.MapsNavigator
import sheet.BaseBottomSheetFragment
import app.menu.FuelType
import app.menu.ServiceKind
import io.reactivex.disposables.CompositeDisposable
import org.parceler.Parcels

class DispenserBottomSheetFragment : BaseBottomSheetFragment() {

    /**
     * Disposed in onDestroyView.
     */
    private val disposables = CompositeDisposable()

    @BindView(R.id.ad_location_address)
    lateinit var address: TextView
    @BindView(R.id.tvDistance)
    lateinit var tvDistance: TextView
    @BindView(R.id.tvStationName)
    lateinit var tvStationName: TextView
    private lateinit var stationInfo: StationInformation
    private lateinit var activity: BaseActivity<*, *>

    @OnClick(R.id.btnCoffee)
    fun onCoffeeClicked() {
        // fragmentManager is the manager that holds this sheet, so the coffee list replaces
        // content_frame there; dismiss then closes the sheet.
        FragmentNavigator.replaceFragment(
            fragmentManager, R.id.content_frame,
            CoffeeListFragment.newInstance(stationInfo.stationId), CoffeeListFragment.TAG
        )
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_dispenser_bottom_sheet, container, false)
        // Binding here fills the @BindView fields before onViewCreated reads them.
        ButterKnife.bind(this, v)
        return v
    }

    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity = (getActivity() as BaseActivity<*, *>?)!!
        // The "STATION_INFO_EXTRA" key must match the one newInstance writes; without those
        // arguments, arguments!! throws.
        stationInfo = Parcels.unwrap<StationInformation>(arguments!!.getParcelable("STATION_INFO_EXTRA"))
        // With zero pumps, disabledGroup is hidden, and setupPumpPager builds no pages because
        // 1..0 is empty.
        if(stationInfo.pumpCount == 0) {
            disabledGroup.visibility = View.GONE
        }
        tvStationName.text = stationInfo.name
        address.text = stationInfo.address
        // run calls distanceTo on the user coordinates; with no user location the result is null,
        // and the else branch hides the car icon and the distance text.
        val distanceToStation = stationInfo.userCoordinates?.run { distanceTo(stationInfo.stationCoordinates) }

        if (distanceToStation != null) {
            tvDistance.text =
                getString(R.string.dispenser_go, getActivity()!!.formatDistance(distanceToStation))
        } else {
            ic_car.visibility = View.GONE
            tvDistance.visibility = View.GONE
        }

        showFuelTypes(stationInfo.filters)
        setupPumpPager(stationInfo)

        ic_car.setOnClickListener {
            MapsNavigator.navigateToLocation(context!!, stationInfo.stationCoordinates)
        }

        // The listener runs when the dialog is shown; design_bottom_sheet is the Material sheet
        // container, and STATE_EXPANDED opens it fully instead of at peek height.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet =
                d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            BottomSheetBehavior.from<FrameLayout>(
                bottomSheet!!
            ).setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    private fun showFuelTypes(filters: List<Filter>) {
        // The destructuring relies on Filter's component order: the second component is the filter
        // name and the fourth is the service kind name. Rows start as the layout defines them and
        // are only ever made visible here, so duplicate filters are harmless and fuel names that
        // FuelType does not match change nothing.
        filters.forEach { (_, name, _, serviceKindName) ->
            when (ServiceKind.fromName(serviceKindName)) {
                ServiceKind.FUEL -> when (FuelType.fromFilterName(name)) {
                    FuelType.FUEL_92 -> {
                        fuel92Group.visibility = View.VISIBLE
                        FuelIconLoader.loadFuelIcons(R.drawable.ic_fuel_type, ivAi92, R.color.colorA92Fuel, context!!)
                    }
                    FuelType.FUEL_95 -> {
                        fuel95Group.visibility = View.VISIBLE
                        FuelIconLoader.loadFuelIcons(R.drawable.ic_fuel_type, ivAi95, R.color.colorA95Fuel, context!!)
                    }
                    FuelType.FUEL_98 -> {
                        fuel98Group.visibility = View.VISIBLE
                        FuelIconLoader.loadFuelIcons(R.drawable.ic_fuel_type, ivAi98, R.color.colorA98Fuel, context!!)
                    }
                    FuelType.FUEL_ADBLUE -> {
                        fuelAdBlueGroup.visibility = View.VISIBLE
                        FuelIconLoader.loadFuelIcons(R.drawable.ic_fuel_type, ivAdblue, R.color.colorAdBlueFuel, context!!)
                    }
                    FuelType.FUEL_DIESEL -> {
                        fuelDieselGroup.visibility = View.VISIBLE
                        FuelIconLoader.loadFuelIcons(R.drawable.ic_fuel_type, ivDiesel, R.color.colorDieselFuel, context!!)
                    }
                    FuelType.FUEL_GAS -> {
                        fuelLpgGroup.visibility = View.VISIBLE
                        FuelIconLoader.loadFuelIcons(R.drawable.ic_fuel_type, ivGas, R.color.colorGasFuel, context!!)
                    }
                    else -> {}
                }

                else -> {
                    // Any service kind other than FUEL shows the coffee button when its filter
                    // name is in ServiceKind.labels; nothing here hides the button again.
                    if(ServiceKind.labels.contains(name)) {
                        btnCoffee.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun setupPumpPager(info: StationInformation) {
        val pumpsCount = info.pumpCount
        val pumps = arrayListOf<Pump>()
        // Pump numbers start at 1: a pumpCount of 3 gives pumps 1, 2 and 3 for this station.
        for (i in 1..pumpsCount) {
            pumps.add(Pump(info.stationId, i))
        }
        // The pump pages are children of this sheet, and the dots indicator is attached only after
        // the adapter is set.
        pumpViewPager.adapter = PumpPagerAdapter(childFragmentManager, pumps)
        dotsIndicator.setViewPager(pumpViewPager)
    }

    companion object {

        val tag: String = DispenserBottomSheetFragment::class.java.simpleName

        fun newInstance(stationInformation: StationInformation): DispenserBottomSheetFragment {
            val args = Bundle()
            // Parcels.wrap turns the bean into a Parcelable; onViewCreated reverses it with
            // Parcels.unwrap under the same key.
            args.putParcelable("STATION_INFO_EXTRA", Parcels.wrap(stationInformation))
            val f = DispenserBottomSheetFragment()
            f.arguments = args
            return f
        }
    }
}
