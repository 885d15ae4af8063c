/*
 * Stand-in for the Kotlin Android Extensions (kotlinx.android.synthetic), whose compiler plugin does not exist for
 * Kotlin 2: the views of layout fragment_dispenser_bottom_sheet that a fragment's code names, found in its view.
 */
package kotlinx.android.synthetic.main.fragment_dispenser_bottom_sheet

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import by.st.a100.R
import me.relex.circleindicator.CircleIndicator

/**
 * Each access runs findViewById again, and requireView throws while the fragment has no view; the
 * Kotlin Android Extensions accessors cache found views in the fragment and give null then.
 */
val Fragment.disabledGroup: View get() = requireView().findViewById(R.id.disabledGroup)
val Fragment.ic_car: View get() = requireView().findViewById(R.id.ic_car)
val Fragment.btnCoffee: View get() = requireView().findViewById(R.id.btnCoffee)
val Fragment.fuel92Group: View get() = requireView().findViewById(R.id.fuel92Group)
val Fragment.fuel95Group: View get() = requireView().findViewById(R.id.fuel95Group)
val Fragment.fuel98Group: View get() = requireView().findViewById(R.id.fuel98Group)
val Fragment.fuelAdBlueGroup: View get() = requireView().findViewById(R.id.fuelAdBlueGroup)
val Fragment.fuelDieselGroup: View get() = requireView().findViewById(R.id.fuelDieselGroup)
val Fragment.fuelLpgGroup: View get() = requireView().findViewById(R.id.fuelLpgGroup)
val Fragment.ivAi92: ImageView get() = requireView().findViewById(R.id.ivAi92)
val Fragment.ivAi95: ImageView get() = requireView().findViewById(R.id.ivAi95)
val Fragment.ivAi98: ImageView get() = requireView().findViewById(R.id.ivAi98)
val Fragment.ivAdblue: ImageView get() = requireView().findViewById(R.id.ivAdblue)
val Fragment.ivDiesel: ImageView get() = requireView().findViewById(R.id.ivDiesel)
val Fragment.ivGas: ImageView get() = requireView().findViewById(R.id.ivGas)
val Fragment.pumpViewPager: ViewPager get() = requireView().findViewById(R.id.pumpViewPager)
val Fragment.dotsIndicator: CircleIndicator get() = requireView().findViewById(R.id.dotsIndicator)
