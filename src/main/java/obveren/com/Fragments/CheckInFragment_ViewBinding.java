/*
 * Binds CheckInFragment's two RecyclerViews and two arrow ImageViews from its layout and routes
 * arrow clicks to onClickLeft and onClickRight. The constructor assigns the fragment fields and
 * keeps the clickable views, and unbind later clears both.
 */
package obveren.com.Fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obveren.com.director.R;

@SuppressWarnings("ALL")
public class CheckInFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CheckInFragment target;

  private View imgArrowLeftClickView;

  private View imgArrowRightClickView;

  @UiThread
  public CheckInFragment_ViewBinding(final CheckInFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerStudent = Utils.findRequiredViewAsType(source, R.id.recyclerStudent, "field 'recyclerStudent'", RecyclerView.class);
    target.recyclerDay = Utils.findRequiredViewAsType(source, R.id.recyclerDay, "field 'recyclerDay'", RecyclerView.class);
    // The arrow view serves two roles, as the imgArrowLeft field and as the click source for
    // onClickLeft. Both roles come from a single lookup.
    view = Utils.findRequiredView(source, R.id.imgArrowLeft, "field 'imgArrowLeft' and method 'onClickLeft'");
    target.imgArrowLeft = Utils.castView(view, R.id.imgArrowLeft, "field 'imgArrowLeft'", ImageView.class);
    imgArrowLeftClickView = view;
    // The debounced listener ignores repeat taps until the next main-loop pass, so one fast double
    // tap moves only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgArrowRight, "field 'imgArrowRight' and method 'onClickRight'");
    target.imgArrowRight = Utils.castView(view, R.id.imgArrowRight, "field 'imgArrowRight'", ImageView.class);
    imgArrowRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
  }

  @Override
  public void unbind() {
    CheckInFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerStudent = null;
    target.recyclerDay = null;
    target.imgArrowLeft = null;
    target.imgArrowRight = null;

    // The listeners capture the fragment, so they are removed here to release it from the views.
    imgArrowLeftClickView.setOnClickListener(null);
    imgArrowLeftClickView = null;
    imgArrowRightClickView.setOnClickListener(null);
    imgArrowRightClickView = null;
  }
}
