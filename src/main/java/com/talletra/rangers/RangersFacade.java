/*
 * Connects the host game's SdkFacade calls to the MiCommplatform account and payment SDK and to
 * the MimoSdk ad SDK. onCreate stores the builder whose listeners receive login and payment
 * results. onPrivacyPolicyAgreed must run before any ad can show, because only the MimoSdk init
 * success callback fills the static placement maps that showFullAd, showRewardAd and hasRewardAd
 * read. login exchanges the account uid with a "user_login" endpoint and saves the session JSON
 * under "sdkUserInfo", which me() and query() later read back. pay builds an order from SdkConfig,
 * hands it to miUniPay and sends the result code through payListener, which notifies the builder
 * and keeps running purchase totals.
 */
package com.talletra.rangers;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.client.AdListener;
import com.android.client.AndroidSdk;
import com.android.client.SdkFacade;
import com.android.client.TaskFeedback;
import com.android.common.SdkEnv;
import com.android.common.SdkLog;
import com.talletra.rangers.pangle.BaseAdapter;
import com.talletra.rangers.pangle.FullAdapter;
import com.talletra.rangers.pangle.IAdEvent;
import com.talletra.rangers.pangle.RewardedAdapter;
import com.talletra.rangers.wxapi.PayTarget;
import com.talletra.rangers.wxapi.login.UserInfo;
import com.norvomex.net.OkHttpClientUtil;
import com.norvomex.util.Emulator;
import com.norvomex.util.Logger;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.sdk.SdkConfig;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RangersFacade implements SdkFacade {
    /**
     * Holds the wxLoginListener and paymentResultListener that every login and payment result is
     * delivered to; it is null until onCreate runs, and the login and pay callbacks dereference it
     * without a check.
     */
    private AndroidSdk.Builder builder;

    private Application application;
    /**
     * Starts as the application context from onCreate and is replaced by whatever sdkInitialized
     * receives; onPrivacyPolicyAgreed passes it to Emulator.isEmulator.
     */
    private Context context;

    private double paymentFactor = 1;

    /**
     * Static maps keyed by placement id, shared by all instances; initAds only ever adds entries,
     * and the show methods look adapters up by the id the game passes in.
     */
    private static Map<String, FullAdapter> fullAdManagerMap = new HashMap<>();
    private static Map<String, RewardedAdapter> rewardAdManagerMap = new HashMap<>();

    /**
     * The banner currently loading or on screen; showBanner and closeBanner destroy it before
     * replacing or clearing it, and the load callback compares against it to detect replacement.
     */
    private BannerAd bannerAd;


    @Override
    public void onCreate(Activity activity, JSONObject cfg, AndroidSdk.Builder builder) {
        this.builder = builder;

        // The application is kept so MiCommplatform.onUserAgreed and MimoSdk.init get an
        // Application, not the short-lived activity.
        application = activity.getApplication();

        context = activity.getApplicationContext();

    }



    @Override
    public void sdkInitialized(Context ctx) {
        // Overwrites the context captured in onCreate, so the emulator check sees the last context
        // passed here.
        this.context = ctx;
    }


    @Override
    public void onQuit() {
        // Shows the Mi SDK exit flow; the process is killed only when the callback reports 10001,
        // and any other code leaves the app running.
        MiCommplatform.getInstance().miAppExit(SdkEnv.getActivity(), new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {
        // Pending activities are finished first because killProcess ends the process at once and
        // no further lifecycle callbacks run after it.
        finishAllActivity();

        // 杀进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 通过反射读取ActivityThread中的所有Activity, finish掉已暂停或已停止的Activity
     */
    public static void finishAllActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, so the object passed to invoke is ignored and the
            // running process's ActivityThread comes back.
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(
                    activityThreadClass);
            // mActivities maps each activity token to its client record; the record class is found
            // below because its name differs between Android releases.
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
            for (Map.Entry<Object, Object> entry : activities.entrySet()) {

                Object value = entry.getValue();

                Class<?> activityRecordClass = null;

                // The nested record class is searched again for every entry, taking the first
                // class named either ActivityRecord or ActivityClientRecord; if neither exists the
                // entry is skipped without error.
                Class<?>[] actClasses = activityThreadClass.getDeclaredClasses();
                for (Class<?> cls : actClasses) {
                    if (cls.getSimpleName().equals("ActivityRecord") || cls.getSimpleName().equals("ActivityClientRecord")) {
                        activityRecordClass = cls;
                        break;
                    }
                }

                if (activityRecordClass != null) {
                    Field pausedField = activityRecordClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);

                    boolean paused = pausedField.getBoolean(value);

                    Field stoppedField = activityRecordClass.getDeclaredField("stopped");
                    stoppedField.setAccessible(true);
                    boolean stopped = stoppedField.getBoolean(value);

                    // An activity that is neither paused nor stopped, such as the one in the
                    // foreground, is left running.
                    if (paused || stopped) {

                        Field activityField = activityRecordClass.getDeclaredField("activity");
                        activityField.setAccessible(true);
                        Activity activity = (Activity) activityField.get(value);

                        activity.finish();
                    }
                }
            }
        } catch (SecurityException e) {
            // Any reflection failure ends the whole loop, so activities after the failing entry
            // are not finished; each exception is only printed.
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();

        } catch (InvocationTargetException e) {
            e.printStackTrace();

        }
    }

    /**
     * The lifecycle, intent, activity-result and permission-result hooks below do nothing, so a
     * permission requested in checkAdPermissionStatus has no follow-up when granted or denied.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * All track overloads drop their events; the only events this class records go out through
     * AndroidSdk.trackToClickHouse.
     */
    @Override
    public void track(String event) {

    }

    @Override
    public void track(String event, String kvps) {

    }

    @Override
    public void track(String event, String property, String value, int times) {

    }

    @Override
    public void track(String event, Map<String, Object> params) {

    }

    @Override
    public void startRecording(TaskFeedback tf) {

    }

    /**
     * Recording is reported as unsupported, and the other recording hooks are no-ops that never
     * call back their TaskFeedback.
     */
    @Override
    public boolean isRecordingSupported() {
        return false;
    }

    @Override
    public void pauseRecording() {

    }

    @Override
    public void continueRecording() {

    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public void stopRecording(TaskFeedback tf) {

    }

    @Override
    public void shareRecentRecordVideo(TaskFeedback tf) {

    }

    /**
     * Asks for READ_PHONE_STATE with request code 1 only when not yet granted; it returns right
     * away, so the ad call that follows goes ahead whatever the user answers.
     */
    private void checkAdPermissionStatus() {

        int readPhoneStatePermission = SdkEnv.getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE);

        if (readPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            SdkEnv.getActivity().requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }

    }

    /**
     * Runs from the MimoSdk init success callback and builds one adapter per placement id across
     * every configured fulls and videos entry. Because of containsKey, if two entries list the
     * same placeId, say "a" twice, only the first creates an adapter, and calling initAds again
     * keeps the existing adapters.
     */
    private void initAds() {

        final SdkConfig config = SdkConfig.config();

        for (SdkConfig.AdEntity adEntity : config.fulls.values()) {
            for (SdkConfig.AdEntity.PlacementEntity placement : adEntity.ads) {
                String adKey = placement.placeId;
                if (!fullAdManagerMap.containsKey(adKey)) {
                    FullAdapter adapter = new FullAdapter(placement);
                    fullAdManagerMap.put(adKey, adapter);
                }
            }

        }

        for (SdkConfig.AdEntity adEntity : config.videos.values()) {
            for (SdkConfig.AdEntity.PlacementEntity placement : adEntity.ads) {
                String adKey = placement.placeId;
                SdkLog.log("start init video ads:" + adKey);
                if (!rewardAdManagerMap.containsKey(adKey)) {
                    RewardedAdapter adapter = new RewardedAdapter(placement);
                    rewardAdManagerMap.put(adKey, adapter);
                }
            }

        }

    }

    /**
     * id must be a placeId from the fulls config; there is no load step here (loadFullAd is
     * empty), so readiness depends entirely on the adapter.
     */
    @Override
    public void showFullAd(String id, final AdListener listener) {

        checkAdPermissionStatus();


        // A missing or not-ready adapter makes the caller's listener get onAdShowFails at once,
        // before initialization as well, since the map is empty until then.
        BaseAdapter adapter = fullAdManagerMap.get(id);
        if (adapter != null && adapter.isReady()) {
            // A new IAdEvent is set on every show, so only the latest caller's listener hears
            // events; each override calls super first so the adapter's base handling still runs.
            adapter.setListener(new IAdEvent() {
                @Override
                public void onAdShow() {
                    super.onAdShow();
                    if (listener != null) {
                        listener.onAdShow();
                    }
                    // The "interstitial_shown" event is sent after the game's listener has been
                    // told the ad is showing.
                    AndroidSdk.trackToClickHouse("interstitial_shown");
                }

                @Override
                public void onAdShowFail() {
                    super.onAdShowFail();

                    if (listener != null) {
                        listener.onAdShowFails();
                    }

                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            });

            adapter.showAd(SdkEnv.getActivity());
        } else {
            if (listener != null) {
                listener.onAdShowFails();
            }
        }


    }

    @Override
    public void loadFullAd(String id, AdListener listener) {

    }

    /**
     * Same flow as showFullAd, but against the rewarded map and with an extra reward callback.
     */
    @Override
    public void showRewardAd(String id, final AdListener listener) {
        checkAdPermissionStatus();

        BaseAdapter adapter = rewardAdManagerMap.get(id);
        if (adapter != null && adapter.isReady()) {
            adapter.setListener(new IAdEvent() {
                @Override
                public void onAdShow() {
                    super.onAdShow();
                    if (listener != null) {
                        listener.onAdShow();
                    }
                    AndroidSdk.trackToClickHouse("video_shown");

                }

                @Override
                public void onAdShowFail() {
                    super.onAdShowFail();

                    if (listener != null) {
                        listener.onAdShowFails();
                    }

                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onReward(boolean skipped) {
                    super.onReward(skipped);
                    if (listener != null) {
                        // The adapter reports whether the video was skipped and the game listener
                        // expects whether a reward was earned, so the flag is inverted:
                        // skipped=false gives onAdReward(true).
                        listener.onAdReward(!skipped);
                    }
                }
            });

            adapter.showAd(SdkEnv.getActivity());
        } else {
            if (listener != null) {
                listener.onAdShowFails();
            }
        }

    }

    /**
     * Returns false until MimoSdk init succeeds and initAds has filled the map, and also for
     * unknown ids.
     */
    @Override
    public boolean hasRewardAd(String id) {
        BaseAdapter adapter = rewardAdManagerMap.get(id);
        return adapter != null && adapter.isReady();
    }


    /**
     * Places a Mimo banner for the given placement in a tagged container on the decor view.
     * position picks the gravity: 1 top-left, 2 bottom-left, 3 top-center, 5 center, 6 top-right,
     * 7 bottom-right; 4 or any other value keeps the default bottom-center, so position 3 gives
     * TOP | CENTER_HORIZONTAL.
     */
    @Override
    public void showBanner(SdkConfig.AdEntity.PlacementEntity placementEntity, int position) {

        int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        try {
            final Activity activity = SdkEnv.getActivity();
            // Assumes the decor view is a FrameLayout; a failed cast or any other exception in
            // this method lands in the catch at the end and is only printed.
            FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();

            switch (position) {
                case 1:
                    gravity = Gravity.TOP | Gravity.LEFT;
                    break;
                case 2:
                    gravity = Gravity.BOTTOM | Gravity.LEFT;
                    break;
                case 3:
                    gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    break;
                case 5:
                    gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    break;
                case 6:
                    gravity = Gravity.TOP | Gravity.RIGHT;
                    break;
                case 7:
                    gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    break;
            }


            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity);

            // The container tagged "ad_banner" is created once and reused; closeBanner only hides
            // it, so a later call makes it visible again and applies the new gravity.
            ViewGroup adView = decorView.findViewWithTag("ad_banner");
            if (adView == null) {
                adView = new FrameLayout(activity);
                adView.setTag("ad_banner");
                decorView.addView(adView, lp);
            } else {
                adView.setVisibility(View.VISIBLE);
                adView.setLayoutParams(lp);
            }

            // Only one banner is kept alive: the previous one is destroyed before a new load
            // starts.
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }

            // 开始加载的广告内容
            bannerAd = new BannerAd();
            // The local copy is what the async callback compares against the field to tell whether
            // this load is still the current banner.
            final BannerAd loadingAd = bannerAd;


            final ViewGroup finalAdView = adView;

            // Loading is asynchronous; a load failure is only logged, leaving the container
            // visible but empty.
            loadingAd.loadAd(placementEntity.placeId, new BannerAd.BannerLoadListener() {
                @Override
                public void onBannerAdLoadSuccess() {
                    // closeBanner or a later showBanner has replaced this banner while it loaded
                    if (loadingAd != bannerAd) {
                        return;
                    }
                    // Shows the banner in the container captured when the load started, not a
                    // newly looked-up view.
                    loadingAd.showAd(SdkEnv.getActivity(), finalAdView, new BannerAd.BannerInteractionListener() {
                        @Override
                        public void onAdClick() {

                        }

                        @Override
                        public void onAdDismiss() {

                        }

                        @Override
                        public void onAdShow() {
                            AndroidSdk.trackToClickHouse("banner_shown");
                        }

                        @Override
                        public void onRenderFail(int code, String msg) {
                            Logger.error("banner render failed::" + code + "::" + msg);
                        }

                        @Override
                        public void onRenderSuccess() {

                        }
                    });
                }

                @Override
                public void onAdLoadFailed(int code, String msg) {
                    Logger.error("banner load failed::" + code + "::" + msg);
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    @Override
    public void showBanner(String id, int position) {

    }

    /**
     * Hides the container with INVISIBLE, so it keeps its layout space, and destroys the banner;
     * clearing bannerAd makes any load still in flight fail its identity check and never show.
     */
    @Override
    public void closeBanner() {
        final Activity activity = SdkEnv.getActivity();
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        ViewGroup adView = decorView.findViewWithTag("ad_banner");
        if (adView != null) {
            adView.setVisibility(View.INVISIBLE);
        }

        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }


    /**
     * Starts the Mi account login; code 0 continues to the server exchange, and any other code
     * reports failure with the code as text, for example a code of 5 gives onLogFailed("5").
     */
    @Override
    public void login() {

        MiCommplatform.getInstance().miLogin(SdkEnv.getActivity(), new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                switch (code) {
                    case 0:// 登录成功  0
                        try {
                            String uid = miAccountInfo.getUid();

                            // 发起服务端请求
                            FormBody.Builder formBodyBuilder = OkHttpClientUtil.getFormBodyBuilder();

                            // The same uid is sent as both openid and unionid.
                            formBodyBuilder.add("openid", uid);
                            formBodyBuilder.add("unionid", uid);


                            FormBody formBody = formBodyBuilder.build();

                            // Builds a POST to the "user_login" endpoint from OkHttpClientUtil's
                            // request and form builders; the call is queued, so results arrive on
                            // an OkHttp background thread.
                            Request request = OkHttpClientUtil.getRequestBuilder("user_login")
                                    .method("POST", formBody)
                                    .build();

                            OkHttpClientUtil.getOkHttpClient().newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // Network failures reach the game's login listener with the
                                    // exception message, or "Unknown" when there is none.
                                    RangersFacade.this.builder.wxLoginListener.onLogFailed(e == null ? "Unknown" : e.getMessage());

                                    Logger.error("server login error::" + (e != null ? e.getMessage() : "Unknown"));

                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    try {
                                        String result = response.body().string();
                                        Logger.warning("server login result::" + result);

                                        // 解析数据
                                        JSONObject json = new JSONObject(result);
                                        JSONObject data = json.getJSONObject("data");

                                        // getString throws when any of these fields is missing,
                                        // which lands in the catch below and reports login
                                        // failure; only isNewUser is optional and defaults to
                                        // false.
                                        String uuid = data.getString("uuid");
                                        String loginCode = data.getString("login_code");
                                        String accessToken = data.getString("access_token");
                                        String refreshToken = data.getString("refresh_token");
                                        String unionId = data.getString("unionid");
                                        boolean isNewUser = data.optBoolean("isNewUser", false);

                                        // 登录成功
                                        AndroidSdk.setString("sdkUserInfo", new UserInfo(uuid, loginCode, unionId, accessToken, refreshToken, isNewUser, System.currentTimeMillis()).toJson());

                                        // 回传数据
                                        RangersFacade.this.builder.wxLoginListener.onLogSuccess();

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        RangersFacade.this.builder.wxLoginListener.onLogFailed(e.getMessage());
                                    }

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();

                            // Errors thrown while building the request report failure directly
                            // rather than through the HTTP callback.
                            builder.wxLoginListener.onLogFailed(e.getMessage());
                        }

                        break;
                    default:
                        builder.wxLoginListener.onLogFailed(String.valueOf(code));
                        break;
                }
            }
        });
    }

    @Override
    public void logout() {
        // Only the locally stored session is removed; nothing is sent to the Mi SDK or the server.
        AndroidSdk.delKey("sdkUserInfo");
    }

    @Override
    public boolean isLogin() {
        // Always tells the listener there is no prior login and returns false, whatever session is
        // stored, so the game starts a fresh login each time.
        builder.wxLoginListener.onPreLogState(false);
        return false;
    }


    /**
     * Builds the order id as appId + "mi" + 11 random characters + the current millisecond count;
     * with appId 123 the result is "123mi", then 11 letters or digits, then the millisecond
     * digits.
     */
    private String randomOrderNo() {
        String appId = "" + SdkConfig.config().appId;
        String randomPart = randomStr(11);
        String time = "" + System.currentTimeMillis();

        return appId + "mi" + randomPart + time;
    }

    /**
     * Draws n characters uniformly from the 62 digits and letters using a new Random each call; n
     * of 0 or less yields an empty string.
     */
    private String randomStr(int n) {
        String all = "0123456789QWERTYUIOPLKJHGFDSAZXCVBNMqwertyuioplkjhgfdsazxcvbnm";
        String result = "";
        Random random = new Random();
        for (int i = 0; i < n; i++) {
            result += all.charAt(random.nextInt(all.length()));
        }
        return result;
    }

    /**
     * Shared result handler for every pay call; it forwards results to the builder's
     * paymentResultListener and updates the persisted purchase statistics.
     */
    private PayListener payListener = new PayListener() {

        @Override
        public void onPaySuccess(String id, String payload, PayTarget target, String method) {
            Logger.debug("pay success:" + id + " payload:" + payload);


            // A non-blank payload selects the payload variant of the success callback; null or
            // whitespace-only payloads use the plain one.
            if (payload != null && payload.trim().length() > 0) {
                // id is the fee's productId and must parse as an int, otherwise Integer.parseInt
                // throws before any statistics are updated.
                builder.paymentResultListener.onPaymentSuccessWithPayload(Integer.parseInt(id), target.orderId, payload);
            } else {
                builder.paymentResultListener.onPaymentSuccess(Integer.parseInt(id), target.orderId);
            }

            // pay_success_times is persisted and counts every successful purchase; the value after
            // incrementing is 1 only for the first, which adds the "first_purchase" catalog.
            int times = AndroidSdk.getInteger("pay_success_times", 0);
            times++;
            AndroidSdk.setInteger("pay_success_times", times);


            // 记录数据
            float oldPaid = AndroidSdk.getFloat("total_paid_revenue", 0);
            try {

                if (target != null) {

                    Map<String, Object> params = new HashMap<>();
                    params.put("orderId", target.orderId);
                    params.put("paymentType", target.method);
                    params.put("billId", target.billId);
                    params.put("sku", target.title);
                    params.put("itemid", target.title);
                    params.put("price", target.price);
                    // feeValue is divided by 100 to get revenue; for example feeValue 600 gives
                    // 6.0.
                    params.put("revenue", target.feeValue / 100F);
                    params.put("currency", target.currency);
                    if (times == 1) {
                        params.put("catalog", "first_purchase");
                    }
                    params.put("times", times);


                    // The running total is persisted as a float; with 6.0 already stored and
                    // feeValue 600 the new total is 12.0, reported as total_revenue and saved.
                    float newPaid = oldPaid + (target.feeValue / 100F);
                    params.put("total_revenue", newPaid);
                    AndroidSdk.setFloat("total_paid_revenue", newPaid);

                    AndroidSdk.trackToClickHouse("iap_purchased", params);


                }

            } catch (Exception ex) {
                // A failure while building or sending the event is only logged, after the game has
                // already been told of success.
                Logger.error("load pay result to CH failed:" + ex.getMessage());
            }


            if (target != null) {
                // trackPaid is given the price (fee.rmb), not the revenue derived from feeValue.
                AndroidSdk.trackPaid(target.price);
            }


        }


        @Override
        public void onPayFailed(String id, String reason, String payload) {
            Logger.debug("pay fail:" + id + " reason:" + reason + " payload:" + payload);

            // Failures also parse the productId as an int; the reason string is only logged, not
            // passed on.
            builder.paymentResultListener.onPaymentFail(Integer.parseInt(id));

            AndroidSdk.trackToClickHouse("iap_failed");

        }

        @Override
        public void onWXLoginError() {
            builder.paymentResultListener.onWXLoginError();
        }
    };

    @Override
    public int pay(int paymentId) {
        // Delegates with a null payload, so success comes through the plain onPaymentSuccess
        // callback.
        return pay(paymentId, null);
    }

    @Override
    public int pay(int paymentId, String payload) {


        // The payment entry is looked up by the decimal text of paymentId.
        SdkConfig.PaymentEntity.FeeEntity fee = SdkConfig.config().getPaymentEntry(paymentId + "");
        if (fee != null) {

            // Each call gets a fresh random order id, which is passed to the Mi SDK and reported
            // back as the orderId in the success callbacks.
            String orderId = randomOrderNo();

            MiBuyInfo order = new MiBuyInfo();
            order.setCpOrderId(orderId);
            // The game payload travels with the order as cpUserInfo and is also kept on the
            // PayTarget for the result callback.
            order.setCpUserInfo(payload);
            // The amount sent is the integral part of fee.rmb, while target.price keeps the full
            // value.
            order.setAmount((int) fee.rmb);

            PayTarget target = new PayTarget();

            target.method = "mi";
            target.billId = fee.productId;
            target.payload = payload;
            target.orderId = orderId;
            target.title = fee.title;
            target.feeValue = fee.feeValue;
            target.currency = fee.currency;
            target.price = fee.rmb;

            // Result codes are mapped to failure reasons: 0 is success, -18004 and -18003 get the
            // reason strings written here, and any other code becomes "pay_failure::" plus the
            // code, so -1 gives "pay_failure::-1".
            MiCommplatform.getInstance().miUniPay(SdkEnv.getActivity(), order, new OnPayProcessListener() {
                @Override
                public void finishPayProcess(int code) {
                    switch (code) {
                        case 0:
                            payListener.onPaySuccess(fee.productId, payload, target, "mi");
                            break;
                        case -18004:
                            payListener.onPayFailed(fee.productId, "user_cancel::-18004", payload);
                            break;
                        case -18003:
                            payListener.onPayFailed(fee.productId, "pay_failure::-18003", payload);
                            break;
                        default:
                            payListener.onPayFailed(fee.productId, "pay_failure::" + code, payload);
                            break;
                    }
                }
            });

        } else {
            // An unknown paymentId is only logged; no payment listener is called.
            Logger.error("billId:" + paymentId + "  does not exist!!!");
        }
        // Always returns 0; the real outcome arrives later through payListener.
        return 0;
    }

    /**
     * Asks the server for unconfirmed orders of the stored user; paymentId is not used. With no
     * stored session me() returns null, the first getString throws and the outer catch ends the
     * call silently with no request sent.
     */
    @Override
    public void query(int paymentId) {
        JSONObject userInfo = me();
        try {
            // me() must hold "openId", "loginCode" and "unionId"; a missing key throws and ends
            // the query silently.
            String uuid = userInfo.getString("openId");
            String loginCode = userInfo.getString("loginCode");
            String unionId = userInfo.getString("unionId");

            FormBody.Builder formBodyBuilder = OkHttpClientUtil.getFormBodyBuilder();
            formBodyBuilder.add("uuid", uuid);

            formBodyBuilder.add("login_code", loginCode);
            formBodyBuilder.add("unionId", unionId);
            FormBody formBody = formBodyBuilder.build();

            Request request = OkHttpClientUtil.getRequestBuilder("pay_unConfirmOrder")
                    .method("POST", formBody)
                    .build();


            OkHttpClientUtil.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.warning("error to query user payment info");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String result = response.body().string();

                        // 解析数据
                        JSONObject json = new JSONObject(result);

                        JSONArray data = json.getJSONArray("data");


                        for (int i = 0; i < data.length(); i++) {
                            JSONObject order = data.getJSONObject(i);
                            String orderId = order.getString("orderId");
                            String payId = order.getString("payId");


                            // Each listed order with both ids present is reported as a success
                            // straight to the game, skipping payListener, so the purchase counters
                            // and revenue totals are not updated for these orders.
                            if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(payId)) {
                                if (RangersFacade.this.builder != null && RangersFacade.this.builder.paymentResultListener != null) {

                                    // payId must parse as an int; a failure throws into the empty
                                    // catch below, and the orders after it are not reported.
                                    RangersFacade.this.builder.paymentResultListener.onPaymentSuccess(Integer.parseInt(payId), orderId);

                                }

                            }

                        }


                        // The full response is written to the error log after the orders have been
                        // reported.
                        Logger.error(json.toString());


                    } catch (Exception e) {

                    }

                }
            });
        } catch (Exception ex) {
        }
    }

    @Override
    public JSONObject getConfig() {
        return SdkConfig.config().getData();
    }

    /**
     * Returns the stored session JSON only when it parses and has a non-empty openId; when nothing
     * is stored, when parsing fails or when openId is missing or empty, it returns null.
     */
    @Override
    public JSONObject me() {
        String userInfoText = AndroidSdk.getString("sdkUserInfo", "");
        try {

            JSONObject json = new JSONObject(userInfoText);

            String openId = json.getString("openId");
            if (TextUtils.isEmpty(openId)) {
                return null;
            }

            return json;

        } catch (Exception ex) {
            return null;
        }
    }


    @Override
    public JSONObject getPaymentDatas() {
        return SdkConfig.config().getPaymentDatas();
    }

    @Override
    public JSONObject getPaymentData(int paymentId) {
        return SdkConfig.config().getPaymentData(paymentId + "");
    }


    private static boolean sInitialized = false;

    /**
     * Must run after the user accepts the privacy policy: the Mi SDK is told first, then MimoSdk
     * is initialized, and only its success callback fills the ad maps via initAds.
     */
    @Override
    public void onPrivacyPolicyAgreed() {

        // The "debug" config flag, default false, only switches MimoSdk debug output.
        boolean debug = SdkConfig.config().getBoolean("debug", false);


        MiCommplatform.getInstance().onUserAgreed(application);

        try {

            // On an emulator a dialog is shown but initialization still continues.
            if (Emulator.isEmulator(context)) {
                Emulator.showEmulatorDialog(SdkEnv.getActivity());
            }


            MimoSdk.setDebugOn(debug);
            MimoSdk.init(application, new MimoSdk.InitCallback() {
                @Override
                public void success() {
                    Logger.error("小米广告::初始化成功");
                    sInitialized = true;

                    initAds();
                }

                @Override
                public void fail(int code, String msg) {
                    // An init failure is only logged, so the ad maps stay empty and every later
                    // show call reports onAdShowFails.
                    Logger.error("小米广告::初始化失败::" + code + "::" + msg);
                }
            });

        } catch (Exception ex) {
            Logger.error("小米广告::初始化失败::" + ex.getMessage());
            ex.printStackTrace();

        }


    }

    /**
     * The remaining hooks are no-ops or fixed answers: ID verification reports age 0, and the VIP,
     * photo-permission and platform-quit checks all return false.
     */
    @Override
    public void pauseGame() {

    }


    @Override
    public void verifyIdCard() {

    }

    @Override
    public void resetIdCheck() {

    }

    @Override
    public int getIdCardVerifyedAge() {
        return 0;
    }

    @Override
    public boolean isVIPUser() {
        return false;
    }

    @Override
    public boolean hasPhotoWritePermission() {
        return false;
    }

    @Override
    public void requestPhotoWritePermission() {

    }

    @Override
    public boolean hasPlatformQuit() {
        return false;
    }

    @Override
    public void openSettingPage() {

    }
}
