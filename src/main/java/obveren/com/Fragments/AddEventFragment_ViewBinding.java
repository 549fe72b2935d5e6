/*
 * Connects AddEventFragment's fields to views in the inflated layout and routes clicks on five of
 * those views to the fragment's handler methods. The constructor looks up each required view by id
 * and assigns it to the matching fragment field. It also keeps its own reference to every
 * clickable view, so that unbind can later detach the listener. The constructor runs against one
 * view hierarchy, and unbind then clears both the fragment's fields and those listeners; unbind
 * can succeed only once.
 */
package obveren.com.Fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obveren.com.director.R;

@SuppressWarnings("ALL")
public class AddEventFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. Unbind sets it to null and later treats null as "already unbound".
   */
  private AddEventFragment target;

  /**
   * These click-view references exist only so unbind can remove the listeners; the fragment never
   * sees them.
   */
  private View etStartsClickView;

  private View etEndsClickView;

  private View etMessageClickView;

  private View imgSendClickView;

  private View layoutSubjectClickView;

  @UiThread
  public AddEventFragment_ViewBinding(final AddEventFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException, with the quoted
    // description in the message, if the id is missing from the layout or the view has a different
    // type.
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etStarts, "field 'etStarts' and method 'setStartDate'");
    target.etStarts = Utils.castView(view, R.id.etStarts, "field 'etStarts'", EditText.class);
    etStartsClickView = view;
    // DebouncingOnClickListener drops further clicks until the main thread's next loop pass. A
    // fast double tap therefore calls setStartDate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.etEnds, "field 'etEnds' and method 'setEndDate'");
    target.etEnds = Utils.castView(view, R.id.etEnds, "field 'etEnds'", EditText.class);
    etEndsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEndDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.etMessage, "field 'etMessage' and method 'openEditDialog'");
    target.etMessage = Utils.castView(view, R.id.etMessage, "field 'etMessage'", EditText.class);
    etMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEditDialog();
      }
    });
    // The field name and the layout id differ here: tvSubject is bound to R.id.tvTitle, and below
    // imgSubject is bound to R.id.imgTitle.
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvSubject'", TextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tvTo, "field 'tvTo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutSubject, "field 'layoutSubject' and method 'openSubject'");
    target.layoutSubject = Utils.castView(view, R.id.layoutSubject, "field 'layoutSubject'", LinearLayout.class);
    layoutSubjectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSubject();
      }
    });
    target.imgSubject = Utils.findRequiredViewAsType(source, R.id.imgTitle, "field 'imgSubject'", ImageView.class);
    target.recyclerEvent = Utils.findRequiredViewAsType(source, R.id.recyclerEvent, "field 'recyclerEvent'", RecyclerView.class);
    // imgSend has only a click binding and no field, so the fragment holds no reference to this
    // view.
    view = Utils.findRequiredView(source, R.id.imgSend, "method 'sendEvent'");
    imgSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendEvent();
      }
    });
  }

  @Override
  public void unbind() {
    AddEventFragment target = this.target;
    // A second call to unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding on to views from a destroyed layout.
    target.etPrice = null;
    target.etStarts = null;
    target.etEnds = null;
    target.etMessage = null;
    target.tvSubject = null;
    target.tvTo = null;
    target.layoutSubject = null;
    target.imgSubject = null;
    target.recyclerEvent = null;

    // Each anonymous listener captures target, so removing the listeners frees the views' hold on
    // the fragment.
    etStartsClickView.setOnClickListener(null);
    etStartsClickView = null;
    etEndsClickView.setOnClickListener(null);
    etEndsClickView = null;
    etMessageClickView.setOnClickListener(null);
    etMessageClickView = null;
    layoutSubjectClickView.setOnClickListener(null);
    layoutSubjectClickView = null;
    imgSendClickView.setOnClickListener(null);
    imgSendClickView = null;
  }
}
