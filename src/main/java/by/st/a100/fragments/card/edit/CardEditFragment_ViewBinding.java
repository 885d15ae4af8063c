/*
 * Binds a CardEditFragment to its edit layout. Most views are found once and used twice: cast into
 * a typed fragment field, and kept in a private field here so unbind can later remove the
 * listener. That is why the message text names both a field and a method. The name, main-card row,
 * color row and unbind button forward taps to the fragment's handlers, and the main-card switch
 * forwards its checked state. The supplier, validity and color-picker views are only stored.
 * unbind may run once and clears every fragment field and listener.
 */
package by.st.a100.fragments.card.edit;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;
import by.st.a100.view.ProfileItemView;
import by.st.a100.view.SimpleItemView;

public final class CardEditFragment_ViewBinding implements Unbinder {
  private CardEditFragment target;

  private View nameView;

  private View isMainCardView;

  private View isMainCardSwitchView;

  private View colorView;

  private View unbindCardButtonView;

  @UiThread
  public CardEditFragment_ViewBinding(final CardEditFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fce_name, "field 'cardNameView' and method 'onCardNameClick'");
    // castView checks the found view against ProfileItemView and throws, naming this field, if the
    // layout holds another type.
    target.cardNameView = Utils.castView(view, R.id.fce_name, "field 'cardNameView'", ProfileItemView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCardNameClick();
      }
    });
    target.supplierView = Utils.findRequiredViewAsType(source, R.id.fce_supplier, "field 'supplierView'", SimpleItemView.class);
    target.validUntilView = Utils.findRequiredViewAsType(source, R.id.fce_valid_until, "field 'validUntilView'", SimpleItemView.class);
    view = Utils.findRequiredView(source, R.id.fce_is_main_card, "field 'isMainCardView' and method 'onIsMainCardClick'");
    target.isMainCardView = Utils.castView(view, R.id.fce_is_main_card, "field 'isMainCardView'", LinearLayout.class);
    isMainCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIsMainCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fce_is_main_card_switch, "field 'isMainCardSwitchView' and method 'onIsMainCardControlChecked'");
    target.isMainCardSwitchView = Utils.castView(view, R.id.fce_is_main_card_switch, "field 'isMainCardSwitchView'", SwitchCompat.class);
    isMainCardSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onIsMainCardControlChecked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fce_color, "field 'cardColorView' and method 'onCardColorClick'");
    target.cardColorView = Utils.castView(view, R.id.fce_color, "field 'cardColorView'", LinearLayout.class);
    colorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCardColorClick();
      }
    });
    // Stored as a plain View with no listener, so unbind only needs to null the fragment field.
    target.cardColorPickerView = Utils.findRequiredView(source, R.id.fce_color_picker, "field 'cardColorPickerView'");
    view = Utils.findRequiredView(source, R.id.fce_unbind_card_button, "field 'unbindCardButton' and method 'onUnbindCardClick'");
    target.unbindCardButton = Utils.castView(view, R.id.fce_unbind_card_button, "field 'unbindCardButton'", Button.class);
    unbindCardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUnbindCardClick();
      }
    });
  }

  @Override
  public void unbind() {
    CardEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNameView = null;
    target.supplierView = null;
    target.validUntilView = null;
    target.isMainCardView = null;
    target.isMainCardSwitchView = null;
    target.cardColorView = null;
    target.cardColorPickerView = null;
    target.unbindCardButton = null;

    nameView.setOnClickListener(null);
    nameView = null;
    isMainCardView.setOnClickListener(null);
    isMainCardView = null;
    ((CompoundButton) isMainCardSwitchView).setOnCheckedChangeListener(null);
    isMainCardSwitchView = null;
    colorView.setOnClickListener(null);
    colorView = null;
    unbindCardButtonView.setOnClickListener(null);
    unbindCardButtonView = null;
  }
}
