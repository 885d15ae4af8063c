/*
 * Binds the NorviTec screen: a switch whose checked changes go to onNorviTecStateSwitched, and a
 * container whose taps go to onNorviTecStateClicked. It also binds three profile rows, an info
 * container and a barcode view. Each view is written into a field of the fragment, and the two
 * interactive views are also kept here so that unbind can remove their listeners after nulling the
 * fragment's fields.
 */
package by.st.a100.fragments.loyal;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;
import by.st.a100.view.LoyalityBarcodeView;
import by.st.a100.view.ProfileItemView;

public final class NorviTecFragment_ViewBinding implements Unbinder {
  private NorviTecFragment target;

  private View stateSwitchView;

  private View stateContainerView;

  @UiThread
  public NorviTecFragment_ViewBinding(final NorviTecFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView then checks that this same view
    // is a SwitchCompat before storing it.
    view = Utils.findRequiredView(source, R.id.flc_state, "field 'stateSwitch' and method 'onNorviTecStateSwitched'");
    target.stateSwitch = Utils.castView(view, R.id.flc_state, "field 'stateSwitch'", SwitchCompat.class);
    stateSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onNorviTecStateSwitched(isChecked);
      }
    });
    // The container's tap is routed separately from the switch toggle, to onNorviTecStateClicked.
    view = Utils.findRequiredView(source, R.id.flc_state_container, "field 'stateContainer' and method 'onNorviTecStateClicked'");
    target.stateContainer = view;
    stateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNorviTecStateClicked();
      }
    });
    target.status = Utils.findRequiredViewAsType(source, R.id.flc_status, "field 'status'", ProfileItemView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.flc_number, "field 'number'", ProfileItemView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.flc_balance, "field 'balance'", ProfileItemView.class);
    target.infoContainer = Utils.findRequiredView(source, R.id.flc_info_container, "field 'infoContainer'");
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.flc_barcode_view, "field 'barcodeView'", LoyalityBarcodeView.class);
  }

  @Override
  public void unbind() {
    NorviTecFragment target = this.target;
    // A repeated unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateSwitch = null;
    target.stateContainer = null;
    target.status = null;
    target.number = null;
    target.balance = null;
    target.infoContainer = null;
    target.barcodeView = null;

    ((CompoundButton) stateSwitchView).setOnCheckedChangeListener(null);
    stateSwitchView = null;
    stateContainerView.setOnClickListener(null);
    stateContainerView = null;
  }
}
