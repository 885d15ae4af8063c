package by.st.a100.beans.card

import com.google.gson.annotations.SerializedName

/**
 * Only name and supplier may be null; every other field is required.
 */
data class MeanOfPaymentBody(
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
        @SerializedName("isDefault")
        val isMain: Boolean
)
