/*
 * Binds the preferences screen to a PreferencesFragment, starting from the
 * location-permission-message switch. That switch must exist in source and be a SwitchCompat, or
 * binding stops with an IllegalStateException naming that field.
 */
package by.st.a100.fragments.preferences;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class PreferencesFragment_ViewBinding implements Unbinder {
  private PreferencesFragment target;

  private View switchView1;

  private View switchView2;

  private View switchView3;

  private View switchView4;

  private View switchView5;

  private View switchView6;

  private View switchView7;

  private View switchView8;

  private View switchView9;

  @UiThread
  public PreferencesFragment_ViewBinding(final PreferencesFragment fragment, View source) {
    View view;

    // The description names both the field and its handler method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.fprfrn_show_location_permission_message_switch, "field 'showLocationPermissionMessageSwitch' and method 'onShowLocationPermissionMessageSwitch'");
    Utils.castView(view, R.id.fprfrn_show_location_permission_message_switch, "field 'showLocationPermissionMessageSwitch'", SwitchCompat.class);
    // Binding never completes: construction always ends with a NullPointerException.
    throw null;
  }

  @Override
  public void unbind() {
    // No target is ever kept here, so unbind has nothing to clear and reports the bindings as
    // already cleared.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
