/*
 * Receives the pre-bind response once the user confirms the card binding.
 */
package app.card.bind

import by.st.a100.beans.card.PreBindCardResponse

interface CardBindListener {

  fun onCardPreBound(response: PreBindCardResponse)

}
