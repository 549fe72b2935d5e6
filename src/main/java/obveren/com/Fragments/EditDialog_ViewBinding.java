/*
 * Connects an EditDialog to its inflated view. The constructor looks up the required text field
 * and the done button in the source view, stores the field on the dialog, and sends debounced
 * clicks on the button to done(). unbind() undoes both steps and can run only once.
 */
package obveren.com.Fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obveren.com.director.R;

/**
 * Binds EditDialog's text field and wires btnDone to done().
 */
public class EditDialog_ViewBinding implements Unbinder {
  private EditDialog target;

  private View viewBtnDone;

  @UiThread
  public EditDialog_ViewBinding(final EditDialog target, View source) {
    this.target = target;

    View view;
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'done'");
    viewBtnDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override
  public void unbind() {
    EditDialog target = this.target;
    // The target is nulled on the first unbind, so a second call fails here rather than clearing
    // the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMessage = null;

    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
  }
}
