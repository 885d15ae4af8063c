/*
 * Pairs each fuel type's numeric id with a string resource for its display name; the ids skip 4.
 */
package by.st.a100.beans.enums

import androidx.annotation.StringRes

import by.st.a100.R

enum class NorviTecFuelType (
    val id: Int,
    @StringRes val nameResId: Int
    ) {
    DIESEL(1, R.string.fuel_diesel),
    RON_92(2, R.string.fuel_ai92),
    RON_95(3, R.string.fuel_ai95),
    GAS(5, R.string.fuel_gas);

}
