/*
 * Drives the director's events screen: recipients, a subject, start and end dates, a price and a
 * message typed in the EditDialog fragment are sent, after which the event is listed and the
 * server's events table holds its fields. A second test sends with each required part missing in
 * turn, checks each validation toast, and checks that nothing reaches the server.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import obveren.com.director.DirectorHomeNew;
import obveren.com.director.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An event with its dates, price, subject and a message written in EditDialog. */
public class EventTest extends AppTest {
    DirectorHomeNew home;

    void openEvents() {
        home = Robolectric.buildActivity(DirectorHomeNew.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.recyclerMenu);
        waitFor(() -> menu.getAdapter().getItemCount() == 2);
        shadowOf(home).clickMenuItem(R.string.events);
        waitFor(() -> home.findViewById(R.id.recyclerEvent) != null);
    }

    /**
     * DatePickerDialog months start at 0, so month 11 is the twelfth month, which the server
     * receives as 12 in a year-month-day string.
     */
    void pickDate(int field, int day) {
        click(home.findViewById(field));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 11, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void anEventWrittenInTheEditDialogIsSentAndListed() {
        openEvents();
        // Row 1 is the second class; from the menu test it has four children (7 minus 3), which is
        // why four entries are reached.
        clickRow(home.findViewById(R.id.recyclerMenu), 1);
        DailyReportTest.chooseFirstSubject(home);
        pickDate(R.id.etStarts, 21);
        pickDate(R.id.etEnds, 22);
        ((EditText) home.findViewById(R.id.etPrice)).setText("5");
        click(home.findViewById(R.id.etMessage));
        // Clicking the message field adds the dialog fragment through the platform fragment
        // manager; executing pending transactions commits it now, so it can be found by its "edit"
        // tag.
        home.getFragmentManager().executePendingTransactions();
        DialogFragment editor = (DialogFragment) home.getFragmentManager().findFragmentByTag("edit");
        ((EditText) editor.getDialog().findViewById(R.id.etMessage)).setText("Fête de Noël");
        // Done copies the dialog's text back into the screen's message field.
        click(editor.getDialog().findViewById(R.id.btnDone));
        assertEquals("Fête de Noël", ((EditText) home.findViewById(R.id.etMessage)).getText().toString());

        click(home.findViewById(R.id.imgSend));
        RecyclerView events = home.findViewById(R.id.recyclerEvent);
        // The event list only gets its adapter once the events load, hence the null check.
        waitFor(() -> events.getAdapter() != null && events.getAdapter().getItemCount() == 1);
        assertEquals("Fête de Noël", ((TextView) bound(events, 0).findViewById(R.id.tvDescription)).getText().toString());
        JsonObject event = server.table("events").get(0).getAsJsonObject();
        assertEquals("2026-12-21", event.get("startDate").getAsString());
        assertEquals("2026-12-22", event.get("endDate").getAsString());
        assertEquals("5", event.get("price").getAsString());
        assertEquals(4, event.getAsJsonArray("reached").size());
    }

    @Test
    public void anEventNeedsRecipientsASubjectAndAMessage() {
        openEvents();
        click(home.findViewById(R.id.imgSend));
        assertEquals(home.getString(R.string.validationSelectClassOrChild), ShadowToast.getTextOfLatestToast());
        clickRow(home.findViewById(R.id.recyclerMenu), 0);
        click(home.findViewById(R.id.imgSend));
        assertEquals(home.getString(R.string.validationSelectSubject), ShadowToast.getTextOfLatestToast());
        DailyReportTest.chooseFirstSubject(home);
        click(home.findViewById(R.id.imgSend));
        // Idling the main looper once lets the last send's toast appear before it is read.
        waitFor(() -> true);
        assertEquals(home.getString(R.string.validationWriteDesc), ShadowToast.getTextOfLatestToast());
        // None of the three stopped sends reached the server.
        assertEquals(0, server.table("events").size());
    }
}
