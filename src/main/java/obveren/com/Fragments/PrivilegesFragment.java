/*
 * Loads the school's settings into a form, lets the user change the time, the picture, the three
 * medal colours and the feature toggles, and posts everything back as a multipart request. Two
 * fields carry state between the steps. colours holds the current colour string of each medal:
 * setColour writes it on load and on each pick, and savePrivileges and applyColours read it.
 * schoolPicture holds a newly picked image until a save succeeds. applyColours copies the colours
 * into CreativeApp, after the load and again after each successful save.
 */
package obveren.com.Fragments;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.sangcomz.fishbun.FishBun;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import obveren.com.Models.CreativeApp;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.PrivilegesResponse;
import obveren.com.director.BaseActivity;
import obveren.com.director.R;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The school's details, time, picture, medal colours and feature toggles, loaded from the server
 * and saved back.
 */
public class PrivilegesFragment extends BaseFragment {
    /**
     * These strings serve both as the picker's item labels and as input to Color.parseColor, so
     * each must be a "#RRGGBB" form that parseColor accepts.
     */
    private static final String[] MEDAL_COLOURS = {"#FFD700", "#C0C0C0", "#CD7F32", "#E53935", "#43A047", "#1E88E5", "#8E24AA"};
    EditText etTime, etSchoolEmail, etSchoolWebSite, etSchoolContact1, etSchoolContact2, etSchoolName,
            etDirectorEmail, etDirectorName, etNotes;
    ImageView imgSchool, imgMedal1, imgMedal2, imgMedal3;
    ToggleButton toggleReport, toggleEvent, togglePhoto, toggleCheckIn, toggleGuardianInfo,
            toggleEvaluationInfo, toggleNurseryEnable;
    /**
     * Slots 0 to 2 belong to medals 1 to 3. They stay null until the load or a pick fills them,
     * and savePrivileges sends them as they stand.
     */
    String[] colours = new String[3];
    /**
     * When this is null, no new picture was picked and the save sends no file part.
     */
    File schoolPicture;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privileges, container, false);
        ButterKnife.bind(this, view);
        // The request starts only after binding, so the callback finds the views ready to fill.
        getPrivileges();
        return view;
    }

    private void getPrivileges() {
        ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().getPrivileges(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getSchoolId()).enqueue(new Callback<PrivilegesResponse>() {
            @Override
            public void onResponse(Call<PrivilegesResponse> call, Response<PrivilegesResponse> response) {
                if (getActivity() == null) return;
                hideProgressBar();
                // A missing body, such as after a non-2xx reply, shows the error and leaves the
                // form empty.
                if (response.body() == null) {
                    Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                    return;
                }
                PrivilegesResponse data = response.body().getData();
                etSchoolName.setText(data.getSchoolName());
                etSchoolEmail.setText(data.getSchoolEmail());
                etSchoolWebSite.setText(data.getSchoolWebSite());
                etSchoolContact1.setText(data.getSchoolContact1());
                etSchoolContact2.setText(data.getSchoolContact2());
                etDirectorName.setText(data.getDirectorName());
                etDirectorEmail.setText(data.getDirectorEmail());
                etNotes.setText(data.getNotes());
                etTime.setText(data.getTime());
                Utils.picasso(getActivity(), data.getSchoolPic(), imgSchool);
                // setColour both stores and paints each colour. Color.parseColor throws
                // IllegalArgumentException when the server's value is not a colour string it
                // knows.
                setColour(0, data.getColor1());
                setColour(1, data.getColor2());
                setColour(2, data.getColor3());
                toggleReport.setChecked(data.isReport());
                toggleEvent.setChecked(data.isEvent());
                togglePhoto.setChecked(data.isPhoto());
                toggleCheckIn.setChecked(data.isCheckIn());
                toggleGuardianInfo.setChecked(data.isGuardianInfo());
                toggleEvaluationInfo.setChecked(data.isEvaluationInfo());
                toggleNurseryEnable.setChecked(data.isNurseryEnable());
                // The loaded colours become the app-wide ones at once, before any save.
                applyColours(colours);
            }

            @Override
            public void onFailure(Call<PrivilegesResponse> call, Throwable t) {
                if (getActivity() == null) return;
                hideProgressBar();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One index picks both the slot and the image view. For example, setColour(2, "#CD7F32")
     * stores colours[2] and paints imgMedal3.
     */
    private void setColour(int medal, String colour) {
        colours[medal] = colour;
        ImageView[] medals = {imgMedal1, imgMedal2, imgMedal3};
        medals[medal].setBackgroundColor(Color.parseColor(colour));
    }

    /**
     * The school's medal colours, as GradeDialog shows them.
     */
    public static void applyColours(String... colours) {
        CreativeApp.getInstance().color1 = colours[0];
        CreativeApp.getInstance().color2 = colours[1];
        CreativeApp.getInstance().color3 = colours[2];
    }

    void selectTime() {
        // The picker always opens at 08:00 in 24-hour mode, whatever the field holds. The result
        // is written with two digits each: hour 9 and minute 5 give "09:05". Locale.US keeps the
        // digits ASCII.
        new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                etTime.setText(String.format(Locale.US, "%02d:%02d", hour, minute));
            }
        }, 8, 0, true).show();
    }

    void imageChooser() {
        // The album opens only when the activity reports its permissions as granted; otherwise the
        // call does nothing.
        if (((BaseActivity) getActivity()).isPermissionsAllowed()) {
            // With a maximum of one image and no preselection, the album returns at most one Uri
            // through onActivityResult under FishBun.ALBUM_REQUEST_CODE.
            FishBun.with(getActivity()).MultiPageMode().setMaxCount(1).setArrayPaths(new ArrayList<Uri>()).startAlbum();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks leave schoolPicture unchanged.
        if (requestCode == FishBun.ALBUM_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            List<Uri> picked = data.getParcelableArrayListExtra("intent_path");
            if (picked != null && !picked.isEmpty()) {
                // getPath turns a content Uri into a file path, falling back to the Uri's own
                // path. The image is previewed from the local file, not uploaded yet.
                schoolPicture = new File(CreativeApp.getInstance().getPath(picked.get(0), getActivity()));
                Picasso.with(getActivity()).load(schoolPicture).into(imgSchool);
            }
        }
    }

    void openColorPicker1() {
        pickColour(0);
    }

    void openColorPicker2() {
        pickColour(1);
    }

    void openColorPicker3() {
        pickColour(2);
    }

    private void pickColour(final int medal) {
        // A tap stores and paints the chosen colour. Nothing is sent until savePrivileges runs.
        new AlertDialog.Builder(getActivity()).setItems(MEDAL_COLOURS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setColour(medal, MEDAL_COLOURS[which]);
            }
        }).show();
    }

    void savePrivileges() {
        // Every value goes as a text/plain part built by requestBody.
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("schoolID", requestBody(CreativeApp.getInstance().getSchoolId()));
        fields.put("schoolName", requestBody(etSchoolName.getText().toString()));
        fields.put("schoolEmail", requestBody(etSchoolEmail.getText().toString()));
        fields.put("schoolWebSite", requestBody(etSchoolWebSite.getText().toString()));
        fields.put("schoolContact1", requestBody(etSchoolContact1.getText().toString()));
        fields.put("schoolContact2", requestBody(etSchoolContact2.getText().toString()));
        fields.put("directorName", requestBody(etDirectorName.getText().toString()));
        fields.put("directorEmail", requestBody(etDirectorEmail.getText().toString()));
        fields.put("notes", requestBody(etNotes.getText().toString()));
        fields.put("time", requestBody(etTime.getText().toString()));
        fields.put("color1", requestBody(colours[0]));
        fields.put("color2", requestBody(colours[1]));
        fields.put("color3", requestBody(colours[2]));
        // The toggles are sent as the strings "true" or "false".
        fields.put("report", requestBody(String.valueOf(toggleReport.isChecked())));
        fields.put("event", requestBody(String.valueOf(toggleEvent.isChecked())));
        fields.put("photo", requestBody(String.valueOf(togglePhoto.isChecked())));
        fields.put("checkIn", requestBody(String.valueOf(toggleCheckIn.isChecked())));
        fields.put("guardianInfo", requestBody(String.valueOf(toggleGuardianInfo.isChecked())));
        fields.put("evaluationInfo", requestBody(String.valueOf(toggleEvaluationInfo.isChecked())));
        fields.put("nurseryEnable", requestBody(String.valueOf(toggleNurseryEnable.isChecked())));
        List<MultipartBody.Part> files = new ArrayList<>();
        // The picture part is named "schoolPic" and keeps the file's own name. It is added only
        // when a new image was picked.
        if (schoolPicture != null) {
            files.add(MultipartBody.Part.createFormData("schoolPic", schoolPicture.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), schoolPicture)));
        }
        ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().savePrivileges(CreativeApp.getInstance().AUTH_KEY, files, fields).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if (getActivity() == null) return;
                hideProgressBar();
                // A change is applied only when there is a body and it reports success. A failed
                // save keeps both the picked picture and the old app-wide colours.
                if (response.body() != null && response.body().isSuccess()) {
                    // The app-wide colours are updated only now, so they follow what the server
                    // accepted.
                    applyColours(colours);
                    // Clearing the picture stops the next save from uploading the same file again.
                    schoolPicture = null;
                    Toast.makeText(getActivity(), getActivity().getString(R.string.successPrivileges), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                if (getActivity() == null) return;
                hideProgressBar();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
