/*
 * Stores four required views of the station screen in the fragment's fields when constructed and
 * nulls them in unbind; no click handlers are set.
 */
package by.st.a100.fragments.station;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class StationFragment_ViewBinding implements Unbinder {

    private StationFragment target;

    @UiThread
    public StationFragment_ViewBinding(StationFragment target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with the id or it is not the given class, and
        // the quoted text names the field in that message.
        target.srl = Utils.findRequiredViewAsType(source, R.id.fs_srl, "field 'srl'", SwipeRefreshLayout.class);
        target.stations = Utils.findRequiredViewAsType(source, R.id.fs_stations, "field 'stations'", RecyclerView.class);
        target.infoMessage = Utils.findRequiredViewAsType(source, R.id.fs_info_message, "field 'infoMessage'", LinearLayout.class);
        target.infoMessageText = Utils.findRequiredViewAsType(source, R.id.fs_info_message_text, "field 'infoMessageText'", TextView.class);
    }

    @Override
    public void unbind() {
        StationFragment target = this.target;
        // target is nulled first so a second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srl = null;
        target.stations = null;
        target.infoMessage = null;
        target.infoMessageText = null;
    }
}
