/*
 * Binds the control screen's single NonSwipeableViewPager to ControlFragment.pager and clears it
 * on unbind, which throws if called twice.
 */
package by.st.a100.fragments.control;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;
import by.st.a100.view.NonSwipeableViewPager;

public final class ControlFragment_ViewBinding implements Unbinder {
    private ControlFragment target;

    @UiThread
    public ControlFragment_ViewBinding(ControlFragment target, View source) {
        this.target = target;

        // A missing fsc_pager id, or a view there that is not a NonSwipeableViewPager, makes this
        // lookup throw.
        target.pager = Utils.findRequiredViewAsType(source, R.id.fsc_pager, "field 'pager'", NonSwipeableViewPager.class);
    }

    @Override
    public void unbind() {
        ControlFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pager = null;
    }
}
