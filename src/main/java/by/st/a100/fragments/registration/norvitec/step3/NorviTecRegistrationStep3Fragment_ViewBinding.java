/*
 * Connects the third registration step fragment to its layout: the constructor stores four
 * required views in the fragment and wires two views to its click handlers, and unbind later nulls
 * those fields and removes both listeners. unbind may succeed only once per constructor call.
 */
package by.st.a100.fragments.registration.norvitec.step3;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class NorviTecRegistrationStep3Fragment_ViewBinding implements Unbinder {

    private NorviTecRegistrationStep3Fragment target;

    /**
     * Kept so unbind can remove the add-child listener after the fragment's addChildBtn field has
     * already been nulled.
     */
    private View viewAddChild;

    private View viewContinueRegistration;

    @UiThread
    public NorviTecRegistrationStep3Fragment_ViewBinding(final NorviTecRegistrationStep3Fragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.frlc_add_child, "field 'addChildBtn' and method 'onAddChildClick'");
        target.addChildBtn = Utils.castView(view, R.id.frlc_add_child, "field 'addChildBtn'", Button.class);
        viewAddChild = view;
        // The debouncing listener ignores further clicks until its re-enable post has run, so a
        // quick double tap calls onAddChildClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddChildClick();
            }
        });
        target.inputDream = Utils.findRequiredViewAsType(source, R.id.frlc_dream, "field 'inputDream'", MaterialEditText.class);
        target.childRecyclerView = Utils.findRequiredViewAsType(source, R.id.frlc_child_recyclerview, "field 'childRecyclerView'", RecyclerView.class);
        target.noChildView = Utils.findRequiredView(source, R.id.frlc_no_child, "field 'noChildView'");
        // Only a click handler is bound here, so the fragment gets no field for this view.
        view = Utils.findRequiredView(source, R.id.frlc_continue_registration, "method 'onNextClick'");
        viewContinueRegistration = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        NorviTecRegistrationStep3Fragment target = this.target;
        // Copying target to a local and nulling the field first makes a second unbind throw here
        // instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addChildBtn = null;
        target.inputDream = null;
        target.childRecyclerView = null;
        target.noChildView = null;

        viewAddChild.setOnClickListener(null);
        viewAddChild = null;
        viewContinueRegistration.setOnClickListener(null);
        viewContinueRegistration = null;
    }
}
