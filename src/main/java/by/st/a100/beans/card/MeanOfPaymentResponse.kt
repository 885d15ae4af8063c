/*
 * Describes one saved payment means as returned by the server, with Gson names mapped to Kotlin
 * fields and Parceler support.
 */
package by.st.a100.beans.card

import app.format.formatPaymentCardName
import com.google.gson.annotations.SerializedName
import org.parceler.Parcel

@Parcel
data class MeanOfPaymentResponse(
        val id: Int,
        /** Тип способа платежа */
        @SerializedName("meansPaymentType")
        val type: String,
        /** Срок действия */
        @SerializedName("expirationDate")
        val validUntil: String,
        /** PAN карты */
        val pan6x4: String,
        /** Идентификатор карты */
        val aliasToken: String,
        /** Название карты */
        @SerializedName("cardName")
        val name: String?,
        /** Обслуживающий банк */
        @SerializedName("bankName")
        val supplier: String?,
        /** Цвет карты */
        val color: String,
        /** Основная карта */
        @SerializedName("default")
        val default: Boolean
) {

    /**
     * Computed on each read from pan6x4 and name, so it is neither part of equals nor written to a
     * parcel.
     */
    val displayValue: String
        get() = formatPaymentCardName(pan6x4, name)

}
