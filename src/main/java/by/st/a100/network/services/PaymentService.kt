/*
 * Declares the authorized calls for a fuel purchase. calculateOrder posts a CalculateOrderBody to
 * get the order figures, and makePayment pays with the means of payment named by an aliasToken and
 * returns a RefillCheque.
 */
package by.st.a100.network.services

import by.st.a100.beans.cheque.RefillCheque
import by.st.a100.beans.payment.CalculateOrderBody
import by.st.a100.beans.payment.CalculateOrderResponse
import io.reactivex.Observable
import network.RetrofitProvider
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface PaymentService {
    @POST("gasstation/calculateOperData")
    @Headers("@: NeedAuth")
    fun calculateOrder(@Body body: CalculateOrderBody): Observable<CalculateOrderResponse>

    /**
     * The payment runs as a GET with the token in the query string.
     */
    @GET("gasstation/makePayment")
    @Headers("@: NeedAuth")
    fun makePayment(@Query("aliasToken") aliasToken: String): Observable<RefillCheque>

    companion object {
        fun createPaymentService() : PaymentService {
            return RetrofitProvider.createRetrofit().create(PaymentService::class.java)
        }
    }
}
