/*
 * Exercises the director's daily report screen against the school server: choosing a class loads
 * its reports page by page, and the form writes, edits, resends or deletes a report. Pickers are
 * answered by hand, through Robolectric's record of started activities, with real files written to
 * the cache directory. The server's reports table starts with six rows, so a new report lands at
 * index 6 and the newest existing one sits at index 5 while showing as the list's first row.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.github.irshulx.Editor;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import obveren.com.director.DirectorHomeNew;
import obveren.com.director.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The chosen recipients' daily reports, page by page, and sending one. */
public class DailyReportTest extends AppTest {
    /**
     * Set by openReportsOfFirstClass and used by every test after it.
     */
    DirectorHomeNew home;
    RecyclerView reports;

    /** The director's daily report screen with the first class chosen and its first page shown. */
    void openReportsOfFirstClass() {
        // Granting the camera and storage permissions up front keeps a permission request from
        // coming between a button and its picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(DirectorHomeNew.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.recyclerMenu);
        waitFor(() -> menu.getAdapter().getItemCount() == 2);
        // Opens the daily report screen from the menu, then waits until its list is in the view
        // tree.
        shadowOf(home).clickMenuItem(R.string.dailyReport);
        waitFor(() -> home.findViewById(R.id.recyclerDaily) != null);
        reports = home.findViewById(R.id.recyclerDaily);
        // Chooses the first class as recipient, which loads that class's first page of reports.
        clickRow(menu, 0);
        waitFor(() -> reports.getAdapter() != null && reports.getAdapter().getItemCount() > 0);
    }

    static String title(RecyclerView list, int row) {
        return ((TextView) laidOut(list).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    static String description(RecyclerView list, int row) {
        // Returns an empty string while the row does not exist yet, so waitFor conditions can poll
        // before the data arrives.
        if (list.getAdapter() == null || list.getAdapter().getItemCount() <= row) return "";
        // Reads from a row bound apart from the list, so that reading it cannot trigger the load
        // of the next page.
        return ((TextView) bound(list, row).findViewById(R.id.tvDescription)).getText().toString().trim();
    }

    static File file(String name, byte[] content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content);
        return file;
    }

    static Uri photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 40x30 JPEG at quality 90, so the picked file decodes as a photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Answers the system's picker that the screen started last; a library's picker screen that
     * was started in between hands its own answer back to the screen.
     */
    @SuppressWarnings("unchecked")
    static void answer(Activity activity, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // An intent with no component is a system picker, which is answered straight away.
        if (started.intent.getComponent() == null) {
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
            return;
        }
        // Otherwise the intent names a library screen: it is built with the same intent, answered
        // recursively for the picker it opens, must then be finishing, and its own result code and
        // data go back to the screen.
        Activity picker = Robolectric.buildActivity((Class<Activity>) ReflectionHelpers.loadClass(
                activity.getClassLoader(), started.intent.getComponent().getClassName()), started.intent).setup().get();
        answer(picker, data);
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static void pickGalleryPhotos(Activity activity, Uri photo) {
        click(activity.findViewById(R.id.imgGallery));
        Intent picked = new Intent();
        // A gallery answer carries its photos as ClipData, with an empty label here.
        picked.setClipData(ClipData.newRawUri("", photo));
        answer(activity, picked);
    }

    static void chooseFirstSubject(Activity activity) {
        click(activity.findViewById(R.id.layoutSubject));
        // The subject list lives in the dialog just opened, and its adapter is only set once the
        // subjects arrive.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView subjects = dialog.findViewById(R.id.recyclerSubject);
        waitFor(() -> subjects.getAdapter() != null);
        clickRow(subjects, 0);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        openReportsOfFirstClass();
        assertEquals(5, reports.getAdapter().getItemCount());
        assertEquals("Goûter aux fruits.", description(reports, 0));
        // A 300-pixel-tall layout leaves rows off screen, so scrolling far past the end reaches
        // the last row and asks for the next page, which adds one report (5 to 6).
        reports.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        reports.layout(0, 0, 1080, 300);
        reports.scrollBy(0, 100000);
        waitFor(() -> reports.getAdapter().getItemCount() == 6);
        assertEquals("Repas", title(reports, 5));
    }

    @Test
    public void aReportWithTextPhotoDocumentAndVideoIsSentAndListedFirst() throws Exception {
        // Registers the test's MediaStoreProvider under the media authority, so the screen's
        // media-store calls have a provider to reach.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        openReportsOfFirstClass();
        chooseFirstSubject(home);
        Editor editor = home.findViewById(R.id.etMessage);
        editor.setText("Une belle journée");
        // Bold is switched on before the photos are added, and the sent description is later
        // checked for a bold tag.
        click(home.findViewById(com.github.irshulx.R.id.action_bold));
        pickGalleryPhotos(home, photo("gallery.jpg"));
        click(home.findViewById(R.id.imgCamera));
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        // The camera is asked to save into EXTRA_OUTPUT, so a JPEG is copied to that path before
        // the empty OK result is delivered, as a camera would do.
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(new File(photo("shot.jpg").getPath()).toPath(), new File(shot.getPath()).toPath());
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        Uri menu = Uri.parse("content://documents/menu.pdf");
        // The PDF bytes are registered under this content uri so the content resolver can open the
        // picked document.
        shadowOf(home.getContentResolver()).registerInputStream(menu, new ByteArrayInputStream("%PDF-1.4 menu".getBytes()));
        click(home.findViewById(R.id.imgDocument));
        answer(home, new Intent().setData(menu));

        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // Needs ffmpeg on the path: it renders a one-second 320x240 test clip at 10 frames per
        // second, logs its output to target/ffmpeg.log, and must exit with 0.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=1:size=320x240:rate=10",
                "-pix_fmt", "yuv420p", video.getPath()).redirectErrorStream(true).redirectOutput(new File("target/ffmpeg.log")).start().waitFor());
        click(home.findViewById(R.id.imgVideo));
        answer(home, new Intent().setData(Uri.fromFile(video)));
        // The video row becomes visible only once the picked clip has been handled, so sending
        // before that point would leave the video out.
        waitFor(() -> home.findViewById(R.id.layoutVid).getVisibility() == View.VISIBLE);

        click(home.findViewById(R.id.imgSend));
        waitFor(() -> description(reports, 0).equals("Une belle journée"));
        // An empty title after the send shows the form was reset.
        assertEquals(0, ((TextView) home.findViewById(R.id.tvTitle)).getText().length());
        JsonObject sent = server.table("reports").get(6).getAsJsonObject();
        // The match stops before the accented letters, so it holds whether the HTML writes them as
        // characters or as entities.
        assertTrue(sent.get("typeDescription").getAsString().contains("<b>Une belle journ"));
        // Two images: the gallery photo and the camera shot.
        assertEquals(2, sent.getAsJsonArray("images").size());
        assertTrue(sent.getAsJsonArray("documents").get(0).getAsString().endsWith("menu.pdf"));
        assertTrue(sent.getAsJsonArray("videos").get(0).getAsString().endsWith(".mp4"));
        // A non-empty uploaded file shows the clip's bytes reached the server, not just its name.
        assertTrue(server.uploaded(sent.getAsJsonArray("videos").get(0).getAsString()).length() > 0);
        assertEquals(home.getString(R.string.successMessage), ShadowToast.getTextOfLatestToast());
        assertEquals(0, editor.getText().length());
    }

    @Test
    public void aPhotoTheCameraDidNotSaveIsLeftOut() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        openReportsOfFirstClass();
        click(home.findViewById(R.id.imgCamera));
        // No file was written at the camera's output uri, so the OK result must add no photo.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recyclerPhoto)).getAdapter().getItemCount());
    }

    @Test
    public void theChecksStopASendAndRefuseOtherDocuments() throws Exception {
        home = Robolectric.buildActivity(DirectorHomeNew.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.recyclerMenu);
        waitFor(() -> menu.getAdapter().getItemCount() == 2);
        shadowOf(home).clickMenuItem(R.string.dailyReport);
        // No class is chosen here, so the first send fails on recipients.
        waitFor(() -> home.findViewById(R.id.imgSend) != null);

        click(home.findViewById(R.id.imgSend));
        assertEquals(home.getString(R.string.validationSelectClassOrChild), ShadowToast.getTextOfLatestToast());
        clickRow(menu, 0);
        click(home.findViewById(R.id.imgSend));
        assertEquals(home.getString(R.string.validationSelectSubject), ShadowToast.getTextOfLatestToast());
        chooseFirstSubject(home);
        click(home.findViewById(R.id.imgSend));
        waitFor(() -> true);
        // The third send, with a subject but no message, adds no toast (the count stays at the two
        // validation toasts) and no report (six rows remain).
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(6, server.table("reports").size());

        // A document answer (request 42) after the document picker was opened.
        click(home.findViewById(R.id.imgDocument));
        // The answer goes straight to the fragment in the container; a .txt document must be
        // refused with the support-file toast and the document row kept hidden.
        home.getSupportFragmentManager().findFragmentById(R.id.container)
                .onActivityResult(42, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("notes.txt", "notes".getBytes()))));
        assertEquals(home.getString(R.string.validationSupportFile), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.layoutDoc).getVisibility());
    }

    static View rowView(RecyclerView list, int row, int id) {
        return laidOut(list).findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Test
    public void editingAReportRemovesAPhotoAndAddsOne() throws Exception {
        openReportsOfFirstClass();
        // Edit loads the first report into the form: its title and its two photos.
        click(rowView(reports, 0, R.id.tvEdit));
        RecyclerView photos = home.findViewById(R.id.recyclerPhoto);
        assertEquals(2, photos.getAdapter().getItemCount());
        assertEquals("Repas", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
        // Removing the first photo and picking one new photo brings the count back to two.
        click(rowView(photos, 0, R.id.imgCross));
        pickGalleryPhotos(home, photo("new.jpg"));
        assertEquals(2, photos.getAdapter().getItemCount());
        click(home.findViewById(R.id.imgSend));
        waitFor(() -> ((ViewGroup) bound(reports, 0).findViewById(R.id.layoutPhotos)).getChildCount() == 2
                && ((TextView) home.findViewById(R.id.tvTitle)).getText().length() == 0);
        // The edited report is still the server's index 5; the kept photo stays first and the new
        // one follows it.
        JsonArray images = server.table("reports").get(5).getAsJsonObject().getAsJsonArray("images");
        assertEquals("icon.png", images.get(0).getAsString());
        assertTrue(images.get(1).getAsString().endsWith("new.jpg"));
        // The recipients stay chosen after the edited report is sent.
        assertEquals("Petite section", ((TextView) home.findViewById(R.id.tvTo)).getText().toString());
    }

    @Test
    public void cancellingAnEditRestoresTheFormAndDeleteRemovesAReport() {
        openReportsOfFirstClass();
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        click(rowView(reports, 0, R.id.tvEdit));
        // While an edit is open the drawer is locked closed, so the home button must not start
        // opening it.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        int[] state = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        shadowOf(home).clickMenuItem(android.R.id.home);
        assertEquals(DrawerLayout.STATE_IDLE, state[0]);
        // Pressing edit a second time cancels the edit: the drawer unlocks, title and photos are
        // cleared, and the chosen class stays.
        click(rowView(reports, 0, R.id.tvEdit));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
        assertEquals("", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Petite section", ((TextView) home.findViewById(R.id.tvTo)).getText().toString());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recyclerPhoto)).getAdapter().getItemCount());

        click(rowView(reports, 0, R.id.tvDelete));
        // After the delete, the next report moves up to the first row and the server's table
        // shrinks from six rows to five.
        waitFor(() -> description(reports, 0).equals("Chansons et comptines."));
        assertEquals(5, server.table("reports").size());
    }

    @Test
    public void aFailedEditAsksToRetryAndYesSendsItAgain() {
        openReportsOfFirstClass();
        click(rowView(reports, 0, R.id.tvEdit));
        // Taking the edited report out of the server's table makes the edit fail, which brings up
        // the retry dialog while the form keeps its content.
        JsonObject edited = server.table("reports").remove(5).getAsJsonObject();
        click(home.findViewById(R.id.imgSend));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog retry = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Repas", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());

        // With the report back in the table, the message is changed before Yes, so the resend must
        // carry the form's current text.
        server.table("reports").add(edited);
        ((Editor) home.findViewById(R.id.etMessage)).setText("Goûter aux pommes.");
        retry.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> description(reports, 0).equals("Goûter aux pommes."));
        assertEquals("", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
    }
}
