package by.st.a100.beans.fuel

import app.menu.FuelType

/**
 * Fuel grade entry. enable is a var, so it can change after construction.
 */
class FuelGrade(
    val type: FuelType,
    val id: Int,
    var enable: Boolean
)
