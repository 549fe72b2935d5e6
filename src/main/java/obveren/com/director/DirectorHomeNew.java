package obveren.com.director;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import obveren.com.Adapters.DirectorSubMenuAdapter;
import obveren.com.Fragments.AddEventFragment;
import obveren.com.Fragments.CheckInFragment;
import obveren.com.Fragments.DailyReportFragment;
import obveren.com.Fragments.MealFragment;
import obveren.com.Fragments.MilestoneMenuFragmentNew;
import obveren.com.Fragments.PrivilegesFragment;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.PrivilegesResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.UserPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The director's home: the side menu of the school's classes and their children, and a menu of
 * the director's screens. The side menu speaks to the listener of the shown screen.
 */
public class DirectorHomeNew extends BaseActivity {
    private static final int[] SCREENS = {R.string.checkIn, R.string.dailyReport, R.string.meals,
            R.string.events, R.string.milestones, R.string.privileges};
    CallBackSubMenu subMenuListener;
    DirectorSubMenuAdapter subMenuAdapter;
    List<ClassListResponse> classList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UserPreferences.getInstance().signIn(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.switchMulti).setVisibility(View.GONE);
        subMenuAdapter = new DirectorSubMenuAdapter(this, new CallBackSubMenu() {
            @Override
            public void onClickViewClass() {
                if (subMenuListener != null) subMenuListener.onClickViewClass();
            }

            @Override
            public void onClickClassItem(List<ClassListResponse> classes, List<StudentListResponse> students, StudentListResponse student) {
                if (subMenuListener != null) subMenuListener.onClickClassItem(classes, students, student);
            }

            @Override
            public void onClassLongPress(String classId) {
                if (subMenuListener != null) subMenuListener.onClassLongPress(classId);
                loadStudents(classId);
            }

            @Override
            public void onClickSelectAll() {
                if (subMenuListener != null) subMenuListener.onClickSelectAll();
            }
        });
        RecyclerView recyclerMenu = findViewById(R.id.recyclerMenu);
        recyclerMenu.setLayoutManager(new LinearLayoutManager(this));
        recyclerMenu.setAdapter(subMenuAdapter);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classList != null) subMenuAdapter.showClasses(classList);
                if (subMenuListener != null) subMenuListener.onClickViewClass();
            }
        });
        findViewById(R.id.tvSelectAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subMenuAdapter.selectAll();
            }
        });
        loadMedalColours();
        loadClasses();
        if (savedInstanceState == null) showScreen(new CheckInFragment());
    }

    public void updateSubMenuListener(CallBackSubMenu listener) {
        subMenuListener = listener;
    }

    @Override
    protected void showScreen(Fragment fragment) {
        // The side menu's earlier choices are the old screen's; the new screen starts from the
        // class list.
        subMenuListener = null;
        if (classList != null) subMenuAdapter.showClasses(classList);
        super.showScreen(fragment);
    }

    /** The school's medal colours, for GradeDialog; the built-in ones stay when they can't be had. */
    private void loadMedalColours() {
        RestClient.get().getPrivileges(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getSchoolId()).enqueue(new Callback<PrivilegesResponse>() {
            @Override
            public void onResponse(Call<PrivilegesResponse> call, Response<PrivilegesResponse> response) {
                if (response.body() != null) {
                    PrivilegesResponse data = response.body().getData();
                    PrivilegesFragment.applyColours(data.getColor1(), data.getColor2(), data.getColor3());
                }
            }

            @Override
            public void onFailure(Call<PrivilegesResponse> call, Throwable t) {
            }
        });
    }

    private void loadClasses() {
        RestClient.get().getClassList(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getSchoolId()).enqueue(new Callback<ClassListResponse>() {
            @Override
            public void onResponse(Call<ClassListResponse> call, Response<ClassListResponse> response) {
                if (response.body() != null) {
                    classList = response.body().getClassList();
                    subMenuAdapter.showClasses(classList);
                } else {
                    Toast.makeText(DirectorHomeNew.this, CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ClassListResponse> call, Throwable t) {
                Toast.makeText(DirectorHomeNew.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadStudents(String classId) {
        RestClient.get().getStudentList(CreativeApp.getInstance().AUTH_KEY, classId).enqueue(new Callback<StudentListResponse>() {
            @Override
            public void onResponse(Call<StudentListResponse> call, Response<StudentListResponse> response) {
                if (response.body() != null) {
                    subMenuAdapter.showStudents(response.body().getStudentList());
                } else {
                    Toast.makeText(DirectorHomeNew.this, CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StudentListResponse> call, Throwable t) {
                Toast.makeText(DirectorHomeNew.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int screen : SCREENS) menu.add(Menu.NONE, screen, Menu.NONE, screen);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.string.checkIn:
                showScreen(new CheckInFragment());
                return true;
            case R.string.dailyReport:
                showScreen(new DailyReportFragment());
                return true;
            case R.string.meals:
                showScreen(new MealFragment());
                return true;
            case R.string.events:
                showScreen(new AddEventFragment());
                return true;
            case R.string.milestones:
                showScreen(new MilestoneMenuFragmentNew());
                return true;
            case R.string.privileges:
                showScreen(new PrivilegesFragment());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
