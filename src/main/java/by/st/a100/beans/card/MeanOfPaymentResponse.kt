package by.st.a100.beans.card

import app.format.formatPaymentCardName
import com.google.gson.annotations.SerializedName as c_2
import org.parceler.Parcel

@Parcel
data class MeanOfPaymentResponse(
        val id: Int,
        /** Тип способа платежа */
        @c_2("meansPaymentType")
        val type: String,
        /** Срок действия */
        @c_2("expirationDate")
        val validUntil: String,
        /** PAN карты */
        val pan6x4: String,
        /** Идентификатор карты */
        val aliasToken: String,
        /** Название карты */
        @c_2("cardName")
        val name: String?,
        /** Обслуживающий банк */
        @c_2("bankName")
        val supplier: String?,
        /** Цвет карты */
        val color: String,
        /** Основная карта */
        @c_2("default")
        val default: Boolean
) {

    /**
     * Computed from pan6x4 and name on every access. It is not stored or parcelled.
     */
    val displayValue: String
        get() = formatPaymentCardName(pan6x4, name)

}
