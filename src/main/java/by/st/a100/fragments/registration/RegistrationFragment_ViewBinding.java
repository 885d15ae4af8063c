/*
 * Binds a RegistrationFragment to its registration form. The constructor stores the text fields,
 * gender checkboxes, loyalty switch, agreement checkboxes and continue button in the fragment. It
 * attaches listeners so gender toggles go to onGenderChecked, the continue button goes to
 * onContinueClick, and taps on each input container go to their own handler. unbind runs once,
 * nulling the fragment's view fields and detaching every listener. The ten View fields exist so
 * unbind can reach the views that carry listeners, including containers the fragment never stores.
 */
package by.st.a100.fragments.registration;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class RegistrationFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor; unbind nulls it, and a null target makes later unbind calls throw.
   */
  private RegistrationFragment target;

  /**
   * Held as a plain View and cast back to CompoundButton in unbind to remove the checked-change
   * listener.
   */
  private View malePickerView;

  private View femalePickerView;

  private View continueRegistrationView;

  /**
   * Container views are held only here, not in the fragment, since they are bound for clicks
   * alone.
   */
  private View loginContainerView;

  private View passwordContainerView;

  private View repeatPasswordContainerView;

  private View nameContainerView;

  private View surnameContainerView;

  private View emailContainerView;

  private View norviTecContainerView;

  @UiThread
  public RegistrationFragment_ViewBinding(final RegistrationFragment fragment, View source) {
    target = fragment;

    fragment.loginField = Utils.findRequiredViewAsType(source, R.id.frso_login, "field 'loginField'", MaterialEditText.class);
    fragment.passwordField = Utils.findRequiredViewAsType(source, R.id.frso_password, "field 'passwordField'", MaterialEditText.class);
    fragment.passwordRetryField = Utils.findRequiredViewAsType(source, R.id.frso_password_retry, "field 'passwordRetryField'", MaterialEditText.class);
    fragment.nameField = Utils.findRequiredViewAsType(source, R.id.frso_name, "field 'nameField'", MaterialEditText.class);
    fragment.surnameField = Utils.findRequiredViewAsType(source, R.id.frso_surname, "field 'surnameField'", MaterialEditText.class);
    fragment.emailField = Utils.findRequiredViewAsType(source, R.id.frso_email, "field 'emailField'", MaterialEditText.class);
    View view;
    // Both gender checkboxes share onGenderChecked, which receives the toggled button and its new
    // state so it can tell the two apart.
    view = Utils.findRequiredView(source, R.id.frso_male, "field 'malePicker' and method 'onGenderChecked'");
    fragment.malePicker = Utils.castView(view, R.id.frso_male, "field 'malePicker'", CheckBox.class);
    malePickerView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        fragment.onGenderChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.frso_female, "field 'femalePicker' and method 'onGenderChecked'");
    fragment.femalePicker = Utils.castView(view, R.id.frso_female, "field 'femalePicker'", CheckBox.class);
    femalePickerView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        fragment.onGenderChecked(p0, p1);
      }
    });
    // The loyalty switch and agreement checkboxes are stored without listeners here; any reaction
    // to their state has to be wired by the fragment itself.
    fragment.norviTecPicker = Utils.findRequiredViewAsType(source, R.id.frso_use_loyal_card, "field 'norviTecPicker'", SwitchCompat.class);
    fragment.offertPicker = Utils.findRequiredViewAsType(source, R.id.frso_offert, "field 'offertPicker'", CheckBox.class);
    fragment.offertText = Utils.findRequiredViewAsType(source, R.id.frso_offert_text, "field 'offertText'", TextView.class);
    fragment.privatePolicyPicker = Utils.findRequiredViewAsType(source, R.id.frso_private_policy, "field 'privatePolicyPicker'", CheckBox.class);
    fragment.privatePolicyText = Utils.findRequiredViewAsType(source, R.id.frso_private_policy_text, "field 'privatePolicyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frso_continue_registration, "field 'continueRegistration' and method 'onContinueClick'");
    fragment.continueRegistration = Utils.castView(view, R.id.frso_continue_registration, "field 'continueRegistration'", Button.class);
    continueRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onContinueClick();
      }
    });
    // The description mentions only the method because the container has no field; a missing
    // container still fails binding.
    view = Utils.findRequiredView(source, R.id.frso_login_container, "method 'onLoginContainerClick'");
    loginContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onLoginContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.frso_password_container, "method 'onPasswordContainerClick'");
    passwordContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onPasswordContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.frso_repeat_password_container, "method 'onRepeatPasswordContainerClick'");
    repeatPasswordContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onRepeatPasswordContainerClick();
      }
    });
    // This id carries a different prefix from its neighbours, yet it must still exist in the same
    // layout passed as source.
    view = Utils.findRequiredView(source, R.id.flcrs2_name_container, "method 'onNameContainerClick'");
    nameContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onNameContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.frso_surname_container, "method 'onSurnameContainerClick'");
    surnameContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onSurnameContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.frso_email_container, "method 'onEmailContainerClick'");
    emailContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onEmailContainerClick();
      }
    });
    // The loyalty container triggers onNorviTecContainerClick, separately from the switch bound
    // above.
    view = Utils.findRequiredView(source, R.id.frso_loyal_card_container, "method 'onNorviTecContainerClick'");
    norviTecContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onNorviTecContainerClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationFragment target = this.target;
    // A second call throws here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields keeps it from holding the destroyed view hierarchy.
    target.loginField = null;
    target.passwordField = null;
    target.passwordRetryField = null;
    target.nameField = null;
    target.surnameField = null;
    target.emailField = null;
    target.malePicker = null;
    target.femalePicker = null;
    target.norviTecPicker = null;
    target.offertPicker = null;
    target.offertText = null;
    target.privatePolicyPicker = null;
    target.privatePolicyText = null;
    target.continueRegistration = null;

    ((CompoundButton) malePickerView).setOnCheckedChangeListener(null);
    malePickerView = null;
    ((CompoundButton) femalePickerView).setOnCheckedChangeListener(null);
    femalePickerView = null;
    continueRegistrationView.setOnClickListener(null);
    continueRegistrationView = null;
    // Container listeners must be removed too, since they hold the fragment even though it has no
    // field for these views.
    loginContainerView.setOnClickListener(null);
    loginContainerView = null;
    passwordContainerView.setOnClickListener(null);
    passwordContainerView = null;
    repeatPasswordContainerView.setOnClickListener(null);
    repeatPasswordContainerView = null;
    nameContainerView.setOnClickListener(null);
    nameContainerView = null;
    surnameContainerView.setOnClickListener(null);
    surnameContainerView = null;
    emailContainerView.setOnClickListener(null);
    emailContainerView = null;
    norviTecContainerView.setOnClickListener(null);
    norviTecContainerView = null;
  }
}
