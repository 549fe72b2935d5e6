package obveren.com.director;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

import obveren.com.Adapters.TeacherSubMenuAdapter;
import obveren.com.Fragments.DailyReportFragment;
import obveren.com.Fragments.TeacherCheckInFragment;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.StudentListResponse;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.UserPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The teacher's home: the side menu of the children of the teacher's class (single or multiple
 * selection) and the teacher's screens, daily report and check-in.
 */
public class TeacherHomeNew extends BaseActivity {
    public boolean isChildMultiSelection;
    CallBackTeacherSubMenu subMenuListener;
    TeacherSubMenuAdapter subMenuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UserPreferences.getInstance().signIn(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.tvBack).setVisibility(View.GONE);
        ((CompoundButton) findViewById(R.id.switchMulti)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isChildMultiSelection = isChecked;
            }
        });
        findViewById(R.id.tvSelectAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subMenuAdapter != null) subMenuAdapter.selectAll();
            }
        });
        final RecyclerView recyclerMenu = findViewById(R.id.recyclerMenu);
        recyclerMenu.setLayoutManager(new LinearLayoutManager(this));
        RestClient.get().getStudentList(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getDirectorOrClassId()).enqueue(new Callback<StudentListResponse>() {
            @Override
            public void onResponse(Call<StudentListResponse> call, Response<StudentListResponse> response) {
                if (response.body() != null) {
                    subMenuAdapter = new TeacherSubMenuAdapter(TeacherHomeNew.this, new CallBackTeacherSubMenu() {
                        @Override
                        public void onClickStudentItem(List<StudentListResponse> students, StudentListResponse student) {
                            // The adapter hands on both its multiple selection and its single pick;
                            // the screens take the one of the mode in use.
                            List<StudentListResponse> chosen = isChildMultiSelection || student == null ? students : Collections.singletonList(student);
                            if (subMenuListener != null) subMenuListener.onClickStudentItem(chosen, student);
                        }
                    }, response.body().getStudentList());
                    recyclerMenu.setAdapter(subMenuAdapter);
                } else {
                    Toast.makeText(TeacherHomeNew.this, CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StudentListResponse> call, Throwable t) {
                Toast.makeText(TeacherHomeNew.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        if (savedInstanceState == null) showScreen(new DailyReportFragment());
    }

    public void updateSubMenuListener(CallBackTeacherSubMenu listener) {
        subMenuListener = listener;
    }

    /**
     * The children found present become the side menu's selection.
     */
    public void presentStudents(List<StudentListResponse> students) {
        if (subMenuAdapter != null) subMenuAdapter.presentStudents(students);
    }

    @Override
    protected void showScreen(Fragment fragment) {
        subMenuListener = null;
        super.showScreen(fragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.string.dailyReport, Menu.NONE, R.string.dailyReport);
        menu.add(Menu.NONE, R.string.checkIn, Menu.NONE, R.string.checkIn);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.string.dailyReport) {
            showScreen(new DailyReportFragment());
            return true;
        } else if (item.getItemId() == R.string.checkIn) {
            showScreen(new TeacherCheckInFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
