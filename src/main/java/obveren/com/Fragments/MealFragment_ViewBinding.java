/*
 * Assigns MealFragment's list, image, delete-layout and two text-field fields from its layout and
 * sends btnAddMeal clicks to addMeal. It is created by ButterKnife.bind in onCreateView, and
 * unbind clears the fields and removes the click listener.
 */
package obveren.com.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obveren.com.director.R;

public class MealFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it the guard against unbinding twice.
   */
  private MealFragment target;

  private View btnAddMealClickView;

  @UiThread
  public MealFragment_ViewBinding(final MealFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type. Note that etDate
    // fills selectedDateEditText and etMealDesc fills inputMealDescription.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.imgMeal = Utils.findRequiredViewAsType(source, R.id.imgMeal, "field 'imgMeal'", ImageView.class);
    target.layoutDelete = Utils.findRequiredViewAsType(source, R.id.layoutDelete, "field 'layoutDelete'", RelativeLayout.class);
    target.selectedDateEditText = Utils.findRequiredViewAsType(source, R.id.etDate, "field 'selectedDateEditText'", EditText.class);
    target.inputMealDescription = Utils.findRequiredViewAsType(source, R.id.etMealDesc, "field 'inputMealDescription'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnAddMeal, "method 'addMeal'");
    btnAddMealClickView = view;
    // The debouncing listener ignores a click that comes right after another debounced click, so a
    // quick double tap calls addMeal only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMeal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MealFragment target = this.target;
    // A second unbind throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.imgMeal = null;
    target.layoutDelete = null;
    target.selectedDateEditText = null;
    target.inputMealDescription = null;

    btnAddMealClickView.setOnClickListener(null);
    btnAddMealClickView = null;
  }
}
