/*
 * An immutable vehicle record. Gson maps the JSON key "default" to isDefault, and mileage and
 * meansPaymentToken are the only nullable fields.
 */
package by.st.a100.beans.vehicle

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel

@Parcel
data class Vehicle(
        val aliasToken: String,
        val name: String,
        val mileage: Float?,
        val plateNumber: String,
        val ownerName: String,
        val ownerSurname: String,
        val ownerPatronymic: String,
        val regNumber: String,
        val regSeries: String,
        val vin: String,
        val tankSize: Double,
        @SerializedName("default") val isDefault: Boolean,
        val meansPaymentToken: String?
) {
    /**
     * Shows the vehicle by its name alone.
     */
    val displayValue: String
        get() = name
}
