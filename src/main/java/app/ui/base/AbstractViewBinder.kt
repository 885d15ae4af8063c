/*
 * Base page renderer whose bindViews gives the view to ButterKnife, which binds the subclass's
 * annotated fields; context goes unused.
 */
package app.ui.base

import android.content.Context
import android.view.View
import app.drawer.PageRenderer
import butterknife.ButterKnife

abstract class AbstractViewBinder : PageRenderer {

    override fun bindViews(context: Context, view: View) {
        ButterKnife.bind(this, view)
    }

}
