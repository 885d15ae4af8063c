/*
 * Gson body carrying a fuel amount, its unit type serialized as valueType, and aliasToken.
 */
package by.st.a100.beans.payment

import by.st.a100.beans.enums.FuelUnitType
import com.google.gson.annotations.SerializedName

data class CalculateOrderBody(
    @SerializedName("valueType")
    val type: FuelUnitType,
    val value: Double,
    val aliasToken: String
)
