/*
 * Checks the first state of both homes: the director's side menu with two rows and the check-in
 * screen in the container, then the teacher's menu with three rows and the daily-report screen.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import obveren.com.Fragments.CheckInFragment;
import obveren.com.Fragments.DailyReportFragment;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.R;
import obveren.com.director.TeacherHomeNew;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {
    @Test
    public void bothHomesStartWithTheirSideMenuAndFirstScreen() {
        DirectorHomeNew director = Robolectric.buildActivity(DirectorHomeNew.class).setup().get();
        RecyclerView classes = director.findViewById(R.id.recyclerMenu);
        // The director's adapter is counted without a null check, so it must exist once setup
        // returns.
        waitFor(() -> classes.getAdapter().getItemCount() == 2);
        assertTrue(director.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CheckInFragment);

        TeacherHomeNew teacher = Robolectric.buildActivity(TeacherHomeNew.class).setup().get();
        RecyclerView children = teacher.findViewById(R.id.recyclerMenu);
        waitFor(() -> children.getAdapter() != null);
        // Only the adapter's presence was awaited, so all three rows must already be there when it
        // is set.
        assertEquals(3, children.getAdapter().getItemCount());
        assertTrue(teacher.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DailyReportFragment);
    }
}
