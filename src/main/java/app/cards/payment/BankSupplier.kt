/*
 * Banks that detectBank can recognise from a bank name, with OTHER for null input or names that
 * match no listed fragment.
 */
package app.cards.payment

enum class BankSupplier {
    ALFABANK,
    BELAGROPROMBANK,
    BELARUSBANK,
    BELGASPROMBANK,
    BELINVESTBANK,
    BNBBANK,
    BPSSBERBANK,
    BSBBANK,
    BTABANK,
    ZEPTERBANK,
    EUROTORGINVESTBANK,
    FRANSABANK,
    HKBANK,
    IDEABANK,
    MOSCOWMINSKBANK,
    MTBANK,
    PARITETBANK,
    PRIORBANK,
    RRBBANK,
    TECHNOBANK,
    TRUSTBANK,
    VTBBANK,
    OTHER
}
