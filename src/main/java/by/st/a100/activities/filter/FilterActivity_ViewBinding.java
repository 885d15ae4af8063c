/*
 * Wires the filter screen's switches, services label and container rows to fields and click
 * handlers of the activity, on top of the toolbar binding done by the base class. The constructor
 * binds the base fields first, then the switches, then each container with its click listener.
 * Each container view is kept in a private field so unbind can remove its listener, then clear the
 * activity fields, and hand over to the base unbind last. Handlers call straight into the
 * activity, so they need the activity to still be bound.
 */
package by.st.a100.activities.filter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;
import by.st.a100.activities.base.BaseActivity_ViewBinding;

public final class FilterActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept with the subclass type so the activity-specific fields can be assigned; the base class
     * keeps its own reference.
     */
    private FilterActivity target;

    /**
     * Held only so unbind can detach the listeners; the activity itself never receives these
     * views.
     */
    private View coffeeContainerView;
    private View serviceContainerView;
    private View ai98ContainerView;
    private View ai95ContainerView;
    private View ai92ContainerView;
    private View dieselContainerView;
    private View gasContainerView;
    private View adblueContainerView;

    @UiThread
    public FilterActivity_ViewBinding(FilterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FilterActivity_ViewBinding(final FilterActivity target, View source) {
        // Must come first so the toolbar fields and the base target are set before this class
        // binds anything.
        super(target, source);
        this.target = target;

        target.switch92 = Utils.findRequiredViewAsType(source, R.id.af_enabled_ai92, "field 'switch92'", SwitchCompat.class);
        target.switch95 = Utils.findRequiredViewAsType(source, R.id.af_enabled_ai95, "field 'switch95'", SwitchCompat.class);
        target.switch98 = Utils.findRequiredViewAsType(source, R.id.af_enabled_ai98, "field 'switch98'", SwitchCompat.class);
        target.switchDiesel = Utils.findRequiredViewAsType(source, R.id.af_enabled_diesel, "field 'switchDiesel'", SwitchCompat.class);
        target.switchGas = Utils.findRequiredViewAsType(source, R.id.af_enabled_gas, "field 'switchGas'", SwitchCompat.class);
        target.switchAdblue = Utils.findRequiredViewAsType(source, R.id.af_enabled_adblue, "field 'switchAdblue'", SwitchCompat.class);
        target.switchCoffee = Utils.findRequiredViewAsType(source, R.id.af_enabled_coffee, "field 'switchCoffee'", SwitchCompat.class);

        View view;

        // One lookup serves both a field and a click method, so the error text names both.
        view = Utils.findRequiredView(source, R.id.af_coffee_container, "field 'coffeeContainer' and method 'onCoffeeContainerClick'");
        // castView checks the type after the plain lookup and throws if the container is not a
        // FrameLayout.
        target.coffeeContainer = Utils.castView(view, R.id.af_coffee_container, "field 'coffeeContainer'", FrameLayout.class);
        coffeeContainerView = view;
        // The debouncing listener collapses rapid repeated clicks, so the handler runs once rather
        // than once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCoffeeContainerClick();
            }
        });

        // Bound by field only; it gets no click listener and so has no view field to clean up.
        target.services = Utils.findRequiredViewAsType(source, R.id.af_picked_services, "field 'services'", TextView.class);

        // Bound by method only; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.af_service_container, "method 'onServiceClick'");
        serviceContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onServiceClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.af_ai98_container, "method 'onAI98ContainerClick'");
        ai98ContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAI98ContainerClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.af_ai95_container, "method 'onAI95ContainerClick'");
        ai95ContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAI95ContainerClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.af_ai92_container, "method 'onAI92ContainerClick'");
        ai92ContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAI92ContainerClick();
            }
        });

        // The handler name is used exactly as declared on the activity.
        view = Utils.findRequiredView(source, R.id.af_diesel_container, "method 'onDieslContainerClick'");
        dieselContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDieslContainerClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.af_gas_container, "method 'onGasContainerClick'");
        gasContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGasContainerClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.af_adblue_container, "method 'onAdblueContainerClick'");
        adblueContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdblueContainerClick();
            }
        });
    }

    @Override
    public void unbind() {
        FilterActivity target = this.target;
        // Calling unbind twice throws here, before any listener or field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields keeps the binding from holding views once the activity lets them
        // go.
        target.switch92 = null;
        target.switch95 = null;
        target.switch98 = null;
        target.switchDiesel = null;
        target.switchGas = null;
        target.switchAdblue = null;
        target.switchCoffee = null;
        target.coffeeContainer = null;
        target.services = null;

        // Each listener is removed before its view reference is dropped, so the view no longer
        // holds the anonymous listener or, through it, the activity.
        coffeeContainerView.setOnClickListener(null);
        coffeeContainerView = null;
        serviceContainerView.setOnClickListener(null);
        serviceContainerView = null;
        ai98ContainerView.setOnClickListener(null);
        ai98ContainerView = null;
        ai95ContainerView.setOnClickListener(null);
        ai95ContainerView = null;
        ai92ContainerView.setOnClickListener(null);
        ai92ContainerView = null;
        dieselContainerView.setOnClickListener(null);
        dieselContainerView = null;
        gasContainerView.setOnClickListener(null);
        gasContainerView = null;
        adblueContainerView.setOnClickListener(null);
        adblueContainerView = null;

        // Runs last so the base class clears the toolbar fields and applies its own
        // already-cleared check.
        super.unbind();
    }
}
