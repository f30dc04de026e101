// Stand-in for the host SDK's plug-in interface, which no registry serves: what a channel
// plug-in implements and the host calls.
package com.android.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sdk.SdkConfig;

import org.json.JSONObject;

import java.util.Map;

public interface SdkFacade {
    void onCreate(Activity activity, JSONObject cfg, AndroidSdk.Builder builder);

    void sdkInitialized(Context ctx);

    void onQuit();

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void track(String event);

    void track(String event, String kvps);

    void track(String event, String property, String value, int times);

    void track(String event, Map<String, Object> params);

    void startRecording(TaskFeedback tf);

    boolean isRecordingSupported();

    void pauseRecording();

    void continueRecording();

    boolean isRecording();

    void stopRecording(TaskFeedback tf);

    void shareRecentRecordVideo(TaskFeedback tf);

    void showFullAd(String id, AdListener listener);

    void loadFullAd(String id, AdListener listener);

    void showRewardAd(String id, AdListener listener);

    boolean hasRewardAd(String id);

    void showBanner(SdkConfig.AdEntity.PlacementEntity placementEntity, int position);

    void showBanner(String id, int position);

    void closeBanner();

    void login();

    void logout();

    boolean isLogin();

    int pay(int paymentId);

    int pay(int paymentId, String payload);

    void query(int paymentId);

    JSONObject getConfig();

    JSONObject me();

    JSONObject getPaymentDatas();

    JSONObject getPaymentData(int paymentId);

    void onPrivacyPolicyAgreed();

    void pauseGame();

    void verifyIdCard();

    void resetIdCheck();

    int getIdCardVerifyedAge();

    boolean isVIPUser();

    boolean hasPhotoWritePermission();

    void requestPhotoWritePermission();

    boolean hasPlatformQuit();

    void openSettingPage();
}
