/*
 * Shows the milestones of the child picked in DirectorHomeNew's side menu and lets each level of a
 * milestone be graded. onCreateView installs a side-menu listener. A long press on a class stores
 * postClassId, and a tap on a child stores postChildId and loads the list. getMilestones posts the
 * school, class and child ids and fills the recycler with a MilestoneAdapter that holds this
 * fragment, so a row can call openGrade. After a mark is saved, that dialog's callback reloads the
 * list.
 */
package obveren.com.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obveren.com.Adapters.MilestoneAdapter;
import obveren.com.CallBackListeners.CallBackMarkEvaluation;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.ListResponse;
import obveren.com.Responses.MilestoneResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.director.BaseActivity;
import obveren.com.director.CallBackSubMenu;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.R;
import obveren.com.helperclasses.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The milestones of the child tapped in the side menu (of the long-pressed class), each level
 * graded in GradeDialog.
 */
public class MilestoneMenuFragmentNew extends Fragment {
    String postClassId;
    String postChildId;
    RecyclerView recycler;
    TextView tvChild;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_milestone, container, false);
        recycler = view.findViewById(R.id.recycler);
        tvChild = view.findViewById(R.id.tvTo);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((DirectorHomeNew) getActivity()).updateSubMenuListener(new CallBackSubMenu() {
            @Override
            public void onClickViewClass() {
                // Viewing the whole class clears the child, its name and the list, so nothing of
                // the previous child stays on screen.
                postChildId = null;
                tvChild.setText("");
                recycler.setAdapter(null);
            }

            @Override
            public void onClickClassItem(List<ClassListResponse> classes, List<StudentListResponse> students, StudentListResponse student) {
                // A tap that carries no child leaves the current child and list as they are.
                if (student != null) {
                    postChildId = student.getStudentID();
                    tvChild.setText(student.getStudentName());
                    getMilestones();
                }
            }

            @Override
            public void onClassLongPress(String classId) {
                // This is the only place the class id is set, so getMilestones sends whatever the
                // latest long press stored.
                postClassId = classId;
            }

            @Override
            public void onClickSelectAll() {

            }
        });
        return view;
    }

    /**
     * Each call replaces the adapter with a fresh one, so it serves both the first load and the
     * reload after grading.
     */
    void getMilestones() {
        Map<String, String> fields = new HashMap<>();
        fields.put("schoolID", CreativeApp.getInstance().getSchoolId());
        fields.put("classID", postClassId);
        fields.put("childID", postChildId);
        ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().getMilestones(CreativeApp.getInstance().AUTH_KEY, fields).enqueue(new Callback<MilestoneResponse>() {
            @Override
            public void onResponse(Call<MilestoneResponse> call, Response<MilestoneResponse> response) {
                // The reply may come after the fragment has left its activity, and the casts and
                // toasts below need one.
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                // Retrofit gives a null body for an unsuccessful HTTP status, which ends here as
                // the generic server error.
                if (response.body() != null) {
                    recycler.setAdapter(new MilestoneAdapter(getActivity(), response.body().getMilestoneList(), MilestoneMenuFragmentNew.this));
                } else {
                    Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MilestoneResponse> call, Throwable t) {
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the grading of one level (0 to 2) of the milestone, with its saved grade if any.
     */
    public void openGrade(ListResponse milestone, int level) {
        // Both arrays are indexed by level, so level must be 0, 1 or 2. For example, level 1 reads
        // getEv2Comments() and isEv2status(). Any other value throws
        // ArrayIndexOutOfBoundsException.
        String[] grades = {milestone.getEv1Comments(), milestone.getEv2Comments(), milestone.getEv3Comments()};
        boolean[] graded = {milestone.isEv1status(), milestone.isEv2status(), milestone.isEv3status()};
        // A graded level is rebuilt as a ListResponse that holds that level's comment and the
        // milestone's ids and create date. An ungraded level passes null, so the dialog opens with
        // no saved grade.
        ListResponse result = graded[level] ? new ListResponse(milestone.getMilestoneID(), milestone.getEvaluationID(), grades[level], milestone.getCreateDate(), true) : null;
        GradeDialog.newInstance(result, this, level, milestone, new CallBackMarkEvaluation() {
            @Override
            public void onMarkEvaluation(int level, ListResponse result) {
                // Reloading shows the new status of the level, and it is skipped when the fragment
                // is no longer attached.
                if (getActivity() != null) getMilestones();
            }
        }).show(getActivity().getFragmentManager(), "grade");
    }
}
