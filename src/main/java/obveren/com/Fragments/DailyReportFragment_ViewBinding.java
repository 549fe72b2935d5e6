/*
 * Binds DailyReportFragment's views from its layout: a rich-text Editor, two RecyclerViews, and
 * attachment, subject and document views. It also wires click handlers for sending, attaching,
 * picking media and removing attachments. The constructor keeps each clickable view in its own
 * field, and unbind uses these fields to remove the listeners after clearing the fragment's view
 * fields. Only the message editor also gets a touch listener, and unbind removes that one too.
 */
package obveren.com.Fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.irshulx.Editor;

import obveren.com.director.R;

@SuppressWarnings("ALL")
public class DailyReportFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is nulled on unbind, and a repeated unbind is detected by that null.
   */
  private DailyReportFragment target;

  /**
   * etMessage is the only view here with two listeners, click and touch, so it needs both removed
   * on unbind.
   */
  private View etMessageClickView;

  private View layoutSubjectClickView;

  private View imgSendClickView;

  private View layoutSendMessageClickView;

  private View imgAttachClickView;

  private View imgGalleryClickView;

  private View imgVideoClickView;

  private View imgCameraClickView;

  private View imgCrossClickView;

  private View imgDocumentClickView;

  private View imgDeleteVidClickView;

  @UiThread
  public DailyReportFragment_ViewBinding(final DailyReportFragment target, View source) {
    this.target = target;

    View view;
    // The etMessage layout view is cast to the Editor rich-text type, not to EditText. The lookup
    // throws if the view in the layout is of another type.
    view = Utils.findRequiredView(source, R.id.etMessage, "field 'etMessage', method 'hideLayoutAttachment', and method 'onTouchMessage'");
    target.etMessage = Utils.castView(view, R.id.etMessage, "field 'etMessage'", Editor.class);
    etMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideLayoutAttachment();
      }
    });
    // The value returned by target.onTouchMessage() decides whether the touch is consumed.
    // Returning true skips the view's own touch handling, including the click that calls
    // hideLayoutAttachment.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchMessage();
      }
    });
    target.recyclerDaily = Utils.findRequiredViewAsType(source, R.id.recyclerDaily, "field 'recyclerDaily'", RecyclerView.class);
    target.recyclerPhoto = Utils.findRequiredViewAsType(source, R.id.recyclerPhoto, "field 'recyclerPhoto'", RecyclerView.class);
    target.layoutAttach = Utils.findRequiredViewAsType(source, R.id.layoutAttach, "field 'layoutAttach'", LinearLayout.class);
    // The layout id and the field name differ: tvSubject comes from R.id.tvTitle, and imgSubject
    // below comes from R.id.imgTitle.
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
    target.tvDocument = Utils.findRequiredViewAsType(source, R.id.tvDocument, "field 'tvDocument'", TextView.class);
    target.imgDoc = Utils.findRequiredViewAsType(source, R.id.imgDoc, "field 'imgDoc'", ImageView.class);
    target.layoutDoc = Utils.findRequiredViewAsType(source, R.id.layoutDoc, "field 'layoutDoc'", LinearLayout.class);
    target.layoutVid = Utils.findRequiredViewAsType(source, R.id.layoutVid, "field 'layoutVid'", LinearLayout.class);
    // The views from here on have only click bindings and no fields, so the fragment can reach
    // them only through their handlers.
    view = Utils.findRequiredView(source, R.id.imgSend, "method 'sendMessage'");
    imgSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    // A click on layoutSendMessage calls the same hideLayoutAttachment handler as a click on
    // etMessage.
    view = Utils.findRequiredView(source, R.id.layoutSendMessage, "method 'hideLayoutAttachment'");
    layoutSendMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideLayoutAttachment();
      }
    });
    // Each of the following buttons calls one fragment method. Because they all use
    // DebouncingOnClickListener, taps on two different buttons in the same frame fire only the
    // first.
    view = Utils.findRequiredView(source, R.id.imgAttach, "method 'attach'");
    imgAttachClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attach();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgGallery, "method 'openGallery'");
    imgGalleryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgVideo, "method 'openVideo'");
    imgVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCamera, "method 'openCamera'");
    imgCameraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDocument, "method 'openDocument'");
    imgDocumentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDocument();
      }
    });
    // imgDeleteVid calls deleteVideo.
    view = Utils.findRequiredView(source, R.id.imgDeleteVid, "method 'deleteVideo'");
    imgDeleteVidClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteVideo();
      }
    });
    // The view with id imgCross calls deleteDoc.
    view = Utils.findRequiredView(source, R.id.imgCross, "method 'deleteDoc'");
    imgCrossClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteDoc();
      }
    });
  }

  @Override
  public void unbind() {
    DailyReportFragment target = this.target;
    // A second unbind throws IllegalStateException instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every fragment view field, so the fragment keeps no views from a destroyed layout.
    target.etMessage = null;
    target.recyclerDaily = null;
    target.recyclerPhoto = null;
    target.layoutAttach = null;
    target.tvSubject = null;
    target.tvTo = null;
    target.layoutSubject = null;
    target.imgSubject = null;
    target.tvDocument = null;
    target.imgDoc = null;
    target.layoutDoc = null;
    target.layoutVid = null;

    // Both the click and the touch listener are removed. Either one left in place would keep the
    // fragment reachable from the view.
    etMessageClickView.setOnClickListener(null);
    etMessageClickView.setOnTouchListener(null);
    etMessageClickView = null;
    layoutSubjectClickView.setOnClickListener(null);
    layoutSubjectClickView = null;
    imgSendClickView.setOnClickListener(null);
    imgSendClickView = null;
    layoutSendMessageClickView.setOnClickListener(null);
    layoutSendMessageClickView = null;
    imgAttachClickView.setOnClickListener(null);
    imgAttachClickView = null;
    imgGalleryClickView.setOnClickListener(null);
    imgGalleryClickView = null;
    imgVideoClickView.setOnClickListener(null);
    imgVideoClickView = null;
    imgCameraClickView.setOnClickListener(null);
    imgCameraClickView = null;
    imgDocumentClickView.setOnClickListener(null);
    imgDocumentClickView = null;
    imgDeleteVidClickView.setOnClickListener(null);
    imgDeleteVidClickView = null;
    imgCrossClickView.setOnClickListener(null);
    imgCrossClickView = null;
  }
}
