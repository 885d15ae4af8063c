/*
 * Binds a CalculateValueFragment to its layout: a message text, a MaterialEditText for the value,
 * and four pick buttons. Each of the four buttons is looked up twice, once to attach a click
 * listener and once to fill the fragment's pickButtons array, so the listener fields and the array
 * entries refer to the same views. unbind, allowed once, clears all of it.
 */
package by.st.a100.fragments.calculation.value;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class CalculateValueFragment_ViewBinding implements Unbinder {
  private CalculateValueFragment target;

  private View tenView;

  private View twentyView;

  private View thirtyView;

  private View fortyView;

  @UiThread
  public CalculateValueFragment_ViewBinding(final CalculateValueFragment target, View source) {
    this.target = target;

    View view;
    target.message = Utils.findRequiredViewAsType(source, R.id.fcv_enter_message, "field 'message'", TextView.class);
    target.unitValueEditText = Utils.findRequiredViewAsType(source, R.id.fcv_value, "field 'unitValueEditText'", MaterialEditText.class);
    // All four buttons share onPickButtonClick and pass the clicked view, so the fragment tells
    // them apart by that view rather than by separate handlers.
    view = Utils.findRequiredView(source, R.id.fcv_ten, "method 'onPickButtonClick'");
    tenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPickButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fcv_twenty, "method 'onPickButtonClick'");
    twentyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPickButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fcv_thirty, "method 'onPickButtonClick'");
    thirtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPickButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fcv_forty, "method 'onPickButtonClick'");
    fortyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPickButtonClick(clicked);
      }
    });
    // Array order is ten, twenty, thirty, forty. Each lookup is required and throws when the view
    // is missing, so no null is ever filtered out and the array always has four entries.
    target.pickButtons = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.fcv_ten, "field 'pickButtons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.fcv_twenty, "field 'pickButtons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.fcv_thirty, "field 'pickButtons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.fcv_forty, "field 'pickButtons'", Button.class));
  }

  @Override
  public void unbind() {
    CalculateValueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.unitValueEditText = null;
    target.pickButtons = null;

    // Each listener closes over the fragment, so all four must be detached one by one; nulling
    // pickButtons does not reach them.
    tenView.setOnClickListener(null);
    tenView = null;
    twentyView.setOnClickListener(null);
    twentyView = null;
    thirtyView.setOnClickListener(null);
    thirtyView = null;
    fortyView.setOnClickListener(null);
    fortyView = null;
  }
}
