/*
 * Connects a NorviTecRegistrationStep1Fragment to its views: price, cardName and nextBtn are
 * looked up and assigned to the fragment, the continue button calls onNextClick and the card
 * container calls onSelectCardClicked. unbind, allowed once, nulls those fields and removes both
 * listeners.
 */
package by.st.a100.fragments.registration.norvitec.step1;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class NorviTecRegistrationStep1Fragment_ViewBinding implements Unbinder {
  private NorviTecRegistrationStep1Fragment target;

  private View viewContinueRegistration;

  private View viewCardContainer;

  @UiThread
  public NorviTecRegistrationStep1Fragment_ViewBinding(final NorviTecRegistrationStep1Fragment target,
      View source) {
    this.target = target;

    View view;
    // The lookup fails during binding if the id is missing or the view is not a TextView; the
    // quoted text only labels that error.
    target.price = Utils.findRequiredViewAsType(source, R.id.frlc_price, "field 'price'", TextView.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.frlc_card, "field 'cardName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frlc_continue_registration, "field 'nextBtn' and method 'onNextClick'");
    target.nextBtn = Utils.castView(view, R.id.frlc_continue_registration, "field 'nextBtn'", Button.class);
    viewContinueRegistration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    // The whole card container receives the click, not a child view, so a tap anywhere in it calls
    // onSelectCardClicked.
    view = Utils.findRequiredView(source, R.id.frlc_card_container, "method 'onSelectCardClicked'");
    viewCardContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectCardClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NorviTecRegistrationStep1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.cardName = null;
    target.nextBtn = null;

    // Each listener captured the fragment through target, so clearing it stops the view from
    // calling into the fragment after unbind.
    viewContinueRegistration.setOnClickListener(null);
    viewContinueRegistration = null;
    viewCardContainer.setOnClickListener(null);
    viewCardContainer = null;
  }
}
