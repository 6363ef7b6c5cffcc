/*
 * Holds app-wide constants that the activities read for titles and preview count, plus a logger
 * that writes only when DEBUG is true.
 */
package dd.watchdesigner;

import android.util.Log;

public class Cons {
    public static boolean DEBUG = false;
    public static String PACKAGE_NAME = "dd.watchdesigner.speaker";
    public static String TITLE = "Speaker";
    public static String DESIGNER = "by Northwind";
    public static int PREVIEW_COUNT = 3;

    public static void log(String l){
        if (DEBUG)Log.v("lgogg", l);
    }
}
