/*
 * Declares the authorized Retrofit calls for stations and their goods. It lists stations, looks up
 * one dispenser, reads and saves the user's filters, and browses and buys coffee items.
 * getStations and getAllStations take the same StationListRequest and return the same
 * StationListResponse, and they differ only in endpoint.
 */
package by.st.a100.network.services

import by.st.a100.beans.filter.FilterBody
import by.st.a100.beans.filter.FilterResponse
import by.st.a100.beans.goods.CoffeeItemDetails
import by.st.a100.beans.goods.CoffeeListResponse
import by.st.a100.beans.goods.MakePaymentCoffeeResponse
import by.st.a100.beans.station.DispenserResponse
import by.st.a100.beans.station.StationListRequest
import by.st.a100.beans.station.StationListResponse
import io.reactivex.Observable
import network.RetrofitProvider
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface StationService {
    @POST("gasstation/getGasStationList")
    @Headers("@: NeedAuth")
    fun getStations(@Body body: StationListRequest): Observable<StationListResponse>

    @POST("gasstation/getAllGasStationList")
    @Headers("@: NeedAuth")
    fun getAllStations(@Body body: StationListRequest): Observable<StationListResponse>

    /**
     * "getDispencer" and "dispencerNumber" are wire names, so they must stay spelled exactly as
     * written for the request to match.
     */
    @GET("gasstation/getDispencer")
    @Headers("@: NeedAuth")
    fun getDispenser(@Query("dispencerNumber") dispencerNumber: Int,
                     @Query("stationId") stationId: Int): Observable<DispenserResponse>

    @GET("client/getUserFilters")
    @Headers("@: NeedAuth")
    fun getFilters(): Observable<FilterResponse>

    /**
     * Returns Observable<Any>, so callers get no typed result and can only react to success or
     * error.
     */
    @POST("client/useFilters")
    @Headers("@: NeedAuth")
    fun saveFilter(@Body body: FilterBody): Observable<Any>

    @GET("gasstation/coffeeList")
    @Headers("@: NeedAuth")
    fun getCoffeeList(@Query("stationId") stationId: Int): Observable<CoffeeListResponse>

    /**
     * An item is addressed by both stationId and itemId, so the same itemId can refer to different
     * items at different stations.
     */
    @GET("gasstation/selectCoffeeItem")
    @Headers("@: NeedAuth")
    fun getCoffeeItemDetails(@Query("stationId") stationId: Int, @Query("itemId") itemId: Int): Observable<CoffeeItemDetails>

    /**
     * This POST has no body. The aliasToken travels only as a query parameter.
     */
    @POST("gasstation/makeElraBex")
    @Headers("@: NeedAuth")
    fun makeElraBex(@Query("aliasToken") aliasToken: String): Observable<MakePaymentCoffeeResponse>

    companion object {
        fun createStationService() : StationService {
            return RetrofitProvider.createRetrofit().create(StationService::class.java)
        }
    }
}
