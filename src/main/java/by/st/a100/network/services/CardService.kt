/*
 * Declares the authorized Retrofit calls for means of payment: listing them, working out the
 * card-binding amount, binding and unbinding a card, changing a card's properties and reading the
 * loyalty card price. unbindCard and changeMeanOfPayment return the same MeanOfPaymentListResponse
 * as getMeansOfPayment, so their response can replace a list the caller already holds.
 */
package by.st.a100.network.services

import by.st.a100.beans.card.BindCardResponse
import by.st.a100.beans.card.MeanOfPaymentBody
import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.card.PreBindCardResponse
import by.st.a100.beans.loyal.LoyalityCardPriceResponse
import io.reactivex.Observable
import network.RetrofitProvider
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface CardService {
    @GET("client/meansPaymentList")
    @Headers("@: NeedAuth")
    fun getMeansOfPayment(): Observable<MeanOfPaymentListResponse>

    /**
     * Binding takes a numeric initialOperId as a query parameter. Unbinding identifies the card by
     * its aliasToken string instead.
     */
    @GET("card/bindingCard")
    @Headers("@: NeedAuth")
    fun bindCard(@Query("initialOperId") initialOperId: Int): Observable<BindCardResponse>

    @GET("card/unBindCard")
    @Headers("@: NeedAuth")
    fun unbindCard(@Query("aliasToken") aliasToken: String): Observable<MeanOfPaymentListResponse>

    @GET("card/calculateBindingAmount")
    @Headers("@: NeedAuth")
    fun preBindCard(): Observable<PreBindCardResponse>

    @POST("card/setCardProperty")
    @Headers("@: NeedAuth")
    fun changeMeanOfPayment(@Body body: MeanOfPaymentBody): Observable<MeanOfPaymentListResponse>

    @GET("norviTec/priceInfo")
    @Headers("@: NeedAuth")
    fun getLoyalityPrice(): Observable<LoyalityCardPriceResponse>

    companion object {
        fun createCardService() : CardService {
            return RetrofitProvider.createRetrofit().create(CardService::class.java)
        }
    }
}
