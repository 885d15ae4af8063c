/*
 * Stores a drawer row's container layout, icon and title views in the item's fields on
 * construction and nulls them in unbind; no listeners are attached.
 */
package by.st.a100.items.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class DrawerRowItem_ViewBinding implements Unbinder {

    private DrawerRowItem target;

    @UiThread
    public DrawerRowItem_ViewBinding(DrawerRowItem target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has the wrong class.
        target.item = Utils.findRequiredViewAsType(source, R.id.idr_item, "field 'item'", LinearLayout.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.idr_icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.idr_title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        DrawerRowItem target = this.target;
        // Unbinding twice throws here, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item = null;
        target.icon = null;
        target.title = null;
    }
}
