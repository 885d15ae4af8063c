/*
 * Binds the card classifications to an ImageView: each extension looks up a drawable for the enum
 * value and either shows it or hides the view. Using 0 as a no-resource marker lets OTHER share
 * the hide branch.
 */
package app.cards.payment

import android.view.View
import android.widget.ImageView
import by.st.a100.R

/**
 * The when is exhaustive over PaymentSystem, so adding a network forces a new branch here; OTHER
 * hides the view with GONE, so it takes no layout space.
 */
fun ImageView.setPaymentIcon(paymentSystem: PaymentSystem) {
    val resId = when (paymentSystem) {
        PaymentSystem.VISA -> R.drawable.ic_visa
        PaymentSystem.MAESTRO -> R.drawable.ic_maestro
        PaymentSystem.MASTER_CARD -> R.drawable.ic_mastercard
        PaymentSystem.BELCARD -> R.drawable.ic_belcard
        PaymentSystem.OTHER -> 0
    }
    // VISIBLE is set again on every non-zero case because an earlier call on the same view may
    // have set it to GONE.
    if (resId != 0) {
        visibility = View.VISIBLE
        setImageResource(resId)
    } else {
        visibility = View.GONE
    }
}

/**
 * Same show-or-hide rule as setPaymentIcon, with one background drawable per BankSupplier and
 * OTHER hiding the view.
 */
fun ImageView.setBankBackground(bankSupplier: BankSupplier) {
    val resId = when (bankSupplier) {
        BankSupplier.ALFABANK -> R.drawable.bank_bg_alfa_bank
        BankSupplier.BELAGROPROMBANK -> R.drawable.bank_bg_belagroprombank
        BankSupplier.BELARUSBANK -> R.drawable.bank_bg_belarusbank
        BankSupplier.BELGASPROMBANK -> R.drawable.bank_bg_belgazprombank
        BankSupplier.BELINVESTBANK -> R.drawable.bank_bg_belinvestbank
        BankSupplier.BNBBANK -> R.drawable.bank_bg_bnb_bank
        BankSupplier.BPSSBERBANK -> R.drawable.bank_bg_bps_sberbank
        BankSupplier.BSBBANK -> R.drawable.bank_bg_bsb_bank
        BankSupplier.BTABANK -> R.drawable.bank_bg_btabank
        BankSupplier.ZEPTERBANK -> R.drawable.bank_bg_cepterbank
        BankSupplier.EUROTORGINVESTBANK -> R.drawable.bank_bg_eurotorginvestbank
        BankSupplier.FRANSABANK -> R.drawable.bank_bg_fransabank
        BankSupplier.HKBANK -> R.drawable.bank_bg_hkbank
        BankSupplier.IDEABANK -> R.drawable.bank_bg_ideabank
        BankSupplier.MOSCOWMINSKBANK -> R.drawable.bank_bg_moscow_minsk_bank
        BankSupplier.MTBANK -> R.drawable.bank_bg_mtbank
        BankSupplier.PARITETBANK -> R.drawable.bank_bg_paritetbank
        BankSupplier.PRIORBANK -> R.drawable.bank_bg_priorbank
        BankSupplier.RRBBANK -> R.drawable.bank_bg_rrb_bank
        BankSupplier.TECHNOBANK -> R.drawable.bank_bg_tehnobank
        BankSupplier.TRUSTBANK -> R.drawable.bank_bg_trastbank
        BankSupplier.VTBBANK -> R.drawable.bank_bg_bank_vtb
        BankSupplier.OTHER -> 0
    }
    if (resId != 0) {
        visibility = View.VISIBLE
        setImageResource(resId)
    } else {
        visibility = View.GONE
    }
}
