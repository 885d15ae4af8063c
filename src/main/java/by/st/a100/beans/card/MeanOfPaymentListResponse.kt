package by.st.a100.beans.card

import com.google.gson.annotations.SerializedName as c_2
import org.parceler.Parcel

@Parcel
data class MeanOfPaymentListResponse(
        /** Список способов оплаты */
        @c_2("meansPayments")
        val meansOfPayment: List<MeanOfPaymentResponse>
)
