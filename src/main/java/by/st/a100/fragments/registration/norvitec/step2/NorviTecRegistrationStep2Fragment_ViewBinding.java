/*
 * Binds a NorviTecRegistrationStep2Fragment to its form views. The constructor assigns seventeen
 * fragment fields (text fields, labels, containers, spinners, gender and agreement checkboxes) and
 * installs nine listeners. Seven are debounced clicks on the birth date, email, fuel type, region,
 * surname, name and continue views. Two are checked-change listeners on the male and female
 * checkboxes, and both call onGenderChecked. Each view that carries a listener is also kept in a
 * private field, so that unbind, which may run only once, can detach every listener after nulling
 * the fragment fields.
 */
package by.st.a100.fragments.registration.norvitec.step2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class NorviTecRegistrationStep2Fragment_ViewBinding implements Unbinder {
  private NorviTecRegistrationStep2Fragment target;

  /**
   * These private fields mirror each view that got a listener; three of them (surname, name,
   * continue) have no fragment field, so only these references let unbind reach them.
   */
  private View viewBirthDateContainer;

  private View viewEmailContainer;

  private View viewFuelTypeContainer;

  private View viewRegionContainer;

  private View viewMale;

  private View viewFemale;

  private View viewSurnameContainer;

  private View viewNameContainer;

  private View viewContinueRegistration;

  @UiThread
  public NorviTecRegistrationStep2Fragment_ViewBinding(
      final NorviTecRegistrationStep2Fragment target, View source) {
    this.target = target;

    View view;
    target.surname = Utils.findRequiredViewAsType(source, R.id.frlcs2_surname, "field 'surname'", MaterialEditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.frlcs2_name, "field 'name'", MaterialEditText.class);
    target.birthDate = Utils.findRequiredViewAsType(source, R.id.frlcs2_birth_date, "field 'birthDate'", TextView.class);
    // One lookup serves two uses: the same container view becomes target.birthDateContainer and
    // the clickable area that calls onBirthDateClicked; email, fuel type and region follow the
    // same pattern.
    view = Utils.findRequiredView(source, R.id.frlcs2_birth_date_container, "field 'birthDateContainer' and method 'onBirthDateClicked'");
    target.birthDateContainer = view;
    viewBirthDateContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBirthDateClicked();
      }
    });
    target.email = Utils.findRequiredViewAsType(source, R.id.frlcs2_email, "field 'email'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.frlcs2_email_container, "field 'emailContainer' and method 'onEmailClicked'");
    target.emailContainer = view;
    viewEmailContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmailClicked();
      }
    });
    target.fuelType = Utils.findRequiredViewAsType(source, R.id.frlcs2_fuel_type, "field 'fuelType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frlcs2_fuel_type_container, "field 'fuelTypeContainer' and method 'onSelectFuelTypeClicked'");
    target.fuelTypeContainer = view;
    viewFuelTypeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectFuelTypeClicked();
      }
    });
    // Only the field is set for the spinner; this class attaches no selection listener to it, and
    // the same holds for regionSpinner.
    target.fuelTypeSpinner = Utils.findRequiredViewAsType(source, R.id.frlcs2_select_fuel_type, "field 'fuelTypeSpinner'", AppCompatSpinner.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.frlcs2_region, "field 'region'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frlcs2_region_container, "field 'regionContainer' and method 'onSelectRegionClicked'");
    target.regionContainer = view;
    viewRegionContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectRegionClicked();
      }
    });
    target.regionSpinner = Utils.findRequiredViewAsType(source, R.id.frlcs2_region_spinner, "field 'regionSpinner'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.frlcs2_male, "field 'pickerMale' and method 'onGenderChecked'");
    target.pickerMale = Utils.castView(view, R.id.frlcs2_male, "field 'pickerMale'", CheckBox.class);
    viewMale = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onGenderChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frlcs2_female, "field 'pickerFemale' and method 'onGenderChecked'");
    target.pickerFemale = Utils.castView(view, R.id.frlcs2_female, "field 'pickerFemale'", CheckBox.class);
    viewFemale = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onGenderChecked(buttonView, isChecked);
      }
    });
    // The three agreement checkboxes get fields but no listeners, so their state has to be read
    // from the fragment.
    target.ageAgreement = Utils.findRequiredViewAsType(source, R.id.frlc_age_agreement, "field 'ageAgreement'", CheckBox.class);
    target.loyaltyAgreement = Utils.findRequiredViewAsType(source, R.id.frlc_loyality_agreement, "field 'loyaltyAgreement'", CheckBox.class);
    target.smsAgreement = Utils.findRequiredViewAsType(source, R.id.frlc_sms_agreement, "field 'smsAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.frlcs2_surname_container, "method 'onSurnameClick'");
    viewSurnameContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSurnameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.flcrs2_name_container, "method 'onNameClick'");
    viewNameContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNameClick();
      }
    });
    // This is the same id as the continue button in the step 1 binding; the lookup only searches
    // this source view, so the two do not clash.
    view = Utils.findRequiredView(source, R.id.frlc_continue_registration, "method 'onNextClick'");
    viewContinueRegistration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    NorviTecRegistrationStep2Fragment target = this.target;
    // A null target means bindings were already cleared; a second unbind throws here rather than
    // failing later on the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surname = null;
    target.name = null;
    target.birthDate = null;
    target.birthDateContainer = null;
    target.email = null;
    target.emailContainer = null;
    target.fuelType = null;
    target.fuelTypeContainer = null;
    target.fuelTypeSpinner = null;
    target.region = null;
    target.regionContainer = null;
    target.regionSpinner = null;
    target.pickerMale = null;
    target.pickerFemale = null;
    target.ageAgreement = null;
    target.loyaltyAgreement = null;
    target.smsAgreement = null;

    // Listeners are removed after the fragment fields are cleared; each one captured target, so
    // detaching them stops the views from calling into the fragment.
    viewBirthDateContainer.setOnClickListener(null);
    viewBirthDateContainer = null;
    viewEmailContainer.setOnClickListener(null);
    viewEmailContainer = null;
    viewFuelTypeContainer.setOnClickListener(null);
    viewFuelTypeContainer = null;
    viewRegionContainer.setOnClickListener(null);
    viewRegionContainer = null;
    ((CompoundButton) viewMale).setOnCheckedChangeListener(null);
    viewMale = null;
    ((CompoundButton) viewFemale).setOnCheckedChangeListener(null);
    viewFemale = null;
    viewSurnameContainer.setOnClickListener(null);
    viewSurnameContainer = null;
    viewNameContainer.setOnClickListener(null);
    viewNameContainer = null;
    viewContinueRegistration.setOnClickListener(null);
    viewContinueRegistration = null;
  }
}
