/*
 * Exercises the director home's meals screen. openMeals builds the activity if needed and opens
 * the screen from the menu, pickToday hands today's date straight to the calendar's listener, and
 * addMeal combines a pick, a description and a press on the add button. The tests check the listed
 * rows, the stored "meals" rows, the validation feedback, and what happens when the screen is left
 * before its answers arrive.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import obveren.com.director.DirectorHomeNew;
import obveren.com.director.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Meals added on a date picked on the calendar, listed for the month, deleted. */
public class MealTest extends AppTest {
    DirectorHomeNew home;
    EditText date;
    EditText description;

    void openMeals() {
        // The activity is built only when none exists, so a test that has already built a home (as
        // the second test does) reopens the meals screen inside that same home.
        if (home == null) home = Robolectric.buildActivity(DirectorHomeNew.class).setup().get();
        shadowOf(home).clickMenuItem(R.string.meals);
        // The fields exist only once the menu click has put the meals screen in place, so they are
        // looked up after this wait, not before.
        waitFor(() -> home.findViewById(R.id.etMealDesc) != null);
        date = home.findViewById(R.id.etDate);
        description = home.findViewById(R.id.etMealDesc);
    }

    void pickToday() {
        CaldroidFragment calendar = (CaldroidFragment) home.getSupportFragmentManager().findFragmentById(R.id.framelayout_caldroid);
        // Calls the calendar's listener directly instead of tapping a cell; the view argument is
        // null, so the listener must work without it.
        calendar.getCaldroidListener().onSelectDate(new Date(), null);
    }

    void addMeal(String title) {
        pickToday();
        description.setText(title);
        click(home.findViewById(R.id.btnAddMeal));
    }

    @Test
    public void mealsAreAddedListedAndDeleted() {
        openMeals();
        RecyclerView meals = home.findViewById(R.id.recycler);
        pickToday();
        // After a pick, the date field must show the picked day as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), date.getText().toString());
        addMeal("Soupe de légumes");
        // The adapter may still be null until the first list answer is bound, hence the null check
        // before counting.
        waitFor(() -> meals.getAdapter() != null && meals.getAdapter().getItemCount() == 1);
        addMeal("Poisson et riz");
        waitFor(() -> meals.getAdapter().getItemCount() == 2);
        assertEquals("Poisson et riz", ((TextView) bound(meals, 1).findViewById(R.id.tvTitle)).getText().toString());

        // Row 0 holds the first meal added, so deleting it must leave the second meal at position
        // 0 and one row in the server table.
        click(laidOut(meals).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDelete));
        waitFor(() -> meals.getAdapter().getItemCount() == 1);
        assertEquals("Poisson et riz", ((TextView) bound(meals, 0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(1, server.table("meals").size());
    }

    @Test
    public void leavingScreensBeforeTheirAnswersArriveKeepsTheAppRunning() {
        home = Robolectric.buildActivity(DirectorHomeNew.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.recyclerMenu);
        waitFor(() -> menu.getAdapter().getItemCount() == 2);
        // The block opens a class, the meals screen and an add, then moves to events, all before
        // any answer is handled; afterwards the meal must be stored once and the progress bar
        // hidden.
        whileServerWaits(() -> {
            clickRow(menu, 0);
            openMeals();
            addMeal("Riz au lait");
            shadowOf(home).clickMenuItem(R.string.events);
            waitFor(() -> home.findViewById(R.id.etMealDesc) == null);
        });
        assertEquals(1, server.table("meals").size());
        assertEquals(View.GONE, home.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aMealNeedsADateAndADescription() {
        openMeals();
        description.setText("Pâtes");
        click(home.findViewById(R.id.btnAddMeal));
        // A missing date is reported by a toast, while a blank description is reported as the
        // field's error, so the two checks read from different places.
        assertEquals(home.getString(R.string.validationSelectDate), ShadowToast.getTextOfLatestToast());
        pickToday();
        // A single space must count as no description.
        description.setText(" ");
        click(home.findViewById(R.id.btnAddMeal));
        assertEquals(home.getString(R.string.validationWriteDesc), description.getError().toString());
        waitFor(() -> true);
        // Neither rejected attempt may reach the server, so the table stays empty.
        assertEquals(0, server.table("meals").size());
    }
}
