/*
 * Wires a NorviTecStateFragment to its layout: the constructor looks up the icon, message and
 * create-card button, stores them in fragment fields, and attaches click listeners that call
 * onCreateLoyalityCardCkicked and onEndRegistrationClick. unbind, allowed once, nulls those fields
 * and detaches both listeners.
 */
package by.st.a100.fragments.registration.norvitec.state;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class NorviTecStateFragment_ViewBinding implements Unbinder {
  private NorviTecStateFragment target;

  private View viewCreateLoyalityCard;

  /**
   * The next-step view has no fragment field, so this reference is the only way unbind can reach
   * its listener.
   */
  private View viewNextStep;

  @UiThread
  public NorviTecStateFragment_ViewBinding(final NorviTecStateFragment target, View source) {
    this.target = target;

    View view;
    target.norviTecIcon = Utils.findRequiredViewAsType(source, R.id.flcs_loyal_card_icon, "field 'norviTecIcon'", ImageView.class);
    target.norviTecMessage = Utils.findRequiredViewAsType(source, R.id.flcs_loyal_card_message, "field 'norviTecMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flcs_create_loyality_card, "field 'createLoyalityCardBtn' and method 'onCreateLoyalityCardCkicked'");
    target.createLoyalityCardBtn = Utils.castView(view, R.id.flcs_create_loyality_card, "field 'createLoyalityCardBtn'", Button.class);
    viewCreateLoyalityCard = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a fast double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateLoyalityCardCkicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.flcs_next_step, "method 'onEndRegistrationClick'");
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndRegistrationClick();
      }
    });
  }

  @Override
  public void unbind() {
    NorviTecStateFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.norviTecIcon = null;
    target.norviTecMessage = null;
    target.createLoyalityCardBtn = null;

    viewCreateLoyalityCard.setOnClickListener(null);
    viewCreateLoyalityCard = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
