/*
 * Classifies card data for display: getPaymentSystem reads the network from a possibly masked
 * number's prefix, detectBank maps a bank name to a BankSupplier by substring search, and
 * maskCardNumber reduces a masked number to its last four digits.
 */
package app.cards.payment

import app.util3.containsAny

/**
 * Null and any string matching no prefix, an empty one included, give OTHER; the x in each
 * character class lets masked numbers such as 4111xxxxxxxx1111 still resolve to VISA.
 */
fun getPaymentSystem(number: String?): PaymentSystem {
    return if (number == null) {
        PaymentSystem.OTHER
    } else when {
        Regex("(?i)^4[0-9x]*$").matches(number) -> PaymentSystem.VISA
        // Maestro (second digit 6 to 8) and MasterCard (second digit 1 to 5) don't overlap, so
        // these two branches can be swapped without changing any result.
        Regex("(?i)^5[6-8][0-9x]*$").matches(number) -> PaymentSystem.MAESTRO
        Regex("(?i)^5[1-5][0-9x]*$").matches(number) -> PaymentSystem.MASTER_CARD
        Regex("(?i)^9[0-9x]*$").matches(number) -> PaymentSystem.BELCARD
        else -> PaymentSystem.OTHER
    }
}

/**
 * Branches are tried top to bottom and the first name containing a listed fragment wins; null or
 * an unmatched name gives OTHER.
 */
fun detectBank(bankName: String?): BankSupplier {
    return if (bankName == null) {
        BankSupplier.OTHER
    } else when {
        bankName.containsAny("ALFA-BANK") -> BankSupplier.ALFABANK
        bankName.containsAny("BELAGROPROMBANK") -> BankSupplier.BELAGROPROMBANK
        bankName.containsAny("BELARUSBANK") -> BankSupplier.BELARUSBANK
        bankName.containsAny("BELGAZPROMBANK") -> BankSupplier.BELGASPROMBANK
        bankName.containsAny("BELINVESTBANK") -> BankSupplier.BELINVESTBANK
        bankName.containsAny("BNB-BANK") -> BankSupplier.BNBBANK
        bankName.containsAny("BPS-SBERBANK") -> BankSupplier.BPSSBERBANK
        bankName.containsAny("BSB BANK") -> BankSupplier.BSBBANK
        bankName.containsAny("BTA BANK") -> BankSupplier.BTABANK
        bankName.containsAny("ZEPTER BANK") -> BankSupplier.ZEPTERBANK
        bankName.containsAny("FRANSABANK") -> BankSupplier.FRANSABANK
        bankName.containsAny("IDEA BANK") -> BankSupplier.IDEABANK
        bankName.containsAny("BANK MOSCOW-MINSK") -> BankSupplier.MOSCOWMINSKBANK
        bankName.containsAny("MTBANK") -> BankSupplier.MTBANK
        bankName.containsAny("PARITETBANK") -> BankSupplier.PARITETBANK
        bankName.containsAny("PRIORBANK") -> BankSupplier.PRIORBANK
        bankName.containsAny("TECHNOBANK") -> BankSupplier.TECHNOBANK
        bankName.containsAny("TRUSTBANK", "BANK RESHENIE") -> BankSupplier.TRUSTBANK
        bankName.containsAny("VTB BANK", "VTB24") -> BankSupplier.VTBBANK
        bankName.containsAny("Статусбанк") -> BankSupplier.EUROTORGINVESTBANK
        bankName.containsAny("Хоум Кредит Банк") -> BankSupplier.HKBANK
        bankName.containsAny("РРБ Банк") -> BankSupplier.RRBBANK
        else -> BankSupplier.OTHER
    }
}

/**
 * Six digits, a run of four or more x, then four digits; case is ignored where the Regex is built,
 * so X also matches.
 */
private val maskPattern = "([0-9]{6})(x{4,})([0-9]{4})"

// Shows only the last four digits of an already masked card number.
fun String.maskCardNumber() = Regex(maskPattern, RegexOption.IGNORE_CASE).run {
    // Group 3 is the last four digits: "123456xxxxxx7890" becomes "XXXX 7890". A number without
    // that masked run shows its last four characters.
    val lastFour = find(this@maskCardNumber)?.groupValues?.get(3) ?: this@maskCardNumber.takeLast(4)
    String.format("XXXX $lastFour")
}
