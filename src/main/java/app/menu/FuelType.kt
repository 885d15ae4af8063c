/*
 * Maps free-text fuel filter names to fuel types by a case-insensitive substring match against
 * each type's list of spellings.
 */
package app.menu

enum class FuelType(val filters: Array<String>) {
    FUEL_92(arrayOf("92")),
    FUEL_95(arrayOf("95")),
    FUEL_98(arrayOf("98")),
    FUEL_DIESEL(arrayOf("ДТ-Евро", "ДТ Евро", "ДП-Еўра", "ДП Еўра", "ДП-Еура", "ДП Еура")),
    FUEL_GAS(arrayOf("Газ", "Gas", "LPG")),
    FUEL_ADBLUE(arrayOf("AdBlue"));

    companion object {
        /**
         * Checks types in declaration order and returns the first whose spelling appears anywhere
         * in the name, so "95 Gas" gives FUEL_95 before FUEL_GAS is reached; no match gives null.
         */
        fun fromFilterName(filterName: String): FuelType? {
            for (value in values()) {
                for (filter in value.filters) {
                    if (filterName.contains(filter, ignoreCase = true)) {
                        return value
                    }
                }
            }
            return null
        }
    }

}
