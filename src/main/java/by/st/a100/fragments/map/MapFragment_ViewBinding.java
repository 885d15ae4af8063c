/*
 * Binds the map screen: the MapView, an address container with its text, and a floating button
 * whose taps call onMoveToUserLocationClick. The constructor fills the fragment's fields from the
 * source view and keeps the button so unbind can detach its listener. Unbind then nulls all four
 * fields.
 */
package by.st.a100.fragments.map;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  private View locationButtonView;

  @UiThread
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    View view;
    target.map = Utils.findRequiredViewAsType(source, R.id.fm_map, "field 'map'", MapView.class);
    target.addressContainer = Utils.findRequiredView(source, R.id.fm_address_container, "field 'addressContainer'");
    target.address = Utils.findRequiredViewAsType(source, R.id.fm_location_address, "field 'address'", TextView.class);
    // The button is both a field and a click target, so it is fetched once and then cast
    // separately. The description string names both uses for the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.fm_my_location, "field 'locationButton' and method 'onMoveToUserLocationClick'");
    target.locationButton = Utils.castView(view, R.id.fm_my_location, "field 'locationButton'", FloatingActionButton.class);
    locationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoveToUserLocationClick();
      }
    });
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    // Because target is nulled on the first call, calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map = null;
    target.addressContainer = null;
    target.address = null;
    target.locationButton = null;

    // Detaching the listener releases the hold that the button keeps on the fragment through the
    // anonymous class.
    locationButtonView.setOnClickListener(null);
    locationButtonView = null;
  }
}
