/*
 * Tests that the payment system is chosen from a card number's leading digits and the bank from
 * its name, and that masking keeps only the last four digits.
 */
package app.cards.payment

import org.junit.Assert.assertEquals
import org.junit.Test

class CardNumberRulesTest {

    @Test
    fun paymentSystemAndBankComeFromTheNumberAndTheBankName() {
        // Null and an unrecognised prefix such as 6011 are both expected to give OTHER.
        assertEquals(
            listOf(PaymentSystem.VISA, PaymentSystem.MASTER_CARD, PaymentSystem.MAESTRO, PaymentSystem.BELCARD,
                PaymentSystem.OTHER, PaymentSystem.OTHER),
            listOf("411111xxxxxx1111", "555555XXXXXX4444", "5678", "9112", "6011", null).map { getPaymentSystem(it) })
        assertEquals(
            listOf(BankSupplier.PRIORBANK, BankSupplier.ALFABANK, BankSupplier.TRUSTBANK, BankSupplier.HKBANK, BankSupplier.OTHER),
            listOf("OAO PRIORBANK", "CJSC ALFA-BANK", "BANK RESHENIE", "ОАО Хоум Кредит Банк", null).map { detectBank(it) })
    }

    @Test
    fun maskingShowsTheLastFourDigits() {
        // Numbers masked with x, X or * and a full number all mask to the same XXXX prefix.
        assertEquals("XXXX 7890", "123456xxxxxx7890".maskCardNumber())
        assertEquals("XXXX 1234", "4111111111111234".maskCardNumber())
        assertEquals("XXXX 4321", "411111****4321".maskCardNumber())
    }
}
