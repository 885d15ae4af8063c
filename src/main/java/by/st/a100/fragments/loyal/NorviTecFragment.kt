package by.st.a100.fragments.loyal

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.profile.NorviTecResponse
import by.st.a100.fragments.registration.norvitec.step1.NorviTecRegistrationStep1Fragment
import by.st.a100.view.LoyalityBarcodeView
import by.st.a100.view.ProfileItemView
import app.format.formatCurrencyByn
import norvitec.NorviTecPresenter
import norvitec.NorviTecPresenterImpl
import norvitec.NorviTecView
import app.fragment.BaseMvpFragment
import app.navigation.FragmentNavigator

/**
 * Shows the loyalty card's state switch, barcode and details, and passes user toggles of the
 * switch to the presenter.
 */
class NorviTecFragment
   : BaseMvpFragment<NorviTecView, NorviTecPresenter>(), NorviTecView {

   companion object {
      private val TAG = NorviTecFragment::class.java.simpleName

      val tag: String get() = TAG

      fun newInstance(): NorviTecFragment {
         return NorviTecFragment()
      }
   }

   @BindView(R.id.flc_barcode_view) lateinit var barcodeView: LoyalityBarcodeView

   @BindView(R.id.flc_state) lateinit var stateSwitch: SwitchCompat
   @BindView(R.id.flc_state_container) lateinit var stateContainer: View

   @BindView(R.id.flc_info_container) lateinit var infoContainer: View
   @BindView(R.id.flc_status) lateinit var status: ProfileItemView
   @BindView(R.id.flc_number) lateinit var number: ProfileItemView
   @BindView(R.id.flc_balance) lateinit var balance: ProfileItemView

   // The presenter is told about switch changes only while this is true;
   // it is cleared while the switch is updated from code.
   private var forwardSwitchEvents: Boolean = true

   override fun getLayoutResId(): Int = R.layout.fragment_loyal_card

   override fun onViewReady() {
      baseActivity.setContentFrameBelowToolbar(true)
      (baseActivity as? HomeActivity)?.setDrawerEnabled(true)

      baseActivity.setToolbarWithTitleRes(R.drawable.ic_menu, R.string.loyal_card_toolbar_title)
      baseActivity.clearOptionMenu()
   }

   override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
      super.onActivityCreatedHook(savedInstanceState)
      // The result comes back through showNorviTec or showNorviTecLinkError.
      presenter.requestNorviTec()
   }

   override fun createPresenter(): NorviTecPresenter = NorviTecPresenterImpl()

   override fun showNorviTec(norviTec: NorviTecResponse) {
      forwardSwitchEvents = false

      if (norviTec.state) {
         // Setting isChecked fires onNorviTecStateSwitched. With the flag cleared, showing a card
         // does not send a new load request to the presenter.
         stateSwitch.isChecked = norviTec.state

         number.value = norviTec.cardNumber
         status.value = norviTec.cardStatus
         balance.value = this.formatCurrencyByn(norviTec.balance)

         barcodeView.showBarcode(norviTec.cardAid)

         infoContainer.visibility = View.VISIBLE
      } else {
         // That method clears and restores the flag itself, so the assignment below only repeats the restore.
         showNorviTecLinkError()
      }

      forwardSwitchEvents = true
   }

   // Inside HomeActivity the activity handles back and false is returned. Any other host falls
   // back to the base behaviour.
   override fun onBackPressed(): Boolean {
      val homeActivity = baseActivity as? HomeActivity
      if (homeActivity != null) {
         homeActivity.showMap()
         return false
      }
      return super.onBackPressed()
   }

   override fun showNorviTecLinkError() {
      forwardSwitchEvents = false

      stateSwitch.isChecked = false

      barcodeView.resetBarcode()

      infoContainer.visibility = View.GONE

      forwardSwitchEvents = true
   }

   override fun showNorviTecLinked() {
      // The flag is cleared while the switch is unchecked, so no new load request goes out.
      forwardSwitchEvents = false
      stateSwitch.isChecked = false
      forwardSwitchEvents = true

      FragmentNavigator.replaceFragment(
         hostFragmentManager,
         R.id.content_frame,
         NorviTecRegistrationStep1Fragment.newInstance(),
         NorviTecRegistrationStep1Fragment.tag
      )
   }

   override fun onDestroyView() {
      super.onDestroyView()
   }

   @OnClick(R.id.flc_state_container)
   fun onNorviTecStateClicked() {
      // Tapping the row toggles the switch. The resulting change event then goes through
      // onNorviTecStateSwitched, just like a direct tap.
      stateSwitch.isChecked = !stateSwitch.isChecked
   }

   @OnCheckedChanged(R.id.flc_state)
   fun onNorviTecStateSwitched(checked: Boolean) {
      if (forwardSwitchEvents) {
         presenter.loadNorviTec(checked)
      }
   }

}
