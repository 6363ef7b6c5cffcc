package dd.watchdesigner;

import android.app.Application;

import com.parse.Parse;

import dd.watchdesigner.speaker.R;

/**
 * Initializes Parse once at app start, with the settings in the string resources.
 */
public class WatchApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Parse keeps static state across Application objects; under Robolectric the test subclass
        // clears it before this runs again for each test.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
    }
}
