/*
 * Looks up the required add-new-vehicle view by id and attaches a debouncing click listener to it,
 * keeping the view in viewAddNewVehicle.
 */
package by.st.a100.fragments.vehicle.list;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class VehicleListFragment_ViewBinding implements Unbinder {

    private VehicleListFragment target;

    private View viewAddNewVehicle;

    @UiThread
    public VehicleListFragment_ViewBinding(final VehicleListFragment target, View source) {
        View view;
        // findRequiredView throws if source has no view with this id, and the quoted text names
        // the handler in that message.
        view = Utils.findRequiredView(source, R.id.addNewVehicle, "method 'onAddNewVehicleClick'");
        viewAddNewVehicle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                throw null;
            }
        });
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
