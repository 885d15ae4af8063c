/*
 * Looks up the card-list screen's views by id in a root view, stores them in a CardListFragment's
 * fields, and sends clicks on the bind-new-card view to onBindCardClick; unbind undoes all of it.
 * The constructor runs on the UI thread against an inflated layout. Unbind may run only once.
 */
package by.st.a100.fragments.card.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class CardListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null here marks the bindings as already cleared.
     */
    private CardListFragment target;

    /**
     * Kept so unbind can detach the listener, which captures the fragment as target.
     */
    private View bindNewCardView;

    @UiThread
    public CardListFragment_ViewBinding(final CardListFragment target, View source) {
        this.target = target;

        target.infoMessage = Utils.findRequiredViewAsType(source, R.id.fcl_info_message, "field 'infoMessage'", LinearLayout.class);
        target.infoMessageText = Utils.findRequiredViewAsType(source, R.id.fcl_info_message_text, "field 'infoMessageText'", TextView.class);
        target.cards = Utils.findRequiredViewAsType(source, R.id.fcl_cards, "field 'cards'", RecyclerView.class);
        target.cardsRefresh = Utils.findRequiredViewAsType(source, R.id.fcl_cards_refresh, "field 'cardsRefresh'", SwipeRefreshLayout.class);
        // The description names the handler method, not a field, so a missing id reports which
        // click binding failed.
        bindNewCardView = Utils.findRequiredView(source, R.id.fcl_bind_new_card, "method 'onBindCardClick'");
        // The debouncing listener drops further clicks until the reset it posts to the main thread
        // runs, so a fast double tap calls onBindCardClick once.
        bindNewCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onBindCardClick();
            }
        });
    }

    @Override
    public void unbind() {
        CardListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.infoMessage = null;
        target.infoMessageText = null;
        target.cards = null;
        target.cardsRefresh = null;

        bindNewCardView.setOnClickListener(null);
        bindNewCardView = null;
    }
}
