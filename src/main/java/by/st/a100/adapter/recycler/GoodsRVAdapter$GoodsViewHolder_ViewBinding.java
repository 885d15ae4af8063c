/*
 * Copies the two text views found in a goods row into the holder's fields, and nulls them again on
 * unbind. Each lookup throws if its view is missing or is not a TextView.
 */
package by.st.a100.adapter.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

/**
 * Binds the goods row's name and price. The row click is set by the holder itself.
 */
public final class GoodsRVAdapter$GoodsViewHolder_ViewBinding implements Unbinder {

  private GoodsRVAdapter.GoodsViewHolder target;

  @UiThread
  public GoodsRVAdapter$GoodsViewHolder_ViewBinding(GoodsRVAdapter.GoodsViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsRVAdapter.GoodsViewHolder target = this.target;
    // target is nulled right after this check, so a second unbind throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPrice = null;
  }
}
