/*
 * Binds a SelectCardFragment to its layout. Four views (the card list container, the empty-state
 * message, the RecyclerView and its swipe-to-refresh wrapper) are assigned into the fragment's
 * fields, and clicks on the bind-card view go to onBindCardClick. unbind clears those fields and
 * the listener, once.
 */
package by.st.a100.fragments.calculation.card;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class SelectCardFragment_ViewBinding implements Unbinder {
  private SelectCardFragment target;

  private View bindCardView;

  @UiThread
  public SelectCardFragment_ViewBinding(final SelectCardFragment target, View source) {
    this.target = target;

    View view;
    target.cardsLayout = Utils.findRequiredViewAsType(source, R.id.fsc_cards_layout, "field 'cardsLayout'", LinearLayout.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.fsc_empty_message, "field 'emptyMessage'", LinearLayout.class);
    target.cards = Utils.findRequiredViewAsType(source, R.id.fsc_cards, "field 'cards'", RecyclerView.class);
    target.cardsRefresh = Utils.findRequiredViewAsType(source, R.id.fsc_cards_refresh, "field 'cardsRefresh'", SwipeRefreshLayout.class);
    // bindCardView is kept only so unbind can remove this listener; the fragment gets no field for
    // it.
    view = Utils.findRequiredView(source, R.id.fsc_bind_card, "method 'onBindCardClick'");
    bindCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindCardClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardsLayout = null;
    target.emptyMessage = null;
    target.cards = null;
    target.cardsRefresh = null;

    // The anonymous listener holds the final target parameter, so it must be removed here or the
    // view would keep the fragment alive.
    bindCardView.setOnClickListener(null);
    bindCardView = null;
  }
}
