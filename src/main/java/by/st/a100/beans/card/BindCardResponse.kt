package by.st.a100.beans.card

/**
 * Result of binding a card: authentication data plus the related order ID.
 */
data class BindCardResponse(
        /** Тип аутентификации */
        val authType: String,
        /** Параметр аутентификации */
        val authParam: String,
        /** Идентификатор заказа */
        val orderId: String
)
