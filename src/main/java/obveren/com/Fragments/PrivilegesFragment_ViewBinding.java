/*
 * Connects a PrivilegesFragment to its layout: the constructor finds each required view in source
 * by id, casts it into the matching field of target, and gives six of those views debounced click
 * listeners that call methods on target. It implements Butterknife's Unbinder, so the constructor
 * must run first and unbind is called once afterwards. unbind nulls every field it set and removes
 * the listeners, and calling it again throws.
 */
package obveren.com.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obveren.com.director.R;

public class PrivilegesFragment_ViewBinding implements Unbinder {
  private PrivilegesFragment target;

  /**
   * Remembers the clicked view so unbind can remove its listener. The layoutMedal and layoutSave
   * views have no field on target, so these references are the only way to reach them later.
   */
  private View etTimeClickView;

  private View imgSchoolClickView;

  private View layoutMedal1ClickView;

  private View layoutMedal2ClickView;

  private View layoutMedal3ClickView;

  private View layoutSaveClickView;

  public PrivilegesFragment_ViewBinding(final PrivilegesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error. castView then throws if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.etTime, "field 'etTime' and method 'selectTime'");
    target.etTime = Utils.castView(view, R.id.etTime, "field 'etTime'", EditText.class);
    etTimeClickView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables, so a fast
    // double tap calls selectTime once. The anonymous class captures target, which is why unbind
    // has to detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime();
      }
    });
    // findRequiredViewAsType combines the lookup and the cast, for views that only need a field
    // and no click handler.
    target.etSchoolEmail = Utils.findRequiredViewAsType(source, R.id.etSchoolEmail, "field 'etSchoolEmail'", EditText.class);
    target.etSchoolWebSite = Utils.findRequiredViewAsType(source, R.id.etSchoolWebSite, "field 'etSchoolWebSite'", EditText.class);
    target.etSchoolContact1 = Utils.findRequiredViewAsType(source, R.id.etSchoolContact1, "field 'etSchoolContact1'", EditText.class);
    target.etSchoolContact2 = Utils.findRequiredViewAsType(source, R.id.etSchoolContact2, "field 'etSchoolContact2'", EditText.class);
    target.etSchoolName = Utils.findRequiredViewAsType(source, R.id.etSchoolName, "field 'etSchoolName'", EditText.class);
    target.etDirectorEmail = Utils.findRequiredViewAsType(source, R.id.etDirectorEmail, "field 'etDirectorEmail'", EditText.class);
    target.etDirectorName = Utils.findRequiredViewAsType(source, R.id.etDirectorName, "field 'etDirectorName'", EditText.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.etNotes, "field 'etNotes'", EditText.class);
    // imgSchool is both assigned to a field and given a click handler, so it is fetched once with
    // findRequiredView and stored for unbind.
    view = Utils.findRequiredView(source, R.id.imgSchool, "field 'imgSchool' and method 'imageChooser'");
    target.imgSchool = Utils.castView(view, R.id.imgSchool, "field 'imgSchool'", ImageView.class);
    imgSchoolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageChooser();
      }
    });
    target.imgMedal1 = Utils.findRequiredViewAsType(source, R.id.imgMedal1, "field 'imgMedal1'", ImageView.class);
    target.imgMedal2 = Utils.findRequiredViewAsType(source, R.id.imgMedal2, "field 'imgMedal2'", ImageView.class);
    target.imgMedal3 = Utils.findRequiredViewAsType(source, R.id.imgMedal3, "field 'imgMedal3'", ImageView.class);
    target.toggleReport = Utils.findRequiredViewAsType(source, R.id.toggleReport, "field 'toggleReport'", ToggleButton.class);
    target.toggleEvent = Utils.findRequiredViewAsType(source, R.id.toggleEvent, "field 'toggleEvent'", ToggleButton.class);
    target.togglePhoto = Utils.findRequiredViewAsType(source, R.id.togglePhoto, "field 'togglePhoto'", ToggleButton.class);
    target.toggleCheckIn = Utils.findRequiredViewAsType(source, R.id.toggleCheckIn, "field 'toggleCheckIn'", ToggleButton.class);
    target.toggleGuardianInfo = Utils.findRequiredViewAsType(source, R.id.toggleGuardianInfo, "field 'toggleGuardianInfo'", ToggleButton.class);
    target.toggleEvaluationInfo = Utils.findRequiredViewAsType(source, R.id.toggleEvaluationInfo, "field 'toggleEvaluationInfo'", ToggleButton.class);
    // The field name and the id differ here: toggleNurseryEnable is filled from
    // R.id.toggleNurseryInfo, so renaming either side must keep this pairing.
    target.toggleNurseryEnable = Utils.findRequiredViewAsType(source, R.id.toggleNurseryInfo, "field 'toggleNurseryEnable'", ToggleButton.class);
    // The three medal layouts are bound only for clicks, so they never reach target. Each one
    // opens its own picker method, numbered like its imgMedal field.
    view = Utils.findRequiredView(source, R.id.layoutMedal1, "method 'openColorPicker1'");
    layoutMedal1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openColorPicker1();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMedal2, "method 'openColorPicker2'");
    layoutMedal2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openColorPicker2();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMedal3, "method 'openColorPicker3'");
    layoutMedal3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openColorPicker3();
      }
    });
    // layoutSave forwards to savePrivileges. No value check happens here, so any validation is
    // left to that method.
    view = Utils.findRequiredView(source, R.id.layoutSave, "method 'savePrivileges'");
    layoutSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePrivileges();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local and this.target is cleared before the fields are nulled.
    // That null check turns a second unbind into an IllegalStateException rather than a silent
    // repeat.
    PrivilegesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTime = null;
    target.etSchoolEmail = null;
    target.etSchoolWebSite = null;
    target.etSchoolContact1 = null;
    target.etSchoolContact2 = null;
    target.etSchoolName = null;
    target.etDirectorEmail = null;
    target.etDirectorName = null;
    target.etNotes = null;
    target.imgSchool = null;
    target.imgMedal1 = null;
    target.imgMedal2 = null;
    target.imgMedal3 = null;
    target.toggleReport = null;
    target.toggleEvent = null;
    target.togglePhoto = null;
    target.toggleCheckIn = null;
    target.toggleGuardianInfo = null;
    target.toggleEvaluationInfo = null;
    target.toggleNurseryEnable = null;

    // Setting the listener to null breaks the link from each view to the captured target, and the
    // view references are then dropped.
    etTimeClickView.setOnClickListener(null);
    etTimeClickView = null;
    imgSchoolClickView.setOnClickListener(null);
    imgSchoolClickView = null;
    layoutMedal1ClickView.setOnClickListener(null);
    layoutMedal1ClickView = null;
    layoutMedal2ClickView.setOnClickListener(null);
    layoutMedal2ClickView = null;
    layoutMedal3ClickView.setOnClickListener(null);
    layoutMedal3ClickView = null;
    layoutSaveClickView.setOnClickListener(null);
    layoutSaveClickView = null;
  }
}
