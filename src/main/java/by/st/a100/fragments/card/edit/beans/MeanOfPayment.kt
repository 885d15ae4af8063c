/*
 * Editable model of a payment card: token, expiry, type and masked number are fixed, while name,
 * supplier, color and main flag can change. Because it is a data class, its equals and copy are
 * what the edit screen uses to detect unsaved changes.
 */
package by.st.a100.fragments.card.edit.beans

import app.format.formatPaymentCardName
import by.st.a100.beans.card.MeanOfPaymentResponse
import org.parceler.Parcel

@Parcel
data class MeanOfPayment(
        val aliasToken: String,
        val validUntil: String,
        val type: String,
        val pan6x4: String,
        var name: String?,
        var supplier: String?,
        var color: String,
        var isMain: Boolean
) {

    /**
     * The response's default flag becomes isMain; every other field keeps its name.
     */
    constructor(meanOfPaymentResponse: MeanOfPaymentResponse) : this(
            aliasToken = meanOfPaymentResponse.aliasToken,
            validUntil = meanOfPaymentResponse.validUntil,
            type = meanOfPaymentResponse.type,
            pan6x4 = meanOfPaymentResponse.pan6x4,
            name = meanOfPaymentResponse.name,
            supplier = meanOfPaymentResponse.supplier,
            color = meanOfPaymentResponse.color,
            isMain = meanOfPaymentResponse.default
    )

    fun getDisplayValue(): String = formatPaymentCardName(pan6x4, this.name)
}
