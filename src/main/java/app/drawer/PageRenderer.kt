/*
 * Describes a drawer page: its layout resource plus two binding hooks that take a Context and
 * view.
 */
package app.drawer

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes

interface PageRenderer {

    @LayoutRes
    fun getLayoutRes(): Int

    fun bind(context: Context, view: View)

    fun bindViews(context: Context, view: View)
}
