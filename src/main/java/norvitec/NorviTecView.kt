/*
 * Screen driven by NorviTecPresenterImpl. It shows card data, a link error or that a card is
 * linked.
 */
package norvitec

import by.st.a100.beans.profile.NorviTecResponse
import ui.BaseView

interface NorviTecView : BaseView {
    fun showNorviTec(cardResponse: NorviTecResponse)
    fun showNorviTecLinkError()
    fun showNorviTecLinked()
}
