package obveren.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.util.function.BooleanSupplier;

import obveren.com.director.R;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/**
 * Runs each test against a fresh stand-in school server at the app's base-url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        server = new SchoolServer(port, new File("stubs/server"));
        server.start(5000, false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the steps while the server holds its answers, then lets them all arrive. */
    public void whileServerWaits(Runnable steps) {
        synchronized (server) {
            steps.run();
        }
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Lays the list out at a phone's size, so that its rows exist as views. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Clicks as a user would: bound clicks are debounced until the main looper runs again. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row's view, bound apart from the list (no layout, so no load-more). */
    public static View bound(RecyclerView list, int row) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
        adapter.bindViewHolder(holder, row);
        return holder.itemView;
    }

    public static void clickRow(RecyclerView list, int position) {
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
