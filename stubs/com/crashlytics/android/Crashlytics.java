// Stand-in for the Crashlytics crash-reporting kit (not served by any registry here): it keeps the
// calls the app makes and writes them to android.util.Log instead of a reporting service.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final Crashlytics INSTANCE = new Crashlytics();

    public final Core core = new Core();

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public static class Core {
        public void log(int priority, String tag, String msg) {
            Log.println(priority, tag, msg);
        }
    }
}
