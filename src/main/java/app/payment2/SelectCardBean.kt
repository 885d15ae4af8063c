/*
 * Holds the list of payment means together with the currently chosen one, which may be null.
 */
package app.payment2

import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.card.MeanOfPaymentResponse

data class SelectCardBean(val meansOfPayment: MeanOfPaymentListResponse,
                          val currentMeanOfPayment: MeanOfPaymentResponse?)
