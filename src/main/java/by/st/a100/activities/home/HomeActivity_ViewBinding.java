/*
 * Adds the home screen's drawer and drawer list to the shared toolbar binding. The base
 * constructor runs first, and the base unbind runs after the two home fields are cleared.
 */
package by.st.a100.activities.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import by.st.a100.R;
import by.st.a100.activities.base.BaseActivity_ViewBinding;

public final class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the decor view, so both the toolbar ids and the drawer ids are searched within one
        // window layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        // The toolbar fields are bound before the drawer fields, and a missing toolbar view fails
        // here first.
        super(target, source);
        this.target = target;

        target.drawer = Utils.findRequiredViewAsType(source, R.id.ah_drawer, "field 'drawer'", DrawerLayout.class);
        target.drawerMenu = Utils.findRequiredViewAsType(source, R.id.ah_recycler, "field 'drawerMenu'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawer = null;
        target.drawerMenu = null;

        // Called last, so the base class clears the toolbar fields after this class checks its own
        // target.
        super.unbind();
    }
}
