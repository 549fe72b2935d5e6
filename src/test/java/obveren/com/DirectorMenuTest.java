/*
 * Checks the director's side menu and the check-in grid it drives: clicking a class row adds that
 * class's children to the grid, a long click opens a class as a menu of its own rows, back returns
 * to the classes and clears the grid, and select-all loads every child. A second test starts with
 * the server stopped, so the class list never arrives.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import obveren.com.director.DirectorHomeNew;
import obveren.com.director.R;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The director's side menu drives the check-in overview. */
public class DirectorMenuTest extends AppTest {
    @Test
    public void sideMenuChoosesClassesAndChildrenForTheCheckIns() {
        DirectorHomeNew home = Robolectric.buildActivity(DirectorHomeNew.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.recyclerMenu);
        waitFor(() -> menu.getAdapter().getItemCount() == 2);
        RecyclerView children = home.findViewById(R.id.recyclerStudent);

        clickRow(menu, 0);
        // The first class has three children.
        waitFor(() -> children.getAdapter() != null && children.getAdapter().getItemCount() == 3);
        clickRow(menu, 1);
        // Clicking the second class too gives seven, the count select-all gives later, so class
        // choices add up (3 + 4).
        waitFor(() -> children.getAdapter().getItemCount() == 7);

        laidOut(menu).findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // A long click on the second class swaps the menu to four rows; clicking its third row
        // leaves a single child in the grid.
        waitFor(() -> menu.getAdapter().getItemCount() == 4);
        clickRow(menu, 2);
        waitFor(() -> children.getAdapter().getItemCount() == 1);
        assertEquals("Nathan Simon", ((android.widget.TextView) laidOut(children).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName)).getText().toString());

        home.findViewById(R.id.tvBack).performClick();
        waitFor(() -> menu.getAdapter().getItemCount() == 2);
        // Back returns to the two classes and empties the grid.
        assertEquals(0, children.getAdapter().getItemCount());

        home.findViewById(R.id.tvSelectAll).performClick();
        waitFor(() -> children.getAdapter().getItemCount() == 7);
    }

    @Test
    public void theClassesButtonBeforeTheClassListArrivesLeavesTheMenuEmpty() {
        // With the server stopped before the screen starts, back is pressed before any class list
        // exists, and the menu must stay with no rows after the looper runs once.
        server.stop();
        DirectorHomeNew home = Robolectric.buildActivity(DirectorHomeNew.class).setup().get();
        click(home.findViewById(R.id.tvBack));
        waitFor(() -> true);
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recyclerMenu)).getAdapter().getItemCount());
    }
}
