/*
 * Tests the teacher home. openTeacher builds the activity and waits for the side menu's adapter.
 * One test uses single and then multiple selection of menu rows to filter the daily reports and
 * send a report to the chosen rows. The other saves morning and afternoon check-ins and checks
 * them in the teacher's menu and in the director's overview.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.irshulx.Editor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;

import obveren.com.director.DirectorHomeNew;
import obveren.com.director.R;
import obveren.com.director.TeacherHomeNew;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The teacher's side menu drives the daily reports; the teacher's check-in. */
public class TeacherTest extends AppTest {
    TeacherHomeNew home;
    /**
     * Kept in a field so the lambdas and later steps all reach the same menu.
     */
    RecyclerView menu;

    void openTeacher() {
        home = Robolectric.buildActivity(TeacherHomeNew.class).setup().get();
        menu = home.findViewById(R.id.recyclerMenu);
        waitFor(() -> menu.getAdapter() != null);
    }

    @Test
    public void singleAndMultipleSelectionDriveTheReportsAndASend() {
        openTeacher();
        // The newest report reaches Hugo alone.
        server.table("reports").get(5).getAsJsonObject().add("reached", JsonParser.parseString("[\"12\"]"));
        RecyclerView reports = home.findViewById(R.id.recyclerDaily);
        clickRow(menu, 0);
        // Rows 0 and 1 have different newest descriptions, so each wait shows which row's filter
        // is applied.
        waitFor(() -> reports.getAdapter() != null && DailyReportTest.description(reports, 0).equals("Chansons et comptines."));
        clickRow(menu, 1);
        waitFor(() -> DailyReportTest.description(reports, 0).equals("Goûter aux fruits."));

        // With multiple selection on, clicks add rows instead of replacing the selection, so rows
        // 0 and 2 both appear in the "to" line, joined by ", ".
        click(home.findViewById(R.id.switchMulti));
        clickRow(menu, 0);
        clickRow(menu, 2);
        waitFor(() -> ((TextView) home.findViewById(R.id.tvTo)).getText().toString().equals("Léa Bernard, Chloé Durand"));
        DailyReportTest.chooseFirstSubject(home);
        ((Editor) home.findViewById(R.id.etMessage)).setText("Bravo");
        click(home.findViewById(R.id.imgSend));
        waitFor(() -> DailyReportTest.description(reports, 0).equals("Bravo"));
        JsonObject sent = server.table("reports").get(6).getAsJsonObject();
        // The report at index 6 is the one just sent, and it must list the ids of the two selected
        // rows.
        assertEquals("[\"11\",\"13\"]", sent.get("reached").toString());

        click(home.findViewById(R.id.tvSelectAll));
        // Selecting all gives three names, counted by splitting the "to" text on ", ".
        waitFor(() -> ((TextView) home.findViewById(R.id.tvTo)).getText().toString().split(", ").length == 3);
    }

    @Test
    public void savedCheckInsShowInTheOverviewAndSelectThePresentChildren() {
        openTeacher();
        shadowOf(home).clickMenuItem(R.string.checkIn);
        waitFor(() -> home.findViewById(R.id.btnSave) != null);
        RecyclerView children = home.findViewById(R.id.recycler);
        waitFor(() -> children.getAdapter() != null && children.getAdapter().getItemCount() == 3);
        // Row 0 is marked for the morning and row 2 for the afternoon; row 1 is left untouched.
        click(laidOut(children).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.toggleam));
        click(laidOut(children).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.togglepm));
        click(home.findViewById(R.id.btnSave));
        // After saving, rows with a check-in show the check mark; row 1, with no toggle, must stay
        // GONE.
        waitFor(() -> bound(menu, 0).findViewById(R.id.imgCheck).getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.successCheckIn), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bound(menu, 1).findViewById(R.id.imgCheck).getVisibility());
        assertEquals(View.VISIBLE, bound(menu, 2).findViewById(R.id.imgCheck).getVisibility());

        DirectorHomeNew director = Robolectric.buildActivity(DirectorHomeNew.class).setup().get();
        RecyclerView classes = director.findViewById(R.id.recyclerMenu);
        waitFor(() -> classes.getAdapter().getItemCount() == 2);
        clickRow(classes, 0);
        RecyclerView overview = director.findViewById(R.id.recyclerStudent);
        waitFor(() -> overview.getAdapter() != null && overview.getAdapter().getItemCount() == 3);
        String today = LocalDate.now().toString();
        // The day header is day/month: the ISO text yyyy-MM-dd gives the day at 8 to 9 and the
        // month at 5 to 6, so yyyy-MM-dd becomes dd/MM.
        assertEquals(today.substring(8) + "/" + today.substring(5, 7),
                ((TextView) bound(director.findViewById(R.id.recyclerDay), 0)).getText().toString());
        // Each child's first day cell shows the morning mark over the afternoon mark, with "-" for
        // none: row 0 morning only, row 1 neither, row 2 afternoon only, as toggled above.
        String[] expected = {"AM\n-", "-\n-", "-\nPM"};
        for (int child = 0; child < 3; child++) {
            ViewGroup days = bound(overview, child).findViewById(R.id.layoutDays);
            assertEquals(expected[child], ((TextView) days.getChildAt(0)).getText().toString());
        }
    }
}
