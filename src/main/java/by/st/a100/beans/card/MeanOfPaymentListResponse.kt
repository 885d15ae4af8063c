/*
 * Wraps the list of payment means read from the JSON key meansPayments, and is marked for
 * Parceler.
 */
package by.st.a100.beans.card

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel

@Parcel
data class MeanOfPaymentListResponse(
        /** Список способов оплаты */
        @SerializedName("meansPayments")
        val meansOfPayment: List<MeanOfPaymentResponse>
)
