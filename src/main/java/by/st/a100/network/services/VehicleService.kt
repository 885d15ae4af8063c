/*
 * Declares the authorized Retrofit calls for the user's vehicles. Every call, including add, edit
 * and remove, returns a full VehicleList, so the caller can redraw from the response alone.
 */
package by.st.a100.network.services

import by.st.a100.beans.vehicle.AddVehicleBody
import by.st.a100.beans.vehicle.EditVehicleBody
import by.st.a100.beans.vehicle.VehicleList
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface VehicleService {

    @GET("client/vehicleList")
    @Headers("@: NeedAuth")
    fun getVehicles(): Observable<VehicleList>

    @POST("vehicle/addVehicle")
    @Headers("@: NeedAuth")
    fun addVehicle(@Body body: AddVehicleBody): Observable<VehicleList>

    /**
     * The aliasToken picks the vehicle through the query string, while the edited fields go in the
     * JSON-style body.
     */
    @POST("vehicle/editVehicle")
    @Headers("@: NeedAuth")
    fun editVehicle(@Query("aliasToken") aliasToken: String, @Body body: EditVehicleBody): Observable<VehicleList>

    @FormUrlEncoded
    @POST("vehicle/removeVehicle")
    @Headers("@: NeedAuth")
    fun removeVehicle(@Field("aliasToken") aliasToken: String): Observable<VehicleList>
}
