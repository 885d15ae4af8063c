/*
 * Recolors the fuel-level paths of a vector drawable shown in an ImageView with one color from a
 * color resource; only ic_fuel_type has a known list of path names.
 */
package app.navigation

import android.content.Context
import android.content.res.Resources
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import by.st.a100.A100Application
import by.st.a100.R
import com.devs.vectorchildfinder.VectorChildFinder

object FuelIconLoader {

    private fun fuelPathNames(@DrawableRes drawableResId: Int): List<String> {
        // Any other drawable throws Resources.NotFoundException, and loadFuelIcons passes it on to
        // its caller.
        return if (drawableResId == R.drawable.ic_fuel_type) {
            listOf("full1", "full2", "full3")
        } else {
            throw Resources.NotFoundException("Resource not found!")
        }
    }

    fun loadFuelIcons(@DrawableRes drawableResId: Int, imageView: ImageView, @ColorRes colorResId: Int, context: Context) {
        val vectorChildFinder = VectorChildFinder(A100Application.requireInstance(), drawableResId, imageView)
        for (pathName in fuelPathNames(drawableResId)) {
            vectorChildFinder.findPathByName(pathName).setFillColor(ContextCompat.getColor(context, colorResId))
        }
    }
}
