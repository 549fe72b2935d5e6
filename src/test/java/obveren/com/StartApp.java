/*
 * Each test builds one home and passes it to show. show waits for a non-empty side menu, opens the
 * drawer, draws the whole window into an ARGB bitmap the size of the configured screen, and walks
 * the view tree for its visible texts. Real pixels depend on the native graphics mode set on the
 * class.
 */
package obveren.com;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import obveren.com.director.DirectorHomeNew;
import obveren.com.director.R;
import obveren.com.director.TeacherHomeNew;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's two starts (see README): each runs a home activity against the stand-in server, waits
 * for its side menu to load, writes target/<name>.png and prints the texts on the screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {
    @Test
    public void director() throws Exception {
        show(Robolectric.buildActivity(DirectorHomeNew.class).setup().get(), "director");
    }

    @Test
    public void teacher() throws Exception {
        show(Robolectric.buildActivity(TeacherHomeNew.class).setup().get(), "teacher");
    }

    private void show(Activity activity, String name) throws Exception {
        RecyclerView menu = activity.findViewById(R.id.recyclerMenu);
        // The null check comes first because the adapter is set only once the menu's data arrives.
        waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 0);
        ((DrawerLayout) activity.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        waitFor(() -> true);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        // The target folder must already exist, since FileOutputStream does not create
        // directories.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getTitle() + " (" + name + "), written to target/" + name + ".png:");
        print(screen);
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden screens
        // print nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in child order, so texts print in the order the
            // tree nests them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
