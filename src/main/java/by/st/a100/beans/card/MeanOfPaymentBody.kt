package by.st.a100.beans.card

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only name and supplier may be null; every other field is required.
 */
data class MeanOfPaymentBody(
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
        @c_2("isDefault")
        val isMain: Boolean
)
