/*
 * Shows one payment card for editing and lets the user change its name, color and main flag, then
 * save or unbind it through the presenter. The card arrives in the fragment arguments and is
 * unwrapped into a mutable working copy, and a second copy is kept as the loaded state. Dialogs
 * and the main switch write straight into the working copy. Saving from the toolbar, or confirming
 * the save prompt on back, hands the working copy to the presenter, while unbind goes through its
 * own confirmation dialog. When a list of means of payment is shown back to this view, the
 * fragment pops itself off the back stack.
 */
package by.st.a100.fragments.card.edit

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import app.cards.MeanOfPaymentPresenter
import app.cards.MeanOfPaymentPresenterContract
import app.cards.MeanOfPaymentView
import app.fragment.BaseMvpFragment
import app.ui.dialogs.CardNameDialog
import app.ui.dialogs.CardUnbindDialog
import app.ui.dialogs.CardUnbindListener
import dialogs.ColorPickListener
import app.ui.dialogs.NameListener
import app.ui.dialogs.SaveChangesDialog
import app.ui.dialogs.SaveChangesListener
import app.util3.toColorInt
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.card.MeanOfPaymentResponse
import by.st.a100.fragments.card.edit.beans.MeanOfPayment
import by.st.a100.fragments.card.edit.dialogs.CardColorPickerDialog
import by.st.a100.view.ProfileItemView
import by.st.a100.view.SimpleItemView
import by.st.a100.view.ToolbarAction
import org.parceler.Parcels

private const val CARD_EXTRA = "CARD_EXTRA"

class CardEditFragment : BaseMvpFragment<MeanOfPaymentView,
        MeanOfPaymentPresenterContract>(), MeanOfPaymentView {

    companion object {
        val tag: String = CardEditFragment::class.java.simpleName

        /**
         * The response is turned into a MeanOfPayment first, so the arguments carry the editable
         * model rather than the response itself.
         */
        fun newInstance(card: MeanOfPaymentResponse): CardEditFragment {
            val args = Bundle()
            // Must stay paired with Parcels.unwrap in onActivityCreatedHook, which reads this value back
            // into a MeanOfPayment.
            args.putParcelable(CARD_EXTRA, Parcels.wrap(MeanOfPayment(card)))
            val fragment = CardEditFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResId() = R.layout.fragment_card_edit

    override fun createPresenter(): MeanOfPaymentPresenterContract {
        return MeanOfPaymentPresenter()
    }

    // view injection

    @BindView(R.id.fce_is_main_card) lateinit var isMainCardView: LinearLayout

    @BindView(R.id.fce_is_main_card_switch) lateinit var isMainCardSwitchView: SwitchCompat

    @BindView(R.id.fce_color_picker) lateinit var cardColorPickerView: View

    @BindView(R.id.fce_color) lateinit var cardColorView: LinearLayout

    @BindView(R.id.fce_name) lateinit var cardNameView: ProfileItemView

    @BindView(R.id.fce_unbind_card_button) lateinit var unbindCardButton: Button

    @BindView(R.id.fce_supplier) lateinit var supplierView: SimpleItemView

    @BindView(R.id.fce_valid_until) lateinit var validUntilView: SimpleItemView

    var views: MutableMap<Int, View> = mutableMapOf()

    // While false, switch changes made by applyMainCard are not written back to the card
    private var recordMainChange = true

    /**
     * Working copy that every edit writes into and that save and unbind send to the presenter.
     */
    private lateinit var card: MeanOfPayment

    /**
     * Snapshot taken right after unwrapping. onBackPressed compares it with card by data class
     * equality, so a name changed and then set back to its old value counts as unchanged.
     */
    private lateinit var oldCard: MeanOfPayment

    /**
     * The drawer is disabled only when the host is a HomeActivity. The toolbar save action goes to
     * onSaveClick, which saves without any prompt.
     */
    override fun onViewReady() {
        baseActivity.setContentFrameBelowToolbar(true)
        (baseActivity as? HomeActivity)?.run {
            setDrawerEnabled(false)
        }
        baseActivity.setToolbarWithTitleRes(R.drawable.ic_back, R.string.card_edit_toolbar_title)
        baseActivity.addActions(ToolbarAction(iconRes = R.drawable.ic_save) { onSaveClick(it) })
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        // arguments!! throws if the fragment was created without newInstance.
        card = Parcels.unwrap(arguments!!.getParcelable<Parcelable>(CARD_EXTRA))
        // The copy is taken before bindCard, which writes the same values back into card, so both
        // start equal; for example, a name of "Visa" is set to "Visa" again by applyName.
        oldCard = card.copy()
        bindCard(card)
    }

    override fun hideChangeProgress() {
        hideProgress()
    }

    override fun hideUnbindProgress() {
        hideProgress()
    }

    override fun onBackPressed(): Boolean {
        // When there are unsaved changes, this shows the save prompt and returns false, and the
        // prompt's listener then either saves or pops the back stack. It returns true when nothing
        // changed.
        if (card != oldCard) {
            SaveChangesDialog(context!!, saveListener).show()
            return false
        }
        return true
    }

    fun goBack() {
        hostFragmentManager.popBackStack()
    }

    private val saveListener: SaveChangesListener = object : SaveChangesListener {
        override fun onConfirm() {
            // The fragment is not popped here; in this class only goBack and showMeansOfPayment
            // pop it.
            presenter.changeMeanOfPayment(card)
        }

        override fun onCancel() {
            goBack()
        }
    }

    override fun showChangeProgress() {
        baseActivity.showProgress(R.string.dialog_card_save_progress)
    }

    fun applyColor(color: String) {
        // The color goes into card first, then tints the picker's background, which must be a
        // GradientDrawable or the cast throws.
        card.color = color
        (cardColorPickerView.background as GradientDrawable).setColor(color.toColorInt())
    }

    fun applyMainCard(isMain: Boolean) {
        // The flag brackets the switch update so that onIsMainCardControlChecked, if it fires
        // during the assignment, skips its write; card.isMain is already set on the next line.
        recordMainChange = false
        card.isMain = isMain
        isMainCardSwitchView.isChecked = isMain
        recordMainChange = true
    }

    fun applyName(name: String?) {
        card.name = name
        // A null name stays null in card but is shown as an empty string.
        cardNameView.value = name ?: ""
    }

    /**
     * The three apply calls write into the fragment's card field, not into this parameter, so
     * passing another object copies its name, color and main flag into the working card. Supplier
     * and valid-until only fill views.
     */
    fun bindCard(card: MeanOfPayment) {
        supplierView.value = card.supplier ?: ""

        validUntilView.value = card.validUntil

        applyName(card.name)

        applyColor(card.color)

        applyMainCard(card.isMain)
    }

    override fun showUnbindProgress() {
        baseActivity.showProgress(R.string.dialog_card_unbind_progress)
    }


    @OnClick(R.id.fce_color)
    fun onCardColorClick() {
        CardColorPickerDialog(
                context!!,
                card,
                object : ColorPickListener {
                    override fun onColorPicked(color: String) = applyColor(color)
                }).show()
    }

    @OnClick(R.id.fce_name)
    fun onCardNameClick() {
        CardNameDialog(
                context!!,
                card,
                object : NameListener {
                    override fun onNameEntered(cardName: String) = applyName(cardName)
                }).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    @OnClick(R.id.fce_is_main_card)
    fun onIsMainCardClick() {
        // Flipping the switch fires onIsMainCardControlChecked with recordMainChange true, which
        // is how a tap on the row reaches card.isMain.
        isMainCardSwitchView.isChecked = !isMainCardSwitchView.isChecked
    }

    @OnCheckedChanged(R.id.fce_is_main_card_switch)
    fun onIsMainCardControlChecked(isChecked: Boolean) {
        if (recordMainChange) {
            card.isMain = isChecked
        }
    }

    override fun onStop() {
        // The presenter is disposed before the base onStop runs.
        presenter.dispose()
        super.onStop()
    }

    @OnClick(R.id.fce_unbind_card_button)
    fun onUnbindCardClick() {
        CardUnbindDialog(context!!, unbindListener).show()
    }

    private val unbindListener = object : CardUnbindListener {
        override fun onConfirm() {
            presenter.unbindCard(card)
        }

        // Cancelling leaves both the card and the screen untouched.
        override fun onCancel() {}
    }

    override fun clearViews() {
        views.clear()
    }

    override fun showMeansOfPayment(meansOfPayment: MeanOfPaymentListResponse) {
        // The list is ignored; receiving it only pops this fragment off the host back stack.
        hostFragmentManager.popBackStack()
    }

    /** actions  */
    private fun onSaveClick(view: View) {
        // The working copy is sent as it is, without comparing it to oldCard.
        presenter.changeMeanOfPayment(card)
    }

}
