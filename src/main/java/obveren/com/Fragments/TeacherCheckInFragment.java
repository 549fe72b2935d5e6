/*
 * Takes today's attendance for a teacher's class. onCreateView loads the class's children into a
 * TeacherCheckInAdapter, using CreativeApp's class id for a teacher. The save button builds one
 * AM/PM entry per child from adapter.list and posts them as JSON with the class, the school and
 * today's date. On success, the children present in either half are handed to
 * TeacherHomeNew.presentStudents. The adapter field is null until the list arrives, and
 * saveCheckIn does nothing before that.
 */
package obveren.com.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import obveren.com.Adapters.TeacherCheckInAdapter;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.director.BaseActivity;
import obveren.com.director.R;
import obveren.com.director.TeacherHomeNew;
import obveren.com.helperclasses.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Today's check-in of the teacher's class: an AM and a PM toggle per child, saved to the server;
 * the present children then become the side menu's selection.
 */
public class TeacherCheckInFragment extends Fragment {
    RecyclerView recycler;
    TeacherCheckInAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_checkin, container, false);
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The button is wired before the list loads, and the null check in saveCheckIn covers taps
        // made in between.
        view.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCheckIn();
            }
        });
        ((BaseActivity) getActivity()).showProgressbar();
        // The request starts as soon as the view is built, with the activity's progress bar shown
        // until it answers.
        RestClient.get().getStudentList(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getDirectorOrClassId()).enqueue(new Callback<StudentListResponse>() {
            @Override
            public void onResponse(Call<StudentListResponse> call, Response<StudentListResponse> response) {
                // A reply that comes after the fragment has left its activity is dropped, because
                // the casts and toasts need one.
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                // With no body, which Retrofit gives for an unsuccessful status, no adapter is set
                // and saving stays disabled.
                if (response.body() != null) {
                    // saveCheckIn reads the AM/PM state from adapter.list, the same student
                    // objects received here.
                    adapter = new TeacherCheckInAdapter(getActivity(), response.body().getStudentList());
                    recycler.setAdapter(adapter);
                } else {
                    Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StudentListResponse> call, Throwable t) {
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    void saveCheckIn() {
        // Before the list loads, or after a failed load, a tap on save has no effect.
        if (adapter == null) return;
        final List<StudentListResponse> present = new ArrayList<>();
        List<Map<String, Object>> checkIns = new ArrayList<>();
        // Every child gets an entry, absent ones included, so the server receives am false and pm
        // false for them.
        for (StudentListResponse student : adapter.list) {
            Map<String, Object> checkIn = new HashMap<>();
            checkIn.put("childID", student.getStudentID());
            checkIn.put("am", student.isPresentAm());
            checkIn.put("pm", student.isPresentPm());
            checkIns.add(checkIn);
            // Being present in either half counts. A child with am true and pm false is included,
            // and a child with both false is not.
            if (student.isPresentAm() || student.isPresentPm()) present.add(student);
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("classID", CreativeApp.getInstance().getDirectorOrClassId());
        fields.put("schoolID", CreativeApp.getInstance().getSchoolId());
        // The date comes from the device clock in its default time zone, as a four-digit year,
        // two-digit month and two-digit day.
        fields.put("dated", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        // Gson writes the list of maps as a JSON array of objects with childID, am and pm, and the
        // flags stay JSON booleans. The array is sent as one string field.
        fields.put("checkInArray", new Gson().toJson(checkIns));
        ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().saveCheckIn(CreativeApp.getInstance().AUTH_KEY, fields).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                // A failed save leaves the side menu's selection unchanged.
                if (response.body() != null && response.body().isSuccess()) {
                    // The present list was built when save was tapped, so it matches what was
                    // sent, not any toggles changed while the request was running.
                    Toast.makeText(getActivity(), getActivity().getString(R.string.successCheckIn), Toast.LENGTH_SHORT).show();
                    ((TeacherHomeNew) getActivity()).presentStudents(present);
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
