package dd.watchdesigner;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.parse.ParseTestReset;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric's application for the tests and the start (picked up by name): grants the manifest's
 * permissions, as Android does on install, and clears Parse's state from the last test before the
 * app's own start runs.
 */
public class TestWatchApplication extends WatchApplication {
    @Override
    public void onCreate() {
        try {
            // Grants every permission the manifest requests, so checks for them pass as on an
            // installed app.
            shadowOf(this).grantPermissions(getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Must come before super.onCreate, which initializes Parse again.
        ParseTestReset.reset();
        super.onCreate();
    }

    /** Starts the activity that the launcher starts, as a tap on the app's icon does. */
    static MainActivity startFromLauncher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Follows the manifest's launcher entry; asSubclass fails when that activity is not a
        // MainActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (MainActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class), launch)
                .setup().get();
    }
}
