/*
 * Connects a StationItem's view fields to child views found by resource ID inside a given source
 * view, and releases them again in unbind. The constructor must run first. unbind may then be
 * called only once, because it clears the stored target and a second call throws.
 */
package by.st.a100.items.station;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

@SuppressWarnings("unchecked")
public final class StationItem_ViewBinding implements Unbinder {
    /**
     * Holds the bound item until unbind; null afterwards marks the bindings as already cleared.
     */
    private StationItem target;

    @UiThread
    public StationItem_ViewBinding(StationItem target, View source) {
        this.target = target;

        // Each ID must exist under source, or the lookup fails. The quoted text names the field in
        // that error, and the typed variant also checks the view against the given class.
        target.pinImage = Utils.findRequiredViewAsType(source, R.id.ifs_pin, "field 'pinImage'", ImageView.class);
        target.distance = Utils.findRequiredViewAsType(source, R.id.ifs_distance, "field 'distance'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.ifs_address, "field 'address'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.ifs_name, "field 'name'", TextView.class);
        // The six fuel tags are kept as plain View, so no type check is made for them.
        target.ai92 = Utils.findRequiredView(source, R.id.ifs_tag_AI92, "field 'ai92'");
        target.ai95 = Utils.findRequiredView(source, R.id.ifs_tag_AI95, "field 'ai95'");
        target.ai98 = Utils.findRequiredView(source, R.id.ifs_tag_AI98, "field 'ai98'");
        target.diesel = Utils.findRequiredView(source, R.id.ifs_tag_diesel, "field 'diesel'");
        target.gas = Utils.findRequiredView(source, R.id.ifs_tag_gas, "field 'gas'");
        target.adblue = Utils.findRequiredView(source, R.id.ifs_tag_adblue, "field 'adblue'");
    }

    @Override
    public void unbind() {
        // The local copy keeps the item reachable for the nulling below after the field is
        // cleared.
        StationItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pinImage = null;
        target.distance = null;
        target.address = null;
        target.name = null;
        target.ai92 = null;
        target.ai95 = null;
        target.ai98 = null;
        target.diesel = null;
        target.gas = null;
        target.adblue = null;
    }
}
