// Stand-in for the host SDK's environment, which no registry serves: the activity that the host
// sets, and delayed work on the main looper.
package com.android.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class SdkEnv {
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity current) {
        activity = current;
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
