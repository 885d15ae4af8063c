/*
 * Declares a Retrofit call that posts a SendBody to client/deviceInfo with the NeedAuth header.
 * The request runs only when the returned Observable is subscribed.
 */
package by.st.a100.network.services

import by.st.a100.beans.analytic.SendBody
import io.reactivex.Observable
import network.RetrofitProvider
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AnalyticService {
    @POST("client/deviceInfo")
    @Headers("@: NeedAuth")
    fun send(@Body body: SendBody): Observable<Any>

    companion object {
        fun createAnalyticService() : AnalyticService {
            return RetrofitProvider.createRetrofit().create(AnalyticService::class.java)
        }
    }
}
