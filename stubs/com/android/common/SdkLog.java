// Stand-in for the host SDK's log, which no registry serves.
package com.android.common;

import android.util.Log;

public class SdkLog {
    public static void log(String msg) {
        Log.i("SdkLog", msg);
    }
}
