/*
 * Shows a paged check-in grid, with days along one axis and students down a list, for the classes
 * and students picked in the host activity's sub-menu. A sub-menu callback stores the picks as
 * JSON strings in postClassArr and postChildArr, and then getCheckIn posts them together with the
 * page indexes. The response fills a day adapter and a student adapter and decides whether the
 * left and right arrows are shown and how bright they are. The arrow clicks move datePageIndex by
 * one and send the request again.
 */
package obveren.com.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obveren.com.Adapters.CheckInDayAdapter;
import obveren.com.Adapters.CheckInStudentAdapter;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.CheckInResponse;
import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.director.BaseActivity;
import obveren.com.director.CallBackSubMenu;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.R;
import obveren.com.helperclasses.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckInFragment extends Fragment
{
    @BindView(R.id.recyclerStudent)
    RecyclerView                    recyclerStudent;
    @BindView(R.id.recyclerDay)
    RecyclerView                    recyclerDay;

    CheckInStudentAdapter mAdapter;
    @BindView(R.id.imgArrowLeft)
    ImageView imgArrowLeft;
    @BindView(R.id.imgArrowRight)
    ImageView imgArrowRight;
    /**
     * Both flags are copied from the last successful response. Only isMoreDate is read, where it
     * decides whether the right arrow works and whether it is dimmed.
     */
    boolean isMoreChild;
    boolean isMoreDate;
    /**
     * JSON arrays of single-entry maps. For example, classes with ids 3 and 7 give
     * [{"classID":"3"},{"classID":"7"}], and students use the key "childID" in the same way.
     */
    String postClassArr;
    String postChildArr;
    /**
     * The same map is reused for every request. Each getCheckIn call overwrites all seven keys
     * before sending.
     */
    final          Map<String, String> postFields    = new HashMap<>();
    /**
     * Zero-based page of dates. onClickLeft never lets it go below 0.
     */
    int                 datePageIndex = 0;
    int childPageIndex = 0;
    List<CheckInResponse> checkInList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_checkin, container, false);
        ButterKnife.bind(this, view);
        // The arrows stay hidden until a response arrives that contains at least one date.
        imgArrowLeft.setVisibility(View.GONE);
        imgArrowRight.setVisibility(View.GONE);
        // The day row is laid out as a grid with 10 columns.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 10);
        recyclerDay.setLayoutManager(mLayoutManager);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerStudent.setLayoutManager(layoutManager);

        ((DirectorHomeNew) getActivity()).updateSubMenuListener(new CallBackSubMenu() {
            @Override
            public void onClickViewClass() {
                // Resets the screen to empty adapters and hidden arrows without sending any
                // request.
                imgArrowLeft.setVisibility(View.GONE);
                imgArrowRight.setVisibility(View.GONE);
                recyclerDay.setAdapter(new CheckInDayAdapter(getActivity(), new String[0]));
                mAdapter = new CheckInStudentAdapter(getActivity(), new ArrayList<CheckInResponse>());
                recyclerStudent.setAdapter(mAdapter);
            }

            @Override
            public void onClickClassItem(List<ClassListResponse> classList, List<StudentListResponse> studentArrayList, StudentListResponse studentObj) {
                StringBuilder mstringBuilder = new StringBuilder();
                List<Map> classMaps = new ArrayList<>();
                List<Map> studentMaps = new ArrayList<>();

                // Each selected class becomes one {"classID": id} map. The class titles are also
                // appended, separated by commas, into mstringBuilder.
                for (int x = 0; x < classList.size(); x++) {
                    mstringBuilder.append(classList.get(x).getClassTitle() + (x == classList.size() - 1 ? "" : ", "));
                    Map<String, String> classMap = new HashMap<>();
                    classMap.put("classID", classList.get(x).getClassID());
                    classMaps.add(classMap);
                }

                for (int y = 0; y < studentArrayList.size(); y++) {
                    mstringBuilder.append(studentArrayList.get(y).getStudentName() + (y == studentArrayList.size() - 1 ? "" : ", "));
                    Map<String, String> studentMap = new HashMap<>();
                    studentMap.put("childID", studentArrayList.get(y).getStudentID());
                    studentMaps.add(studentMap);
                }

                Gson gson = new Gson();
                // postClassArr is replaced only when classes are selected. With no classes it
                // keeps its earlier value, for example the single class set by onClassLongPress,
                // while postChildArr is always replaced.
                if (classList.size() != 0)
                    postClassArr = gson.toJson(classMaps);
                postChildArr = gson.toJson(studentMaps);
                // With nothing selected the screen is cleared locally; any other selection
                // triggers a fresh request with new adapters.
                if (classList.size() == 0 && studentArrayList.size() == 0) {
                    imgArrowLeft.setVisibility(View.GONE);
                    imgArrowRight.setVisibility(View.GONE);
                    recyclerDay.setAdapter(new CheckInDayAdapter(getActivity(), new String[0]));
                    mAdapter = new CheckInStudentAdapter(getActivity(), new ArrayList<CheckInResponse>());
                    recyclerStudent.setAdapter(mAdapter);
                } else {
                    getCheckIn(true);
                }
            }

            @Override
            public void onClassLongPress(String classId) {
                List<Map> postObjects = new ArrayList<>();
                Map<String, String> data = new HashMap<>();
                data.put("classID", classId);
                postObjects.add(data);
                Gson gson = new Gson();
                postClassArr = gson.toJson(postObjects);
            }

            @Override
            public void onClickSelectAll() {

            }
        });
        return view;
    }

    /**
     * Fills postFields from the stored JSON strings, the director and school ids from CreativeApp,
     * and both page indexes, then shows the progress bar and enqueues the call. When isRefresh is
     * true, the student adapter is rebuilt from the new checkInList. When it is false, the
     * existing adapter is only told that its data changed.
     */
    private void getCheckIn(final boolean isRefresh) {
        postFields.put("classArray", postClassArr);
        postFields.put("childArray", postChildArr);
        postFields.put("dated", "");
        postFields.put("directorID", CreativeApp.getInstance().getDirectorOrClassId());
        postFields.put("schoolID", CreativeApp.getInstance().getSchoolId());
        postFields.put("datePageIndex", String.valueOf(datePageIndex));
        postFields.put("childPageIndex", String.valueOf(childPageIndex));
        Log.e("params", postFields.toString());
        ((BaseActivity) getActivity()).showProgressbar();
        Call<CheckInResponse> call = RestClient.get().getCheckIn(CreativeApp.getInstance().AUTH_KEY, postFields);
        call.enqueue(new Callback<CheckInResponse>() {
            @Override
            public void onResponse(Call<CheckInResponse> call, Response<CheckInResponse> response) {
                // The callback can arrive after the fragment is detached, when getActivity() is
                // null. Returning early avoids touching views or casting a null activity.
                if (getActivity() == null) return;
                // Retrofit returns a null body for non-2xx responses, so that case lands in the
                // error toast below.
                if (response.body() != null) {
                    isMoreChild = response.body().getData().isMoreChild();
                    isMoreDate = response.body().getData().isMoreDate();
                    // The arrows are shown only when the page has at least one date.
                    if (response.body().getData().getDateArr().length > 0) {
                        imgArrowRight.setVisibility(View.VISIBLE);
                        imgArrowLeft.setVisibility(View.VISIBLE);
                    } else {
                        imgArrowRight.setVisibility(View.GONE);
                        imgArrowLeft.setVisibility(View.GONE);
                    }

                    // Dimmed arrows mark pages that do not exist. For example, with datePageIndex
                    // 2 and isMoreDate false, the left arrow gets alpha 1 and the right arrow gets
                    // 0.5.
                    imgArrowLeft.setAlpha(datePageIndex == 0 ? 0.5f : 1f);
                    imgArrowRight.setAlpha(isMoreDate ? 1f : 0.5f);

                    // - set date adapter
                    recyclerDay.setAdapter(
                            new CheckInDayAdapter(getActivity(), response.body().getData().getDateArr()));
                    checkInList = response.body().getData().getCheckInList();
                    // - set student adapter
                    if (isRefresh) {
                        mAdapter = new CheckInStudentAdapter(getActivity(), checkInList);
                        recyclerStudent.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
                ((BaseActivity) getActivity()).hideProgressBar();
            }

            // Called for network errors or a response that cannot be converted. The progress bar
            // is hidden and the exception message is shown as a toast.
            @Override
            public void onFailure(Call<CheckInResponse> call, Throwable t) {
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A tap on the dimmed left arrow at page 0 does nothing, which keeps the index from going
     * negative.
     */
    @OnClick(R.id.imgArrowLeft)
    void onClickLeft(){
        if(datePageIndex!=0) {
            datePageIndex--;
            getCheckIn(true);
        }
    }

    /**
     * Advances only when the last response reported more dates. Otherwise the tap is ignored.
     */
    @OnClick(R.id.imgArrowRight)
    void onClickRight(){
        if(isMoreDate) {
            datePageIndex++;
            getCheckIn(true);
        }
    }
}
