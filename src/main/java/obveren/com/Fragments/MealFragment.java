/*
 * Lets a user add a meal for a chosen date and shows a list of meals. onCreateView reads the user
 * and school ids, starts loading the meals and places a Caldroid calendar in the layout. Tapping a
 * date writes it as yyyy-MM-dd into the date field and highlights it. The add button validates the
 * input, posts the meal and reloads the list. Both requests fill the same postFields map, clearing
 * it first, and the adapter's onRefresh callback reloads the list.
 */
package obveren.com.Fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import obveren.com.Adapters.MealAdapter;
import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.MealResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.director.BaseActivity;
import obveren.com.director.R;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.UserPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MealFragment extends Fragment implements CallBackRefreshAdapter {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.imgMeal)
    ImageView imgMeal;
    @BindView(R.id.layoutDelete)
    RelativeLayout layoutDelete;
    @BindView(R.id.etDate)
    EditText selectedDateEditText;
    @BindView(R.id.etMealDesc)
    EditText inputMealDescription;


    /**
     * Builds the value of the "month" field in getMeals, which is today's full date as yyyy-MM-dd.
     */
    DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");


    /**
     * One map is shared by the add request and the list request, and each clears it before filling
     * it.
     */
    final Map<String, String> postFields = new HashMap<>();
    String postUserId;
    String postSchoolId;
    /**
     * The last highlighted date, kept so its background can be cleared when another date is
     * picked.
     */
    Date prevDate;

    CaldroidFragment mCaldroidFragment;
    private SimpleDateFormat mDateFormatter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_meal, container, false);
        ButterKnife.bind(this, view);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        // The ids are read before getMeals because that request sends them.
        postUserId= UserPreferences.getInstance().getUserId();
        postSchoolId=UserPreferences.getInstance().getSchoolId();
        // The adapter is only set in the asynchronous callback, so the layout manager set on the
        // next line is in place before the list appears.
        getMeals();
        recycler.setLayoutManager(llm);
        setUpCalenderView();
        // The meal image and delete layout start hidden, and nothing in this class shows them
        // again.
        imgMeal.setVisibility(View.GONE);
        layoutDelete.setVisibility(View.GONE);

        return view;
    }


    public void setUpCalenderView() {
        mDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        // A CaldroidFragment subclass that is set up only through the argument Bundle built below.
        mCaldroidFragment = new CustomGridFragment();
        Bundle args = new Bundle();
        // Calendar cells are not forced to be square, taps on disabled dates are ignored, and a
        // custom theme styles the arrows.
        args.putBoolean(CaldroidFragment.SQUARE_TEXT_VIEW_CELL, false);
        args.putBoolean(CaldroidFragment.ENABLE_CLICK_ON_DISABLED_DATES, false);
        args.putInt(CaldroidFragment.THEME_RESOURCE, R.style.CustomizedThemeForArrows);
        Calendar cal = Calendar.getInstance();

        // Calendar.MONTH counts from zero while Caldroid's MONTH argument counts from one, so
        // January (0) is passed as 1. The calendar opens on the current month.
        args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
        args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
        mCaldroidFragment.setArguments(args);

        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                // The formatted date in this field is the value that addMeal posts as "dated".
                selectedDateEditText.setText(mDateFormatter.format(date));
                // Removes the previous highlight so only one date is blue at a time. refreshView
                // then redraws the grid with the change.
                if (prevDate != null)
                    mCaldroidFragment.clearBackgroundDrawableForDate(prevDate);
                prevDate = date;
                ColorDrawable blue = new ColorDrawable(ContextCompat.getColor(getActivity(),R.color.applicationBlue));
                mCaldroidFragment.setBackgroundDrawableForDate(blue, date);
                mCaldroidFragment.refreshView();

            }

            @Override
            public void onCaldroidViewCreated() {

            }

            @Override
            public void onChangeMonth(int month, int year) {

            }

            @Override
            public void onLongClickDate(Date date, View view) {


            }
        };

        mCaldroidFragment.setCaldroidListener(listener);
        // Uses the activity's fragment manager and replaces whatever is in framelayout_caldroid.
        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        t.replace(R.id.framelayout_caldroid, mCaldroidFragment);
        t.commit();
    }

    @OnClick(R.id.btnAddMeal)
    void addMeal() {
        // isValid shows its own messages, so nothing else happens when it returns false.
        if (isValid()) {
            // Clearing the map first keeps the month field left by getMeals out of this request.
            postFields.clear();
            postFields.put("mealTitle", inputMealDescription.getText().toString());
            postFields.put("dated",selectedDateEditText.getText().toString());
            postFields.put("schoolID", postSchoolId);
            postFields.put("createdBy", postUserId);
            ((BaseActivity)getActivity()).showProgressbar();
            RestClient.get().addMeal(CreativeApp.getInstance().AUTH_KEY, postFields).enqueue(new Callback<PostResponse>() {
                @Override
                public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                    // If the fragment has been detached, this callback returns before hiding the
                    // progress bar.
                    if (getActivity() == null) return;
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            inputMealDescription.setText("");
                            selectedDateEditText.setText("");
                            Toast.makeText(getActivity(),getActivity().getString(R.string.successMeal), Toast.LENGTH_SHORT).show();
                            // After a successful add, the list is fetched again, and getMeals
                            // shows the progress bar once more.
                            getMeals();
                        } else {
                            Toast.makeText(getActivity(),getActivity().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(),getActivity().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                    }
                    ((BaseActivity)getActivity()).hideProgressBar();
                }

                @Override
                public void onFailure(Call<PostResponse> call, Throwable t) {
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(),t.getMessage(), Toast.LENGTH_SHORT).show();
                    ((BaseActivity)getActivity()).hideProgressBar();
                }
            });
        }
    }

    private void getMeals() {


        // Removes mealTitle and dated left over from addMeal.
        postFields.clear();

        postFields.put("schoolID", postSchoolId);
        postFields.put("createdBy", postUserId);
        // The "month" field is sent today's full date, day included, not just a month number.
        Date cDate = new Date();
        String date = dateFormat.format(cDate);
        postFields.put("month",date);

        ((BaseActivity)getActivity()).showProgressbar();

        RestClient.get().getMeal(CreativeApp.getInstance().AUTH_KEY,postFields).enqueue(new Callback<MealResponse>() {
            @Override
            public void onResponse(Call<MealResponse> call, Response<MealResponse> response) {
                if (getActivity() == null) return;
                if (response.body() != null) {
                    // Each load creates a new adapter and passes this fragment as its refresh
                    // callback, so the adapter can start another load through onRefresh.
                    recycler.setAdapter(new MealAdapter(getActivity(), response.body().getMealList(),MealFragment.this));
                }
                ((BaseActivity)getActivity()).hideProgressBar();
            }

            @Override
            public void onFailure(Call<MealResponse> call, Throwable t) {
                if (getActivity() == null) return;
                ((BaseActivity)getActivity()).hideProgressBar();
                Log.e("error",t.getMessage());
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The date is checked first, and only one problem is reported at a time. A value that is only
     * spaces counts as empty. A missing date shows a toast, while a missing description puts an
     * inline error on its field and focuses it.
     */
    private boolean isValid() {
        boolean valid = true;
        if (selectedDateEditText.getText().toString().trim().length() <= 0) {
            Toast.makeText(getActivity(),getActivity().getString(R.string.validationSelectDate), Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (inputMealDescription.getText().toString().trim().length() <= 0) {
            inputMealDescription.requestFocus();
            inputMealDescription.setFocusableInTouchMode(true);
            inputMealDescription.setError(getActivity().getString(R.string.validationWriteDesc));
            valid = false;
        }
        return valid;
    }


    /**
     * The position is ignored, and the whole list is fetched again.
     */
    @Override
    public void onRefresh(int pos) {
        getMeals();
    }
}
