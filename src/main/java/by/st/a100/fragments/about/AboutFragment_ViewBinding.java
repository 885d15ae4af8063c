/*
 * Wires the about screen. The info container, icon and version text are found and stored on the
 * fragment, one touch handler and six click handlers are attached, and each handler forwards to a
 * fragment method. Every lookup is required, so a layout missing one of these ids makes
 * construction throw. unbind detaches the touch handler and nulls the three fields.
 */
package by.st.a100.fragments.about;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    target.appAboutContainer = Utils.findRequiredViewAsType(source, R.id.fa_app_about_container, "field 'appAboutContainer' and method 'onAppAboutContainer'", LinearLayout.class);
    // A raw touch listener is used rather than a click listener, so every touch event reaches
    // onAppAboutContainer without debouncing. Whether the event is consumed depends on what that
    // method returns.
    target.appAboutContainer.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onAppAboutContainer(p0, p1);
      }
    });
    target.appAboutIcon = Utils.findRequiredViewAsType(source, R.id.fi_app_about_icon, "field 'appAboutIcon'", ImageView.class);
    target.appVersionView = Utils.findRequiredViewAsType(source, R.id.fa_app_version, "field 'appVersionView'", TextView.class);
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run again
    // after a handled click, so a quick double tap does not call the handler twice.
    Utils.findRequiredView(source, R.id.fa_about_button, "method 'onAboutClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick();
      }
    });
    // These click views are looked up only to attach listeners, and no reference to them is kept,
    // so unbind does not remove these six listeners.
    Utils.findRequiredView(source, R.id.fa_contacts_phone_call_container, "method 'onCallService'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallService();
      }
    });
    Utils.findRequiredView(source, R.id.fa_contacts_go_to_site_container, "method 'onGoToA100Click'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToA100Click();
      }
    });
    Utils.findRequiredView(source, R.id.fa_partners_go_to_site_container, "method 'onGoToWebpayClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToWebpayClick();
      }
    });
    Utils.findRequiredView(source, R.id.fa_guarantees_container, "method 'onGuaranteesClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuaranteesClick();
      }
    });
    Utils.findRequiredView(source, R.id.fa_offert_container, "method 'onOffertClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOffertClick();
      }
    });
    Utils.findRequiredView(source, R.id.fa_policy_container, "method 'onPolicyClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPolicyClick();
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener is removed before the field is nulled, because afterwards the container can no
    // longer be reached from here.
    target.appAboutContainer.setOnTouchListener(null);
    target.appAboutContainer = null;
    target.appAboutIcon = null;
    target.appVersionView = null;
  }
}
