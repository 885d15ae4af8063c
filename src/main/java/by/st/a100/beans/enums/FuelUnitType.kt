/*
 * Gson maps the JSON strings "sum" and "fuelAmount" to SUM and VOLUME.
 */
package by.st.a100.beans.enums

import com.google.gson.annotations.SerializedName

enum class FuelUnitType {
    @SerializedName("sum") SUM,
    @SerializedName("fuelAmount") VOLUME
}
