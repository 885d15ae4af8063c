/*
 * Renders one navigation drawer row per NavigationItem, styled as active or inactive from a flag
 * the item holds. createAll builds a row for each NavigationItem constant in declaration order and
 * marks only the first one as selected. setSelected changes just the flag, so the row's look only
 * changes on its next bind.
 */
package by.st.a100.items.drawer

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.menu.NavigationItem
import app.ui.base.AbstractViewBinder
import butterknife.BindView
import by.st.a100.R

class DrawerRowItem private constructor(val drawerItem: NavigationItem, private var selected: Boolean) :
    AbstractViewBinder() {

    @BindView(R.id.idr_icon)
    lateinit var icon: ImageView

    @BindView(R.id.idr_title)
    lateinit var title: TextView

    @BindView(R.id.idr_item)
    lateinit var item: LinearLayout

    override fun bind(context: Context, view: View) {

        // The selected branch applies the active background, active icon and active text style and
        // marks the view as selected; both branches set the same title.
        if (selected) {
            view.isSelected = true

            item.setBackgroundColor(context.resources.getColor(R.color.colorDrawerActive))

            icon.setImageResource(drawerItem.activeIconRes)

            // The single-argument setTextAppearance exists only from API 23, so older devices use
            // the overload that takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                title.setTextAppearance(R.style.A100Text_DrawerText_Active)
            } else {
                title.setTextAppearance(context, R.style.A100Text_DrawerText_Active)
            }
            title.setText(drawerItem.titleRes)
        } else {
            view.isSelected = false

            item.setBackgroundColor(context.resources.getColor(R.color.colorDrawerNonActive))

            icon.setImageResource(drawerItem.iconRes)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                title.setTextAppearance(R.style.A100Text_DrawerText_NonActive)
            } else {
                title.setTextAppearance(context, R.style.A100Text_DrawerText_NonActive)
            }
            title.setText(drawerItem.titleRes)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_drawer_row
    }

    fun isSelected(): Boolean {
        return selected
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    companion object DrawerRowItemFactory {
        fun createAll(): List<DrawerRowItem> {
            val drawerRowItems = mutableListOf<DrawerRowItem>()
            for (navigationItem in NavigationItem.values()) {
                // The list is empty only on the first pass, so with four constants the flags come
                // out as true, false, false, false.
                drawerRowItems.add(DrawerRowItem(navigationItem, drawerRowItems.isEmpty()))
            }
            return drawerRowItems
        }
    }
}
