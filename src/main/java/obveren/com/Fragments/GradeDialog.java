/*
 * Shows a dialog for picking a gold, silver or bronze grade for one level of a milestone
 * evaluation, then posts that grade to the server. newInstance keeps its arguments in static
 * fields that every instance shares, so it must be called before the dialog is shown. onCreateView
 * binds the views and preselects any saved grade. Taps on the medal rows change the selection, and
 * the submit button posts the grade through ApiCalls. A successful save rebuilds the result from
 * the fields for that level, passes it to the listener and dismisses the dialog. While the
 * progress bar is visible, every click handler returns at once, which keeps a second save from
 * starting.
 */
package obveren.com.Fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import obveren.com.CallBackListeners.CallBackApi;
import obveren.com.CallBackListeners.CallBackMarkEvaluation;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.EvaluationResponse;
import obveren.com.Responses.ListResponse;
import obveren.com.director.BaseActivity;
import obveren.com.director.R;
import obveren.com.helperclasses.ApiCalls;

import retrofit2.Response;

public class GradeDialog extends DialogFragment {



    /**
     * The saved evaluation for this level, or null if there is none yet. It is replaced after a
     * successful save. Being static, it holds whatever the latest newInstance call or save put
     * there.
     */
    static ListResponse result;
    static MilestoneMenuFragmentNew fragment;
    /**
     * Zero-based evaluation level. It chooses which ev1, ev2 or ev3 fields are read after saving,
     * and it is sent as level + 1.
     */
    static int level;
    static ListResponse subject;static CallBackMarkEvaluation listener;
    @BindView(R.id.rbGold)
    RadioButton rbGold;
    @BindView(R.id.rbSilver)
    RadioButton rbSilver;
    @BindView(R.id.rbBronze)
    RadioButton rbBronze;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.imgMedal1)
    ImageView imgMedal1;
    @BindView(R.id.imgMedal2)
    ImageView imgMedal2;
    @BindView(R.id.imgMedal3)
    ImageView imgMedal3;

    /**
     * The grade that will be submitted. It stays null until a saved result or a tap sets it, and
     * apiSaveMarks refuses to post while it is null.
     */
    String grade;

    /**
     * Stores the arguments in static fields instead of an argument Bundle, so whichever instance
     * is shown reads the values from the most recent call.
     */
    public static GradeDialog newInstance(ListResponse result1, MilestoneMenuFragmentNew fragment1, int level1, ListResponse subject1,CallBackMarkEvaluation listener1) {
        result = result1;
        fragment = fragment1;
        level = level1;
        subject = subject1;
        listener = listener1;
        return new GradeDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_grade, container);
        // Binding has to come before setValues, because setValues uses the bound radio buttons and
        // images.
        ButterKnife.bind(this, view);
        // Keeps the soft keyboard hidden while the dialog is open.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setValues();
        return view;
    }

    private void setValues() {
        if (result!=null)
        {
            grade=result.getMarks();

            // Trimming lets a saved value with stray spaces still match, but the match is
            // case-sensitive. A value that matches no case leaves every button unchecked, while
            // grade keeps the untrimmed string, which is what submit would send.
            switch (grade.trim())
            {
                case "gold":
                    rbGold.setChecked(true);
                    break;

                case "bronze":
                    rbBronze.setChecked(true);
                    break;

                case "silver":
                    rbSilver.setChecked(true);
                    break;
            }

        }

        // Color.parseColor throws IllegalArgumentException if an app-wide colour string is not in
        // a format it accepts.
        imgMedal1.setBackgroundColor(Color.parseColor(CreativeApp.getInstance().color1));
        imgMedal2.setBackgroundColor(Color.parseColor(CreativeApp.getInstance().color2));
        imgMedal3.setBackgroundColor(Color.parseColor(CreativeApp.getInstance().color3));




    }






    /**
     * A visible progress bar means a save is in progress, so the selection is left unchanged.
     */
    void setRbGold() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        setMedalStatus(rbGold);
        grade = "gold";
    }
    void setRbSilver() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        setMedalStatus(rbSilver);
        grade = "silver";
    }

    void setRbBronze() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        setMedalStatus(rbBronze);
        grade = "bronze";

    }






    /**
     * Clears all three buttons before checking the chosen one, so only the tapped medal stays
     * checked however the layout groups them.
     */
    void setMedalStatus(RadioButton rb)
    {
        rbGold.setChecked(false);
        rbSilver.setChecked(false);
        rbBronze.setChecked(false);

        rb.setChecked(true);
    }



    /**
     * Closing is ignored during a save, so the dialog cannot be dismissed while the request
     * callback is still pending.
     */
    void close()
    {
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        GradeDialog.this.getDialog().dismiss();
    }


    /**
     * Clearing the button text and showing the progress bar makes the spinner take the button's
     * place, and it also locks the other handlers.
     */
    void apiSaveMarks(final TextView btnSubmit) {
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        if (grade==null)
        {
            Toast.makeText(getActivity(), getActivity().getString(R.string.validationSelectGrade), Toast.LENGTH_SHORT).show();
        }
        else
        {
            btnSubmit.setText("");
            progressBar.setVisibility(View.VISIBLE);
            Map<String, String> postFields = new HashMap<>();
            postFields.put("directorID", CreativeApp.getInstance().getDirectorOrClassId());
            postFields.put("schoolID", CreativeApp.getInstance().getSchoolId());
            postFields.put("classID", fragment.postClassId);
            postFields.put("childID", fragment.postChildId);
            postFields.put("mileStoneID", subject.getMilestoneID());
            // The server counts levels from one, so level 0 is sent as "1".
            postFields.put("level", (level + 1) + "");
            postFields.put("grade", grade);
            postFields.put("userType", CreativeApp.getInstance().getUserType());
            new ApiCalls<EvaluationResponse>(getActivity()).apiSaveMilestoneEvaluation(postFields, new CallBackApi() {
                @Override
                public void onSuccess(Response response) {
                    final EvaluationResponse body = (EvaluationResponse) response.body();
                    if (getActivity() != null)
                        ((BaseActivity) getActivity()).hideProgressBar();
                    // If the response has no data, result keeps its earlier value and the listener
                    // still receives it.
                    if (body.getData() != null) {
                        final ListResponse evaluation = body.getData();
                        // Copies the fields for this level into a new result. For example, level 1
                        // reads getEv2Comments and isEv2status. A level outside 0 to 2 leaves
                        // result unchanged.
                        switch (level) {
                            case 0:
                                result = new ListResponse(evaluation.getMilestoneID(), evaluation.getEvaluationID(), evaluation.getEv1Comments(), evaluation.getCreateDate(), evaluation.isEv1status());
                                break;

                            case 1:
                                result = new ListResponse(evaluation.getMilestoneID(), evaluation.getEvaluationID(), evaluation.getEv2Comments(), evaluation.getCreateDate(), evaluation.isEv2status());
                                break;

                            case 2:
                                result = new ListResponse(evaluation.getMilestoneID(), evaluation.getEvaluationID(), evaluation.getEv3Comments(), evaluation.getCreateDate(), evaluation.isEv3status());
                                break;
                        }
                    }
                    listener.onMarkEvaluation(level,result);
                    // getDialog can be null here if the dialog has already gone, so the dismiss is
                    // guarded.
                    if (GradeDialog.this.getDialog() != null)
                        GradeDialog.this.getDialog().dismiss();

                }

                @Override
                public void onFailure(String error) {
                    // If the fragment has been detached, the button and progress bar are left as
                    // they are.
                    if (getActivity() == null) return;
                    btnSubmit.setText(getActivity().getString(R.string.submit));
                    // Hiding the progress bar unlocks the selection, close and submit handlers so
                    // the user can try again.
                    progressBar.setVisibility(View.GONE);

                }

                @Override
                public void onRetryYes() {
                    // The retry runs the whole method again, which returns early if the progress
                    // bar is still visible at that point.
                    apiSaveMarks(btnSubmit);
                }

                @Override
                public void onRetryNo() {

                }
            });
        }

    }




    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window's size and background are set in onStart because the dialog window exists
            // by then. It gets full width and wrapped height, and the transparent background lets
            // the layout's own background show.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
