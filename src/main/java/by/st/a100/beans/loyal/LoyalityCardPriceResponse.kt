/*
 * Carries an integer price together with its descriptive info text.
 */
package by.st.a100.beans.loyal

data class LoyalityCardPriceResponse(
    val price: Int,
    val info: String
)
