/*
 * Declares the authorized Retrofit calls for the user profile. They read the profile, keychain
 * state and registration data, the cheque history and fuel statistics. They also set the email,
 * document status, tank size and locale. The two keychain calls send x-version=true by default.
 * The setters mostly return a StatusResponse, and setDocumentsStatus returns an untyped Any.
 */
package by.st.a100.network.services

import by.st.a100.beans.cheque.ChequesResponse
import by.st.a100.beans.common.StatusResponse
import by.st.a100.beans.document.DocumentStatusBody
import by.st.a100.beans.profile.FuelStatisticItemListResponse
import by.st.a100.beans.profile.LocaleBody
import by.st.a100.beans.profile.NorviTecRegisterData
import by.st.a100.beans.profile.NorviTecResponse
import by.st.a100.beans.profile.ProfileResponse
import io.reactivex.Observable
import network.RetrofitProvider
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ProfileService {
    @GET("client/profile")
    @Headers("@: NeedAuth")
    fun getProfile(): Observable<ProfileResponse>

    @GET("client/norviTecInfo")
    @Headers("@: NeedAuth")
    fun getNorviTecInfo(@Query("x-version") xVersion : Boolean = true): Observable<NorviTecResponse>

    /**
     * Although this is a GET, it passes the new state as a query parameter and returns the updated
     * NorviTecResponse.
     */
    @GET("client/norviTecStatus")
    @Headers("@: NeedAuth")
    fun setNorviTecInfo(@Query("state") state: Boolean, @Query("x-version") xVersion : Boolean = true): Observable<NorviTecResponse>

    @GET("norviTec/bind")
    @Headers("@: NeedAuth")
    fun getNorviTecRegisterData(): Observable<NorviTecRegisterData>

    /**
     * Uses page numbers, not offsets, so page 2 of size 20 covers items 21 to 40 only if the
     * server counts pages from 1.
     */
    @GET("gasstation/operationsList")
    @Headers("@: NeedAuth")
    fun getChequeList(@Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int): Observable<ChequesResponse>

    /**
     * The bare String is the whole body, so its format depends on the converter RetrofitProvider
     * sets up.
     */
    @POST("client/setEmail")
    @Headers("@: NeedAuth")
    fun setEmail(@Body email: String): Observable<StatusResponse>

    @POST("client/setDocumentsStatus")
    @Headers("@: NeedAuth")
    fun setDocumentsStatus(@Body body: DocumentStatusBody): Observable<Any>

    /**
     * The Double goes into the query as its text form, for example 45.5 becomes tankSize=45.5.
     */
    @GET("client/setTankSize")
    @Headers("@: NeedAuth")
    fun setTankVolume(@Query("tankSize") tankSize: Double): Observable<StatusResponse>

    @GET("client/fuelStatistics")
    @Headers("@: NeedAuth")
    fun getFuelStatisticItemList(): Observable<FuelStatisticItemListResponse>

    @POST("client/setLocale")
    @Headers("@: NeedAuth")
    fun setLocale(@Body body: LocaleBody): Observable<StatusResponse>

    companion object {
        fun createProfileService() : ProfileService {
            return RetrofitProvider.createRetrofit().create(ProfileService::class.java)
        }
    }
}
