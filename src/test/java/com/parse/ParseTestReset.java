package com.parse;

/**
 * Robolectric makes a new Application for every test but keeps Parse's static state: this clears it
 * so that the app's own start can initialize Parse again.
 */
public final class ParseTestReset {
    public static void reset() {
        // The queue may be absent; when present, commands left queued by the last test are dropped
        // before destroy.
        if (Parse.eventuallyQueue != null) {
            Parse.eventuallyQueue.clear();
        }
        Parse.destroy();
    }
}
