// Stand-in for the Mi game-center SDK, which no registry serves: no real account or payment.
// Every answer comes on the main looper. A login answers 0 with an account id that this stand-in
// made; a payment answers unpaid (-18003) unless a test's own call set the next result; an exit
// answers 10001, the player's confirmation.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static MiCommplatform instance;

    private final String uid = UUID.randomUUID().toString().replace("-", "");
    private Integer nextPayResult;

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Context context) {
        Log.i(TAG, "user agreed");
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(0, new MiAccountInfo(uid));
            }
        });
    }

    /** For tests only: the result that the next payment answers, once. */
    public void setNextPayResult(int code) {
        nextPayResult = code;
    }

    public void miUniPay(Activity activity, MiBuyInfo order, final OnPayProcessListener listener) {
        final int code = nextPayResult != null ? nextPayResult : -18003;
        nextPayResult = null;
        Log.i(TAG, "pay " + order + " answers " + code);
        answer(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onExit(10001);
            }
        });
    }

    private static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
