/*
 * Checks the More watch faces and Contact rows against a live Parse Server. putConfig writes the
 * server's config over REST. Before each test, both URI keys are deleted and a fresh fetch_mark is
 * stored. tapRowAfterConfig then launches the app and polls MainActivity's private config field
 * until that mark appears, so the tap uses this test's config and not an older one. Each test
 * checks the URI the tap opens, both with a configured value and without one.
 */
package dd.watchdesigner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.parse.ParseConfig;

import dd.watchdesigner.speaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * "More watch faces" and "Contact" against the real Parse Server that .ci/run starts.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private static final int MORE_WATCH_FACES = 1;
    private static final int CONTACT = 3;

    /** Sets config values through the server's REST API with the master key. */
    private static void putConfig(String params) throws Exception {
        String server = RuntimeEnvironment.getApplication().getString(R.string.parse_server_url);
        // The server URL resource must end in a slash, because "config" is appended directly to
        // it.
        HttpURLConnection put = (HttpURLConnection) new URL(server + "config").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("X-Parse-Application-Id", RuntimeEnvironment.getApplication().getString(R.string.parse_application_id));
        String masterKey = System.getenv("PARSE_MASTER_KEY");
        // When PARSE_MASTER_KEY is not set, the fallback key is sent, and it has to match the key
        // the server was started with.
        put.setRequestProperty("X-Parse-Master-Key", masterKey == null ? "speaker-master-key" : masterKey);
        put.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = put.getOutputStream()) {
            out.write(("{\"params\":{" + params + "}}").getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test before the app is opened.
        assertEquals(200, put.getResponseCode());
    }

    /** A value new to each test, so that a test sees when this server's config has reached the app. */
    private final String fetchMark = Long.toString(System.nanoTime());

    @Before
    public void clearConfig() throws Exception {
        putConfig("\"uri_more_watch\":{\"__op\":\"Delete\"},\"uri_send_email\":{\"__op\":\"Delete\"},\"fetch_mark\":\"" + fetchMark + "\"");
    }

    /** Opens the app, waits on the main looper until the fetched config has come, then taps the row. */
    private Intent tapRowAfterConfig(int position) throws Exception {
        MainActivity main = TestWatchApplication.startFromLauncher();
        Field config = MainActivity.class.getDeclaredField("config");
        config.setAccessible(true);
        // Polls for up to ten seconds, every 20 ms, and idles the main looper each time so that
        // work posted there can run and replace the field.
        long deadline = System.currentTimeMillis() + 10000;
        while (!fetchMark.equals(((ParseConfig) config.get(main)).getString("fetch_mark")) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the deadline passed without the mark, the test fails here with a message rather than
        // tapping with stale values.
        assertEquals("the remote config never came", fetchMark, ((ParseConfig) config.get(main)).getString("fetch_mark"));
        ((ListView) main.findViewById(R.id.list)).performItemClick(null, position, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }

    @Test
    public void moreWatchFacesOpensTheConfiguredUri() throws Exception {
        putConfig("\"uri_more_watch\":\"https://watchfaces.example/more\"");
        assertEquals("https://watchfaces.example/more", tapRowAfterConfig(MORE_WATCH_FACES).getDataString());
    }

    @Test
    public void moreWatchFacesWithoutConfigOpensTheStoreSearch() throws Exception {
        assertEquals("market://search?q=pub:SampleStudio", tapRowAfterConfig(MORE_WATCH_FACES).getDataString());
    }

    @Test
    public void contactOpensTheConfiguredAddressWithTheTitle() throws Exception {
        putConfig("\"uri_send_email\":\"mailto:hello@watchfaces.example?subject=Cons.TITLE\"");
        // The stored address contains the literal text Cons.TITLE, and the test expects the opened
        // URI to have it replaced by the title Speaker.
        assertEquals("mailto:hello@watchfaces.example?subject=Speaker", tapRowAfterConfig(CONTACT).getDataString());
    }

    @Test
    public void contactWithoutConfigOpensTheDefaultAddress() throws Exception {
        // With no configured address, the expected subject puts the title inside a bracketed
        // prefix.
        assertEquals("mailto:support@watchfaces.example?subject=[WatchFace:Speaker]", tapRowAfterConfig(CONTACT).getDataString());
    }
}
