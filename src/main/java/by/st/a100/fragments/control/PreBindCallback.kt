/*
 * Passes a pre-bind response to the card-binding screen by replacing content_frame in the host
 * fragment manager of the held ControlFragment with a CardBindFragment.
 */
package by.st.a100.fragments.control

import by.st.a100.R
import by.st.a100.beans.card.PreBindCardResponse
import by.st.a100.fragments.card.bind.CardBindFragment
import app.card.bind.CardBindListener
import app.navigation.FragmentNavigator

class PreBindCallback(private val fragment: ControlFragment) : CardBindListener {

    override fun onCardPreBound(preBindCardInfo: PreBindCardResponse) {
        FragmentNavigator.replaceFragment(fragment.hostFragmentManager, R.id.content_frame,
            CardBindFragment.newInstance(preBindCardInfo, false), CardBindFragment.tag)
    }
}
