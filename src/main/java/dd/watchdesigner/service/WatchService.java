package dd.watchdesigner.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that the main screen starts; it offers no binding.
 */
public class WatchService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Null refuses every bind; the main screen starts this service rather than binding to it.
        return null;
    }
}
