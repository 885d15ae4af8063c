/*
 * Card networks getPaymentSystem can detect; OTHER covers null or unrecognised numbers.
 */
package app.cards.payment

enum class PaymentSystem {
    VISA, MAESTRO, MASTER_CARD, BELCARD, OTHER
}
