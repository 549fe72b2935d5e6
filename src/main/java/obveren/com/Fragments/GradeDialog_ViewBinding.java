/*
 * Connects GradeDialog's radio-button, progress-bar and medal-image fields to views in its layout.
 * It sends clicks on the gold, silver and bronze rows, the close icon and the submit button to the
 * matching dialog methods. It is created when ButterKnife.bind runs in onCreateView, and unbind
 * reverses every assignment and listener.
 */
package obveren.com.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obveren.com.director.R;

public class GradeDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it the guard against a second unbind.
   */
  private GradeDialog target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View layoutGoldClickView;

  private View layoutSilverClickView;

  private View layoutBronzeClickView;

  private View imgCrossClickView;

  private View btnSubmitClickView;

  @UiThread
  public GradeDialog_ViewBinding(final GradeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // stated type.
    target.rbGold = Utils.findRequiredViewAsType(source, R.id.rbGold, "field 'rbGold'", RadioButton.class);
    target.rbSilver = Utils.findRequiredViewAsType(source, R.id.rbSilver, "field 'rbSilver'", RadioButton.class);
    target.rbBronze = Utils.findRequiredViewAsType(source, R.id.rbBronze, "field 'rbBronze'", RadioButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imgMedal1 = Utils.findRequiredViewAsType(source, R.id.imgMedal1, "field 'imgMedal1'", ImageView.class);
    target.imgMedal2 = Utils.findRequiredViewAsType(source, R.id.imgMedal2, "field 'imgMedal2'", ImageView.class);
    target.imgMedal3 = Utils.findRequiredViewAsType(source, R.id.imgMedal3, "field 'imgMedal3'", ImageView.class);
    // The click target is the whole gold row (layoutGold), not the radio button, and a tap on it
    // calls setRbGold.
    view = Utils.findRequiredView(source, R.id.layoutGold, "method 'setRbGold'");
    layoutGoldClickView = view;
    // The debouncing listener ignores a click that comes right after another debounced click, so a
    // quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRbGold();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSilver, "method 'setRbSilver'");
    layoutSilverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRbSilver();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutBronze, "method 'setRbBronze'");
    layoutBronzeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRbBronze();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCross, "method 'close'");
    imgCrossClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'apiSaveMarks'");
    btnSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to TextView and passed in so apiSaveMarks can change its text.
        // If btnSubmit is not a TextView, castParam throws.
        target.apiSaveMarks(Utils.castParam(p0, "doClick", 0, "apiSaveMarks", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeDialog target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the dialog's references to views that are being discarded.
    target.rbGold = null;
    target.rbSilver = null;
    target.rbBronze = null;
    target.progressBar = null;
    target.imgMedal1 = null;
    target.imgMedal2 = null;
    target.imgMedal3 = null;

    layoutGoldClickView.setOnClickListener(null);
    layoutGoldClickView = null;
    layoutSilverClickView.setOnClickListener(null);
    layoutSilverClickView = null;
    layoutBronzeClickView.setOnClickListener(null);
    layoutBronzeClickView = null;
    imgCrossClickView.setOnClickListener(null);
    imgCrossClickView = null;
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
  }
}
