package obveren.com.Fragments;

import com.roomorama.caldroid.CaldroidFragment;

/**
 * The meal screen's month calendar: Caldroid's grid, themed by the arguments MealFragment gives.
 */
public class CustomGridFragment extends CaldroidFragment {
}
