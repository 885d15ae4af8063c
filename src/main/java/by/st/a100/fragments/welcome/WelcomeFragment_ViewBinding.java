/*
 * Connects the welcome fragment to its layout: the pager, page indicator, title and description
 * are stored in the fragment, and the next and finish buttons are both stored as fields and wired
 * to the fragment's click handlers. unbind nulls all six fields and removes both listeners, and
 * succeeds once per binding.
 */
package by.st.a100.fragments.welcome;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

import me.relex.circleindicator.CircleIndicator;

public final class WelcomeFragment_ViewBinding implements Unbinder {

    private WelcomeFragment target;

    /**
     * Holds the next button so unbind can remove its listener after the fragment's nextButton
     * field has already been nulled.
     */
    private View viewNext;

    private View viewFinish;

    @UiThread
    public WelcomeFragment_ViewBinding(final WelcomeFragment target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(source, R.id.fw_pager, "field 'pager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.fw_indicator, "field 'indicator'", CircleIndicator.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.fw_title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.fw_description, "field 'description'", TextView.class);

        View view;
        // One lookup serves both the nextButton field and the click target; castView throws if the
        // view is not a Button.
        view = Utils.findRequiredView(source, R.id.fw_next, "field 'nextButton' and method 'onNextButtonClick'");
        target.nextButton = Utils.castView(view, R.id.fw_next, "field 'nextButton'", Button.class);
        viewNext = view;
        // The debouncing listener ignores repeat clicks until its re-enable post runs, so fast
        // double taps call onNextButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextButtonClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.fw_finish, "field 'finishButton' and method 'onFinishButtonClick'");
        target.finishButton = Utils.castView(view, R.id.fw_finish, "field 'finishButton'", Button.class);
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinishButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        WelcomeFragment target = this.target;
        // Checked first so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.indicator = null;
        target.title = null;
        target.description = null;
        target.nextButton = null;
        target.finishButton = null;

        viewNext.setOnClickListener(null);
        viewNext = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
    }
}
