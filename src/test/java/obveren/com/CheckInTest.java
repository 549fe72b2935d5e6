/*
 * Drives the director's home screen against the school server: choosing the first class fills the
 * dates header and the children's grid, whose cells show morning and afternoon presence, and the
 * two arrow buttons page the dates. The helpers lay a list out before reading a date header or one
 * child's day cell from it.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import obveren.com.director.DirectorHomeNew;
import obveren.com.director.R;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The check-in overview's dates, each child's presence on them, and the date pages. */
public class CheckInTest extends AppTest {
    private static String cell(RecyclerView list, int row, int column) {
        // Row is a child and column indexes the day TextViews in its layoutDays; a cell reads AM
        // or "-" over PM or "-".
        ViewGroup days = laidOut(list).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.layoutDays);
        return ((TextView) days.getChildAt(column)).getText().toString();
    }

    private static String date(RecyclerView list, int column) {
        return ((TextView) laidOut(list).findViewHolderForAdapterPosition(column).itemView).getText().toString();
    }

    @Test
    public void aClassShowsItsChildrensPresenceAndTheArrowsPageTheDates() {
        DirectorHomeNew home = Robolectric.buildActivity(DirectorHomeNew.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.recyclerMenu);
        waitFor(() -> menu.getAdapter().getItemCount() == 2);
        RecyclerView dates = home.findViewById(R.id.recyclerDay);
        RecyclerView children = home.findViewById(R.id.recyclerStudent);

        clickRow(menu, 0);
        // The first page holds ten dates, newest first, so column 0 is the latest and column 9 the
        // oldest.
        waitFor(() -> dates.getAdapter() != null && dates.getAdapter().getItemCount() == 10);
        assertEquals("01/12", date(dates, 0));
        assertEquals("18/11", date(dates, 9));
        // Léa is present all of Dec 1st and absent on Nov 30th; the morning only on Nov 27th.
        assertEquals("AM\nPM", cell(children, 0, 0));
        assertEquals("-\n-", cell(children, 0, 1));
        assertEquals("AM\n-", cell(children, 0, 2));

        home.findViewById(R.id.imgArrowRight).performClick();
        // The right arrow moves to older dates; this page has only two left.
        waitFor(() -> dates.getAdapter().getItemCount() == 2);
        assertEquals("17/11", date(dates, 0));
        assertEquals("AM\n-", cell(children, 0, 0));
        home.findViewById(R.id.imgArrowRight).performClick();
        // waitFor with a condition that already holds idles the main looper once, letting any
        // answer arrive; the count stays 2 because nothing older exists.
        waitFor(() -> true);
        assertEquals(2, dates.getAdapter().getItemCount());

        // The left arrow brings back the newer ten-date page.
        home.findViewById(R.id.imgArrowLeft).performClick();
        waitFor(() -> dates.getAdapter().getItemCount() == 10);
        assertEquals("01/12", date(dates, 0));
    }
}
