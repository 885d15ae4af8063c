/*
 * Binds the views of one child row to its ChildViewHolder and routes two of them, the delete
 * button and the gender container, to the holder's click methods. The constructor looks up each
 * view by id in the row and raises an error naming the field when one is missing. unbind must then
 * be called once to clear the listeners and fields.
 */
package by.st.a100.adapter.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;
import by.st.a100.view.Spinner;

public final class ChildAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private ChildAdapter.ChildViewHolder target;

  @UiThread
  public ChildAdapter$ChildViewHolder_ViewBinding(final ChildAdapter.ChildViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.frlc_delete_child, "field 'deleteButton' and method 'onDeleteButtonClick'");
    target.deleteButton = view;
    // The debouncing listener keeps rapid repeated taps from each calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButtonClick();
      }
    });
    target.dateOfBirth = Utils.findRequiredViewAsType(source, R.id.frlc_birth_year, "field 'dateOfBirth'", TextView.class);
    target.birthYearContainer = Utils.findRequiredView(source, R.id.frlc_birth_year_container, "field 'birthYearContainer'");
    target.genderSpinner = Utils.findRequiredViewAsType(source, R.id.frlc_select_gender, "field 'genderSpinner'", Spinner.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.frlc_gender_child, "field 'gender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frlc_gender_child_container, "field 'genderContainer' and method 'onSelectGenderClicked'");
    target.genderContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectGenderClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChildAdapter.ChildViewHolder target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the fields are nulled, while the views can still be reached.
    target.deleteButton.setOnClickListener(null);
    target.genderContainer.setOnClickListener(null);
    target.deleteButton = null;
    target.dateOfBirth = null;
    target.birthYearContainer = null;
    target.genderSpinner = null;
    target.gender = null;
    target.genderContainer = null;
  }
}
