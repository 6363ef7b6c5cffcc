/*
 * Tests the ambient mode screen, reached by tapping row 2 on the main screen, against the
 * PairedWatch stub. A tapped row's send runs on AsyncTask's serial executor, and the stub records
 * each path that a connected watch receives. Every test starts with no watch connected, because
 * the stub's registry is static and outlives a test.
 */
package dd.watchdesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.gms.wearable.PairedWatch;

import dd.watchdesigner.speaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingAmbientActivityTest {
    private SettingAmbientActivity ambient;
    private ListView list;

    /** Opens the screen from the main screen's "Ambient mode" row. */
    @Before
    public void openFromMainScreen() throws Exception {
        PairedWatch.disconnectAll();
        MainActivity main = TestWatchApplication.startFromLauncher();
        ((ListView) main.findViewById(R.id.list)).performItemClick(null, 2, 0);
        // Builds the screen from the very intent the main screen started, not from a hand-made
        // one.
        ambient = Robolectric.buildActivity(SettingAmbientActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        list = ambient.findViewById(R.id.list);
    }

    /** Taps a row and waits until its send task has run off the main thread, then for the callbacks. */
    private void tapRow(int position) throws InterruptedException {
        list.performItemClick(null, position, 0);
        CountDownLatch sent = new CountDownLatch(1);
        // The serial executor runs tasks in order, so this marker runs only after the send task
        // queued before it has finished, and the latch opening means the send is done.
        AsyncTask.SERIAL_EXECUTOR.execute(sent::countDown);
        assertTrue(sent.await(10, TimeUnit.SECONDS));
        // Then runs the result callbacks that the stub posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsTheChosenModeOnceToEachConnectedWatch() throws Exception {
        assertEquals(5, list.getAdapter().getCount());
        PairedWatch first = PairedWatch.connect("watch-1");
        PairedWatch second = PairedWatch.connect("watch-2");
        tapRow(2);
        tapRow(4);
        for (PairedWatch watch : new PairedWatch[] {first, second}) {
            // Rows 2 and 4 send these two modes, and each watch must get both exactly once, in tap
            // order.
            assertEquals(Arrays.asList("/setting/ambient_mode/simple_analog", "/setting/ambient_mode/simple_digital_24"),
                    watch.received());
        }
    }

    @Test
    public void sendsNothingWithNoWatchConnected() throws Exception {
        PairedWatch gone = PairedWatch.connect("watch-1");
        PairedWatch.disconnectAll();
        tapRow(2);
        assertEquals(Collections.emptyList(), gone.received());
    }

    @Test
    public void backLeavesTheScreen() {
        ambient.findViewById(R.id.back).performClick();
        assertTrue(ambient.isFinishing());
    }
}
