/*
 * Connects a ProfileFragment to its inflated layout. The constructor finds each required view by
 * id, casts it to the expected class and stores it in the fragment. Three of those views also get
 * debounced click listeners that forward to the fragment's language, full-tank and email handlers.
 * unbind undoes this once, nulling the fragment's fields and removing those listeners.
 */
package by.st.a100.fragments.profile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;
import by.st.a100.view.ProfileItemView;

public final class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are gone.
   */
  private ProfileFragment target;

  /**
   * The three click-view fields hold the same objects as the matching fragment fields. They are
   * kept here so unbind can detach listeners after the fragment fields are cleared.
   */
  private View changeLanguageView;

  private View fullTankClickView;

  private View emailClickView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment fragment, View source) {
    target = fragment;

    fragment.phoneNumberView = Utils.findRequiredViewAsType(source, R.id.fp_phone_number, "field 'phoneNumberView'", ProfileItemView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fp_change_language, "field 'changeLanguage' and method 'onChangeLanguageClick'");
    fragment.changeLanguage = Utils.castView(view, R.id.fp_change_language, "field 'changeLanguage'", ProfileItemView.class);
    changeLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onChangeLanguageClick();
      }
    });
    // The spinner and the info layout are bound as fields only; they get no listener and need no
    // cleanup beyond nulling.
    fragment.changeLanguageSpinner = Utils.findRequiredViewAsType(source, R.id.fp_change_language_test, "field 'changeLanguageSpinner'", AppCompatSpinner.class);
    fragment.profileInfoView = Utils.findRequiredViewAsType(source, R.id.fp_profile_info, "field 'profileInfoView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fp_full_tank, "field 'fullTankView' and method 'onFullTankClick'");
    fragment.fullTankView = Utils.castView(view, R.id.fp_full_tank, "field 'fullTankView'", ProfileItemView.class);
    fullTankClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onFullTankClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fp_email, "field 'emailView' and method 'onEmailClick'");
    fragment.emailView = Utils.castView(view, R.id.fp_email, "field 'emailView'", ProfileItemView.class);
    emailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onEmailClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // Guards against a second call; this.target is cleared first so the guard holds even if a
    // later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberView = null;
    target.changeLanguage = null;
    target.changeLanguageSpinner = null;
    target.profileInfoView = null;
    target.fullTankView = null;
    target.emailView = null;

    // The listeners capture the fragment, so removing them lets the fragment be collected while
    // the views remain.
    changeLanguageView.setOnClickListener(null);
    changeLanguageView = null;
    fullTankClickView.setOnClickListener(null);
    fullTankClickView = null;
    emailClickView.setOnClickListener(null);
    emailClickView = null;
  }
}
