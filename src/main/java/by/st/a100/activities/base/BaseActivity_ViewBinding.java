/*
 * Binds the shared toolbar views of the base activity by resource id and later nulls them again.
 * Subclass bindings call this constructor first and call this unbind last, so the toolbar fields
 * are set before their own fields and cleared after them.
 */
package by.st.a100.activities.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

import com.google.android.material.tabs.TabLayout;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target) {
        // Looks the ids up under the window's decor view, so the whole window layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;

        // Each required lookup throws, with the quoted field text in its message, if the id is
        // absent or the view has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.toolbar_tabs, "field 'tabs'", TabLayout.class);
        target.optionView = Utils.findRequiredViewAsType(source, R.id.toolbar_options_menu, "field 'optionView'", LinearLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    /**
     * Subclass bindings must call super.unbind() so the toolbar fields are also cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        BaseActivity target = this.target;
        // A second unbind fails, because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tabs = null;
        target.optionView = null;
        target.toolbarTitle = null;
    }
}
