package app.header

import android.content.Context
import android.view.View
import app.ui.base.AbstractViewBinder
import by.st.a100.R

/**
 * The drawer's first row: the app's logo.
 */
class HeaderRowItem : AbstractViewBinder() {

    override fun getLayoutRes() = R.layout.item_drawer_header

    override fun bind(context: Context, view: View) {}
}
