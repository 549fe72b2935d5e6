/*
 * Builds and sends an event for the recipients chosen in the director's side menu, and lists the
 * events those recipients already have. At creation it sets its own side-menu listener on the
 * activity. That listener turns each selection into the recipient names shown in tvTo and into
 * JSON arrays of classID and childID entries kept in postClassArr and postChildArr, then reloads
 * the events. The subject dialog fills postSubjectIconId and the date pickers fill the date
 * fields. sendEvent checks the form, posts every field with both arrays and, on success, clears
 * the form and reloads the list for the same recipients.
 */
package obveren.com.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import obveren.com.Adapters.EventAdapter;
import obveren.com.Adapters.SubjectAdapter;
import obveren.com.CallBackListeners.CallBackSubjectItemListener;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.EventResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.Responses.SubjectResponse;
import obveren.com.director.BaseActivity;
import obveren.com.director.CallBackSubMenu;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.R;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends an event (subject, dates, price, message) to the classes or children chosen in the side
 * menu, and lists their events.
 */
public class AddEventFragment extends BaseFragment implements CallBackSubjectItemListener {
    EditText etPrice;
    EditText etStarts;
    EditText etEnds;
    EditText etMessage;
    TextView tvSubject;
    TextView tvTo;
    LinearLayout layoutSubject;
    ImageView imgSubject;
    RecyclerView recyclerEvent;
    Dialog subjectDialog;
    /**
     * JSON arrays such as [{"classID":"7"}] and [{"childID":"12"}] built by the side-menu
     * listener; both are sent with new events and used to load the list.
     */
    String postClassArr;
    String postChildArr;
    /**
     * Set only when a subject is picked in the subject dialog.
     */
    String postSubjectIconId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_event, container, false);
        ButterKnife.bind(this, view);
        recyclerEvent.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((DirectorHomeNew) getActivity()).updateSubMenuListener(new CallBackSubMenu() {
            @Override
            public void onClickViewClass() {
                tvTo.setText("");
                // Viewing a class clears the recipients and empties the list until something is
                // selected.
                recyclerEvent.setAdapter(new EventAdapter(getActivity(), new ArrayList<EventResponse>()));
            }

            @Override
            public void onClickClassItem(List<ClassListResponse> classes, List<StudentListResponse> students, StudentListResponse student) {
                List<String> names = new ArrayList<>();
                List<Map<String, String>> listClass = new ArrayList<>();
                List<Map<String, String>> listStudent = new ArrayList<>();
                for (ClassListResponse classItem : classes) {
                    names.add(classItem.getClassTitle());
                    // Each ID becomes a one-entry map, so Gson writes an array of objects: two
                    // classes give [{"classID":"3"},{"classID":"5"}].
                    listClass.add(Collections.singletonMap("classID", classItem.getClassID()));
                }
                for (StudentListResponse studentItem : students) {
                    names.add(studentItem.getStudentName());
                    listStudent.add(Collections.singletonMap("childID", studentItem.getStudentID()));
                }
                tvTo.setText(TextUtils.join(", ", names));
                // The class array is replaced only when classes are selected, so a class set by a
                // long press stays when children are then picked from it. The child array is
                // always replaced, and becomes [] when no child is selected.
                if (classes.size() != 0) postClassArr = new Gson().toJson(listClass);
                postChildArr = new Gson().toJson(listStudent);
                // The list reloads on every selection change, using the arrays just built.
                getEvents();
            }

            @Override
            public void onClassLongPress(String classId) {
                // A long press targets that one class; clearing tvTo keeps isValid from passing
                // until children are chosen.
                postClassArr = new Gson().toJson(Collections.singletonList(Collections.singletonMap("classID", classId)));
                tvTo.setText("");
            }

            // Nothing is needed here, because selectAll follows this call with onClickClassItem,
            // which builds the arrays.
            @Override
            public void onClickSelectAll() {

            }
        });
        return view;
    }

    void setStartDate() {
        pickDate(etStarts);
    }

    void setEndDate() {
        pickDate(etEnds);
    }

    private void pickDate(final EditText field) {
        // The dialog opens on today's date.
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months are 0-based, so one is added; the result is zero-padded
                // yyyy-MM-dd with US digits, so month index 0 and day 5 are written as 01 and 05.
                field.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    void openEditDialog() {
        EditDialog.newInstance(etMessage).show(getActivity().getFragmentManager(), "edit");
    }

    void openSubject() {
        // A new dialog is built on each open and kept so that onClickSubjectItem can dismiss it.
        subjectDialog = new Dialog(getActivity());
        subjectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        subjectDialog.setContentView(R.layout.daily_report_subject);
        final RecyclerView recyclerView = subjectDialog.findViewById(R.id.recyclerSubject);
        // Icons are laid out five per row and fetched for the current school; the dialog shows at
        // once and fills when the response arrives.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        RestClient.get().getSubjectIcons(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getSchoolId()).enqueue(new Callback<SubjectResponse>() {
            @Override
            public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                // The fragment may be detached by the time the response arrives; with no activity
                // there is nothing to update.
                if (getActivity() == null) return;
                if (response.body() != null) {
                    // The fragment itself receives the taps, and titles are shown under the icons.
                    recyclerView.setAdapter(new SubjectAdapter(getActivity(), response.body().getSubjectList(), AddEventFragment.this, true));
                } else {
                    Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SubjectResponse> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        subjectDialog.show();
    }

    @Override
    public void onClickSubjectItem(SubjectResponse model) {
        // The server receives the icon ID, while the subject name shown in tvSubject goes as the
        // event title.
        postSubjectIconId = model.getIconID();
        Utils.picasso(getActivity(), model.getIconPath(), imgSubject);
        tvSubject.setText(model.getIconSubject());
        subjectDialog.dismiss();
    }

    /**
     * The checks of the daily report: recipients and subject with a message, then the text.
     */
    private boolean isValid() {
        // Checks run in order and stop at the first failure, so only one message shows; dates and
        // price are not checked.
        if (tvTo.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.validationSelectClassOrChild), Toast.LENGTH_SHORT).show();
            return false;
        } else if (tvSubject.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.validationSelectSubject), Toast.LENGTH_SHORT).show();
            return false;
        } else if (etMessage.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.validationWriteDesc), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    void sendEvent() {
        if (!isValid()) return;
        Map<String, String> fields = new HashMap<>();
        fields.put("directorID", CreativeApp.getInstance().getDirectorOrClassId());
        fields.put("schoolID", CreativeApp.getInstance().getSchoolId());
        fields.put("userType", CreativeApp.getInstance().getUserType());
        // postSubjectIconId is the icon picked last; isValid checks only tvSubject, which is set
        // together with it.
        fields.put("iconID", postSubjectIconId);
        fields.put("eventTitle", tvSubject.getText().toString());
        fields.put("eventDescription", etMessage.getText().toString());
        fields.put("startDate", etStarts.getText().toString());
        fields.put("endDate", etEnds.getText().toString());
        fields.put("price", etPrice.getText().toString());
        // Both arrays come from the latest side-menu selection or long press.
        fields.put("classArray", postClassArr);
        fields.put("childArray", postChildArr);
        ((BaseActivity) getActivity()).showProgressbar();
        // The progress bar shown just before this call is hidden on both the response path and the
        // failure path.
        RestClient.get().addEvent(CreativeApp.getInstance().AUTH_KEY, fields).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if (getActivity() == null) return;
                hideProgressBar();
                // A missing body and a body not marked successful both count as a server error.
                if (response.body() != null && response.body().isSuccess()) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.successMessage), Toast.LENGTH_SHORT).show();
                    // The form is cleared, but the recipients and arrays stay, so getEvents
                    // reloads the events of the same recipients.
                    tvSubject.setText("");
                    imgSubject.setImageDrawable(null);
                    etMessage.setText("");
                    etPrice.setText("");
                    etStarts.setText("");
                    etEnds.setText("");
                    getEvents();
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

    /**
     * Loads the events for the current class and child arrays and the school, and sets a new
     * adapter on the list with each response.
     */
    private void getEvents() {
        Map<String, String> fields = new HashMap<>();
        fields.put("classArray", postClassArr);
        fields.put("childArray", postChildArr);
        fields.put("schoolID", CreativeApp.getInstance().getSchoolId());
        RestClient.get().getEvents(CreativeApp.getInstance().AUTH_KEY, fields).enqueue(new Callback<EventResponse>() {
            @Override
            public void onResponse(Call<EventResponse> call, Response<EventResponse> response) {
                if (getActivity() == null) return;
                if (response.body() != null) {
                    recyclerEvent.setAdapter(new EventAdapter(getActivity(), response.body().getEventList()));
                } else {
                    Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EventResponse> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
