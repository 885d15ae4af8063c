/*
 * Looks up the fragment's required WebView by id; findRequiredViewAsType throws if the view is
 * absent or is not a WebView.
 */
package by.st.a100.fragments.registration.offert;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class OffertFragment_ViewBinding implements Unbinder {

    private OffertFragment target;

    private View boundView;

    @UiThread
    public OffertFragment_ViewBinding(OffertFragment target, View source) {
        // The quoted text names the field in the error raised when the lookup fails.
        WebView offertWebView = Utils.findRequiredViewAsType(source, R.id.foff_offert, "field 'offertWebView'", WebView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
