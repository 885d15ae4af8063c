/*
 * Wires a dialog's twenty colour swatches to it with ButterKnife: each swatch's click goes to the
 * dialog's onItemClicked, and the same swatches are handed over as one list. The constructor looks
 * up the views dcp_color1 through dcp_color20 in the given source view, keeps each one in its own
 * field and attaches a debounced click listener to it, then fills the dialog's colorPickerItems.
 * unbind reverses this once: it drops the list, removes every listener and clears every held
 * reference. A second unbind call fails, because the target reference is cleared on the first
 * call.
 */
package by.st.a100.fragments.card.edit.dialogs;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;
import by.st.a100.view.ColorPickerItem;

/**
 * Holds the bound dialog and the twenty clickable views so that unbind can later detach exactly
 * the listeners the constructor attached.
 */
public final class CardColorPickerDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses the null value to detect a
   * repeated call.
   */
  private CardColorPickerDialog target;

  /**
   * Each colorNView field keeps the view found for dcp_colorN; unbind needs these references to
   * remove its listener.
   */
  private View color1View;

  private View color2View;

  private View color3View;

  private View color4View;

  private View color5View;

  private View color6View;

  private View color7View;

  private View color8View;

  private View color9View;

  private View color10View;

  private View color11View;

  private View color12View;

  private View color13View;

  private View color14View;

  private View color15View;

  private View color16View;

  private View color17View;

  private View color18View;

  private View color19View;

  private View color20View;

  /**
   * Must run before the dialog uses colorPickerItems or expects clicks, since both are set up only
   * here. The lookups go in order dcp_color1 to dcp_color20, and the first missing id aborts the
   * whole binding.
   */
  @UiThread
  public CardColorPickerDialog_ViewBinding(CardColorPickerDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the source has no view with this id; the
    // description string names the method being bound so the error points to it.
    view = Utils.findRequiredView(source, R.id.dcp_color1, "method 'onItemClicked'");
    color1View = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so quick repeated taps do not call onItemClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // castParam casts the clicked view to ColorPickerItem before passing it on. If the view
        // has some other type, it throws IllegalStateException naming doClick and onItemClicked
        // rather than a bare ClassCastException. The listener captures target, so each swatch view
        // holds a reference to the dialog until unbind removes the listener.
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    // Swatches 2 to 20 repeat the same three steps as swatch 1: look up the view, store it, attach
    // a listener that forwards to the one shared handler. onItemClicked therefore tells swatches
    // apart only by the ColorPickerItem it receives.
    view = Utils.findRequiredView(source, R.id.dcp_color2, "method 'onItemClicked'");
    color2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dcp_color3, "method 'onItemClicked'");
    color3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dcp_color4, "method 'onItemClicked'");
    color4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dcp_color5, "method 'onItemClicked'");
    color5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dcp_color6, "method 'onItemClicked'");
    color6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dcp_color7, "method 'onItemClicked'");
    color7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dcp_color8, "method 'onItemClicked'");
    color8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dcp_color9, "method 'onItemClicked'");
    color9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dcp_color10, "method 'onItemClicked'");
    color10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dcp_color11, "method 'onItemClicked'");
    color11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dcp_color12, "method 'onItemClicked'");
    color12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dcp_color13, "method 'onItemClicked'");
    color13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dcp_color14, "method 'onItemClicked'");
    color14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dcp_color15, "method 'onItemClicked'");
    color15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dcp_color16, "method 'onItemClicked'");
    color16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dcp_color17, "method 'onItemClicked'");
    color17View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dcp_color18, "method 'onItemClicked'");
    color18View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dcp_color19, "method 'onItemClicked'");
    color19View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    // Last of the twenty click bindings; an added swatch id needs its own field, a block like this
    // one, an entry in the list below and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.dcp_color20, "method 'onItemClicked'");
    color20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(Utils.castParam(clickedView, "doClick", 0, "onItemClicked", 0, ColorPickerItem.class));
      }
    });
    // Looks up the same twenty ids again, this time typed as ColorPickerItem, and passes them in
    // id order to listFilteringNull. Each findRequiredViewAsType call either returns a view or
    // throws, so no null reaches the filter and the list always holds twenty items. Index 0 is
    // dcp_color1 and index 19 is dcp_color20, so list position i matches dcp_color(i+1). A view of
    // the wrong type makes the lookup throw with the field name in the message.
    target.colorPickerItems = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.dcp_color1, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color2, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color3, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color4, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color5, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color6, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color7, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color8, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color9, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color10, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color11, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color12, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color13, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color14, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color15, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color16, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color17, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color18, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color19, "field 'colorPickerItems'", ColorPickerItem.class), Utils.findRequiredViewAsType(source, R.id.dcp_color20, "field 'colorPickerItems'", ColorPickerItem.class));
  }

  /**
   * Releases the bindings made in the constructor; it may be called exactly once per instance.
   */
  @Override
  public void unbind() {
    CardColorPickerDialog target = this.target;
    // A repeated unbind, or one after the fields are cleared, is reported as an error instead of
    // hitting null view fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so even a call that fails partway cannot be
    // repeated.
    this.target = null;

    // Drops the dialog's list so the dialog no longer refers to the swatch views after unbinding.
    target.colorPickerItems = null;

    // Removing the listener breaks the reference each view holds to the dialog through the
    // captured target. Nulling the field then releases the view from this binding.
    color1View.setOnClickListener(null);
    color1View = null;
    color2View.setOnClickListener(null);
    color2View = null;
    color3View.setOnClickListener(null);
    color3View = null;
    color4View.setOnClickListener(null);
    color4View = null;
    color5View.setOnClickListener(null);
    color5View = null;
    color6View.setOnClickListener(null);
    color6View = null;
    color7View.setOnClickListener(null);
    color7View = null;
    color8View.setOnClickListener(null);
    color8View = null;
    color9View.setOnClickListener(null);
    color9View = null;
    color10View.setOnClickListener(null);
    color10View = null;
    color11View.setOnClickListener(null);
    color11View = null;
    color12View.setOnClickListener(null);
    color12View = null;
    color13View.setOnClickListener(null);
    color13View = null;
    color14View.setOnClickListener(null);
    color14View = null;
    color15View.setOnClickListener(null);
    color15View = null;
    color16View.setOnClickListener(null);
    color16View = null;
    color17View.setOnClickListener(null);
    color17View = null;
    color18View.setOnClickListener(null);
    color18View = null;
    color19View.setOnClickListener(null);
    color19View = null;
    // Last of the twenty listener removals. Once it runs, no swatch click can reach onItemClicked,
    // and this object holds no views or dialog.
    color20View.setOnClickListener(null);
    color20View = null;
  }
}
