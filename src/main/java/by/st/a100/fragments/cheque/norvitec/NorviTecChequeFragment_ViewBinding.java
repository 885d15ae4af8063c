/*
 * Copies thirteen views of the payment cheque layout into NorviTecChequeFragment and wires one
 * clickable view to onCloseClicked, keeping that view so its listener can be removed later. The
 * fragment may read these fields only between the constructor and unbind. Unbind nulls them all,
 * detaches the listener and can run only once, since it clears target and throws when target is
 * already null.
 */
package by.st.a100.fragments.cheque.norvitec;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

/**
 * Binds the loyalty-card cheque views and the continue-registration click to
 * NorviTecChequeFragment; unbind reverses both.
 */
public final class NorviTecChequeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here is how a repeated unbind is detected.
     */
    private NorviTecChequeFragment target;

    private View continueRegistrationView;

    @UiThread
    public NorviTecChequeFragment_ViewBinding(final NorviTecChequeFragment target, View source) {
        this.target = target;

        target.chequeView = Utils.findRequiredViewAsType(source, R.id.flcc_cheque, "field 'chequeView'", CardView.class);
        target.rrn = Utils.findRequiredViewAsType(source, R.id.flcc_rrn, "field 'rrn'", TextView.class);
        target.orderId = Utils.findRequiredViewAsType(source, R.id.flcc_order, "field 'orderId'", TextView.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.flcc_code, "field 'code'", TextView.class);
        target.transactionId = Utils.findRequiredViewAsType(source, R.id.flcc_transaction_id, "field 'transactionId'", TextView.class);
        target.total = Utils.findRequiredViewAsType(source, R.id.flcc_total, "field 'total'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.flcc_date, "field 'date'", TextView.class);
        // Looked up with findRequiredView rather than the typed variant, so the field gets a plain
        // View with no class check; only the id's presence is required.
        target.paymentStatusContainer = Utils.findRequiredView(source, R.id.flcc_payment_status_container, "field 'paymentStatusContainer'");
        target.paymentStatus = Utils.findRequiredViewAsType(source, R.id.flcc_payment_status, "field 'paymentStatus'", TextView.class);
        target.paymentCard = Utils.findRequiredViewAsType(source, R.id.flcc_payment_card, "field 'paymentCard'", TextView.class);
        target.norviTecBalance = Utils.findRequiredViewAsType(source, R.id.flcc_loyal_card_balance, "field 'norviTecBalance'", TextView.class);
        target.norviTecNumber = Utils.findRequiredViewAsType(source, R.id.flcc_loyal_card_number, "field 'norviTecNumber'", TextView.class);
        target.norviTecStatus = Utils.findRequiredViewAsType(source, R.id.flcc_loyal_card_status, "field 'norviTecStatus'", TextView.class);
        // The description string names a method rather than a field, so a missing id reports the
        // click binding that failed.
        continueRegistrationView = Utils.findRequiredView(source, R.id.frlc_continue_registration, "method 'onCloseClicked'");
        // The debouncing listener ignores clicks after the first until its reset, posted to the
        // main thread, runs, so rapid taps call onCloseClicked once.
        continueRegistrationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onCloseClicked();
            }
        });
    }

    @Override
    public void unbind() {
        NorviTecChequeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.chequeView = null;
        target.rrn = null;
        target.orderId = null;
        target.code = null;
        target.transactionId = null;
        target.total = null;
        target.date = null;
        target.paymentStatusContainer = null;
        target.paymentStatus = null;
        target.paymentCard = null;
        target.norviTecBalance = null;
        target.norviTecNumber = null;
        target.norviTecStatus = null;

        // Removing the listener drops the view's reference to the anonymous listener, which
        // captured the fragment as a final parameter, so the view no longer keeps the fragment
        // reachable.
        continueRegistrationView.setOnClickListener(null);
        continueRegistrationView = null;
    }
}
