/*
 * Carries two flags: one for the contract offer, one for the privacy policy.
 */
package by.st.a100.beans.document

data class DocumentStatusBody(
    val contractOffer: Boolean,
    val privacyPolicy: Boolean
)
