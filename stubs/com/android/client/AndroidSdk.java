// Stand-in for the host SDK's facade, which no registry serves: the listeners that the host hands
// in, key-value storage in SharedPreferences, and event tracking written to the log.
package com.android.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.common.SdkEnv;
import com.android.common.SdkLog;

import java.util.Map;

public class AndroidSdk {

    public interface PaymentResultListener {
        void onPaymentSuccess(int paymentId, String orderId);

        void onPaymentSuccessWithPayload(int paymentId, String orderId, String payload);

        void onPaymentFail(int paymentId);

        void onWXLoginError();
    }

    public interface WXLoginListener {
        void onLogSuccess();

        void onLogFailed(String reason);

        void onPreLogState(boolean loggedIn);
    }

    public static class Builder {
        public PaymentResultListener paymentResultListener;
        public WXLoginListener wxLoginListener;
    }

    private static SharedPreferences prefs() {
        return SdkEnv.getActivity().getApplicationContext().getSharedPreferences("android_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInteger(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void setInteger(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static float getFloat(String key, float defaultValue) {
        return prefs().getFloat(key, defaultValue);
    }

    public static void setFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public static void delKey(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void trackToClickHouse(String event) {
        SdkLog.log("track " + event);
    }

    public static void trackToClickHouse(String event, Map<String, Object> params) {
        SdkLog.log("track " + event + " " + params);
    }

    public static void trackPaid(float revenue) {
        SdkLog.log("track paid " + revenue);
    }
}
