// Stand-in for the Mimo ad SDK, which no registry serves: no real ad. Init answers on the main
// looper and marks the SDK as initialised.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class MimoSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static boolean initSuccess = false;
    private static boolean debug = false;

    public static void init(Context context, final InitCallback callback) {
        answer(new Runnable() {
            @Override
            public void run() {
                initSuccess = true;
                log("init success");
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void setDebugOn(boolean on) {
        debug = on;
    }

    static void log(String msg) {
        if (debug) {
            Log.d("MimoSdk", msg);
        }
    }

    /** Whether a load of placeId can be answered with an ad. */
    static boolean serves(String placeId) {
        return initSuccess && !TextUtils.isEmpty(placeId);
    }

    /** Runs a callback on the main looper, as the ad SDK answers there. */
    static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
