/*
 * Puts the card-binding fragment's WebView into its field. The constructor requires a WebView with
 * the fcb_webview id inside source, and throws if the view is missing or of another type.
 */
package by.st.a100.fragments.card.bind;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

/**
 * Fills the fragment's web view field from source; unbind clears it.
 */
public final class CardBindFragment_ViewBinding implements Unbinder {
    private CardBindFragment target;

    @UiThread
    public CardBindFragment_ViewBinding(CardBindFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.fcb_webview, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        CardBindFragment target = this.target;
        // The first unbind nulls target, so a repeated call ends here with an exception.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.webView = null;
    }
}
