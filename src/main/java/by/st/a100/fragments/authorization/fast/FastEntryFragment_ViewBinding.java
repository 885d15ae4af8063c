/*
 * Finds the fast-entry views and stores the status text and the touch-id view on the fragment.
 * Each of the four clicks goes to the matching fragment method through a debounced listener. The
 * binding keeps its own reference to every clicked view, so unbind can remove each listener even
 * where the fragment has no field for that view.
 */
package by.st.a100.fragments.authorization.fast;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

/**
 * Binds the fast-entry choice: the status text and the four method buttons.
 */
public final class FastEntryFragment_ViewBinding implements Unbinder {
  private FastEntryFragment target;

  /**
   * Kept here as well as in target.touchId, because unbind nulls the fragment field before it
   * detaches the listener.
   */
  private View touchIdView;

  /**
   * The fragment has no field for this view, so this reference is the only way unbind can reach
   * it.
   */
  private View doNotUseView;

  private View patternKeyView;

  private View smartCodeView;

  @UiThread
  public FastEntryFragment_ViewBinding(final FastEntryFragment target, View source) {
    this.target = target;

    View view;
    target.statusMessage = Utils.findRequiredViewAsType(source, R.id.ffe_status_message, "field 'statusMessage'", TextView.class);
    // A single lookup serves both the field and the listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.ffe_touch_id, "field 'touchId' and method 'onTouchIdClick'");
    target.touchId = view;
    touchIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTouchIdClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ffe_do_not_use, "method 'onDontUseFastLogin'");
    doNotUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDontUseFastLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ffe_pattern_key, "method 'onPatternKeyClick'");
    patternKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPatternKeyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ffe_smart_code, "method 'onSmartCodeClick'");
    smartCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSmartCodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    FastEntryFragment target = this.target;
    // The first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusMessage = null;
    target.touchId = null;

    touchIdView.setOnClickListener(null);
    touchIdView = null;
    doNotUseView.setOnClickListener(null);
    doNotUseView = null;
    patternKeyView.setOnClickListener(null);
    patternKeyView = null;
    smartCodeView.setOnClickListener(null);
    smartCodeView = null;
  }
}
