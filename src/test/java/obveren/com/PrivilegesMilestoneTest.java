/*
 * Drives two screens of the director home. open builds the activity, waits for the side menu's two
 * rows and clicks a menu item; background reads a view's solid colour. One test edits privileges
 * (name, a medal colour, two toggles, a school photo), saves, and checks the toast, the app-wide
 * colour, the uploaded file and what comes back on reload. The other grades a milestone level and
 * checks the row, the stored evaluation and the reopened dialog.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;

import java.util.Arrays;

import obveren.com.Models.CreativeApp;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The school's privileges, and milestones graded in GradeDialog. */
public class PrivilegesMilestoneTest extends AppTest {
    DirectorHomeNew home;

    DirectorHomeNew open(int screen) {
        home = Robolectric.buildActivity(DirectorHomeNew.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.recyclerMenu);
        // Waiting for both menu rows first makes the menu click land after the home's initial
        // load.
        waitFor(() -> menu.getAdapter().getItemCount() == 2);
        shadowOf(home).clickMenuItem(screen);
        waitFor(() -> true);
        return home;
    }

    static int background(View view) {
        // Works only while the background is a ColorDrawable; any other drawable makes the cast
        // throw ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void privilegesAreSavedAndComeBackOnReload() throws Exception {
        // Granted up front so that picking the school's image is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(R.string.privileges);
        EditText name = home.findViewById(R.id.etSchoolName);
        // The name is filled in from the loaded privileges, so editing it before this would be
        // overwritten when they arrive.
        waitFor(() -> name.getText().length() > 0);
        name.setText("École du Parc");
        click(home.findViewById(R.id.layoutMedal2));
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the entry at position 3 of the colour list; the medal must then show exactly the
        // colour whose code is later expected in color2.
        colours.getListView().performItemClick(null, 3, 3);
        assertEquals(Color.parseColor("#E53935"), background(home.findViewById(R.id.imgMedal2)));
        click(home.findViewById(R.id.togglePhoto));
        click(home.findViewById(R.id.toggleGuardianInfo));
        click(home.findViewById(R.id.imgSchool));
        // Delivers a photo Uri as the result of the image request started by the click above.
        DailyReportTest.answer(home, new Intent().setData(DailyReportTest.photo("front.jpg")));
        click(home.findViewById(R.id.layoutSave));
        waitFor(() -> home.getString(R.string.successPrivileges).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("#E53935", CreativeApp.getInstance().color2);
        // The upload is matched by suffix only, because the stored name carries a prefix before
        // "_front.jpg".
        assertTrue(Arrays.stream(server.uploaded("").list()).anyMatch(stored -> stored.endsWith("_front.jpg")));

        // Reopening the screen loads the saved values again, so the name, the two clicked toggles
        // (photo now off, guardian info now on) and the medal colour prove the save round-trips.
        shadowOf(home).clickMenuItem(R.string.privileges);
        waitFor(() -> ((EditText) home.findViewById(R.id.etSchoolName)).getText().toString().equals("École du Parc"));
        assertFalse(((ToggleButton) home.findViewById(R.id.togglePhoto)).isChecked());
        assertTrue(((ToggleButton) home.findViewById(R.id.toggleGuardianInfo)).isChecked());
        assertEquals(Color.parseColor("#E53935"), background(home.findViewById(R.id.imgMedal2)));
    }

    @Test
    public void aLevelGradedSilverShowsInTheRowAndInTheDialogInTheSchoolsColour() {
        // Seeds the school's second colour before the screen opens, so the grade dialog later
        // draws its silver medal in it.
        server.record("privileges").addProperty("color2", "#43A047");
        open(R.string.milestones);
        RecyclerView menu = home.findViewById(R.id.recyclerMenu);
        // A long press on the first row replaces the menu's rows with three others, the first of
        // which is then chosen.
        laidOut(menu).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        waitFor(() -> menu.getAdapter().getItemCount() == 3);
        clickRow(menu, 0);
        RecyclerView milestones = home.findViewById(R.id.recycler);
        waitFor(() -> milestones.getAdapter() != null && milestones.getAdapter().getItemCount() == 3);
        assertEquals("Niveau 1 : gold", ((TextView) bound(milestones, 1).findViewById(R.id.tvLevel1)).getText().toString());

        click(laidOut(milestones).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLevel2));
        DialogFragment grade = (DialogFragment) home.getFragmentManager().findFragmentByTag("grade");
        // Submitting with no medal chosen must only show the validation toast.
        click(grade.getDialog().findViewById(R.id.btnSubmit));
        assertEquals(home.getString(R.string.validationSelectGrade), ShadowToast.getTextOfLatestToast());
        click(grade.getDialog().findViewById(R.id.layoutSilver));
        click(grade.getDialog().findViewById(R.id.btnSubmit));
        waitFor(() -> ((TextView) bound(milestones, 0).findViewById(R.id.tvLevel2)).getText().toString().equals("Niveau 2 : silver"));
        // The grade is stored under the level's number as a string key, and the child's id as a
        // string.
        JsonObject evaluation = server.table("evaluations").get(1).getAsJsonObject();
        assertEquals("silver", evaluation.getAsJsonObject("levels").get("2").getAsString());
        assertEquals("11", evaluation.get("childID").getAsString());

        click(laidOut(milestones).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLevel2));
        // The click only queues the dialog fragment's transaction; running it now lets
        // findFragmentByTag return the new dialog.
        home.getFragmentManager().executePendingTransactions();
        View dialog = ((DialogFragment) home.getFragmentManager().findFragmentByTag("grade")).getDialog().getWindow().getDecorView();
        // Reopening preselects the stored grade, and the medal uses the colour seeded above.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rbSilver)).isChecked());
        assertEquals(Color.parseColor("#43A047"), background(dialog.findViewById(R.id.imgMedal2)));
    }
}
