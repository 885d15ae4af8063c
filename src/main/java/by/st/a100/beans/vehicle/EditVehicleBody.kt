/*
 * Holds the request data for editing a vehicle, which Gson serializes from its fields, with the
 * same fields, types and JSON names as AddVehicleBody.
 */
package by.st.a100.beans.vehicle

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so an edit body can carry only the values the caller sets;
 * isDefault is written under the JSON key "default".
 */
data class EditVehicleBody(
  var name: String? = null           ,
  var mileage: Float? = null         ,
  var plateNumber: String? = null    ,
  var ownerName: CharSequence? = null            ,
  var ownerSurname: CharSequence? = null         ,
  var ownerPatronymic: CharSequence? = null      ,
  var regNumber: CharSequence? = null            ,
  var regSeries: CharSequence? = null            ,
  var vin: String? = null ,
  var tankSize: Double? = null       ,
  @field:SerializedName("default") var isDefault: Boolean? = null             ,
  var meansPaymentToken: String? = null ,
)
