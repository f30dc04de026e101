/*
 * Asserts the facade's observable behaviour for each job by recording every listener callback as a
 * string in one list and comparing the whole list. setUp builds a minimal config with one full
 * placement, one video placement and payment 7, loads it into SdkConfig, sets the activity in
 * SdkEnv and creates the facade, but leaves the privacy policy unagreed so each test chooses when
 * ads load. A fresh AccountServer for each test answers login and order queries and is stopped in
 * tearDown. Time moves only through the paused main looper, and HTTP is awaited through the shared
 * OkHttp client.
 */
package com.talletra.rangers;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.client.AdListener;
import com.android.client.AndroidSdk;
import com.android.common.SdkEnv;
import com.norvomex.net.AccountServer;
import com.norvomex.net.OkHttpClientUtil;
import com.sdk.SdkConfig;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Each job through RangersFacade as the host joins it, with the stand-ins of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class RangersFacadeTest {
    /**
     * Supplies the running test's method name, used below to build its placement ids.
     */
    @Rule
    public TestName name = new TestName();

    /**
     * Every callback appends a string here in arrival order, and tests compare the whole list, so
     * an extra or a missing callback fails them.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private AccountServer server;
    private Activity activity;
    private RangersFacade facade;
    // RangersFacade keeps its adapters in static maps: placement ids of this test's own
    private String full;
    private String reward;

    @Before
    public void setUp() throws Exception {
        // For a test named x the ids are full_x and reward_x, so no two tests share a placement.
        full = "full_" + name.getMethodName();
        reward = "reward_" + name.getMethodName();
        // A new server for each test; tearDown stops it, and a test may stop it early to make the
        // server unreachable.
        server = new AccountServer(0);
        // appId 1001 reappears as the prefix of the order ids matched in the pay test; payment 7
        // costs rmb 6, which the revenue total counts.
        JSONObject cfg = new JSONObject()
                .put("appId", "1001")
                .put("server_url", server.url())
                .put("fulls", new JSONObject().put("f", placements(full)))
                .put("videos", new JSONObject().put("v", placements(reward)))
                .put("payments", new JSONObject().put("7", new JSONObject()
                        .put("title", "Coins").put("rmb", 6).put("feeValue", 600).put("currency", "CNY")));
        // Loaded before onCreate; OkHttpClientUtil builds its request URLs from this loaded
        // config.
        SdkConfig.load(cfg);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkEnv.setActivity(activity);

        AndroidSdk.Builder builder = new AndroidSdk.Builder();
        builder.paymentResultListener = new AndroidSdk.PaymentResultListener() {
            public void onPaymentSuccess(int paymentId, String orderId) {
                events.add("onPaymentSuccess(" + paymentId + ", " + orderId + ")");
            }

            public void onPaymentSuccessWithPayload(int paymentId, String orderId, String payload) {
                events.add("onPaymentSuccessWithPayload(" + paymentId + ", " + orderId + ", " + payload + ")");
            }

            public void onPaymentFail(int paymentId) {
                events.add("onPaymentFail(" + paymentId + ")");
            }

            public void onWXLoginError() {
                events.add("onWXLoginError");
            }
        };
        builder.wxLoginListener = new AndroidSdk.WXLoginListener() {
            public void onLogSuccess() {
                events.add("onLogSuccess");
            }

            public void onLogFailed(String reason) {
                events.add("onLogFailed");
            }

            public void onPreLogState(boolean loggedIn) {
                events.add("onPreLogState");
            }
        };
        facade = new RangersFacade();
        facade.onCreate(activity, cfg, builder);
        // onPrivacyPolicyAgreed is not called here, so no ad is ready until a test calls it.
        facade.sdkInitialized(activity.getApplicationContext());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JSONObject placements(String placeId) throws Exception {
        // Gives the shape {"ads":[{"placeId":id}]}, one group with a single placement.
        return new JSONObject().put("ads", new JSONArray().put(new JSONObject().put("placeId", placeId)));
    }

    private static void idle() {
        // Runs only tasks already due; delayed reloads need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the plug-in's server calls have answered. */
    private static void awaitServer() throws InterruptedException {
        idle();
        while (OkHttpClientUtil.getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        idle();
    }

    /**
     * Tags each callback with the ad name, such as full:show, so one list can hold several ads'
     * events in order.
     */
    private AdListener adListener(final String ad) {
        return new AdListener() {
            public void onAdShow() {
                events.add(ad + ":show");
            }

            public void onAdShowFails() {
                events.add(ad + ":fails");
            }

            public void onAdClicked() {
                events.add(ad + ":clicked");
            }

            public void onAdClosed() {
                events.add(ad + ":closed");
            }

            public void onAdReward(boolean skippedVideo) {
                events.add(ad + ":reward(skipped=" + skippedVideo + ")");
            }
        };
    }

    @Test
    public void adsLoadAfterPrivacyAgreedShowThroughTheListenerAndReloadAfterClosing() {
        // Before the privacy agreement nothing has loaded.
        assertFalse(facade.hasRewardAd(reward));
        facade.onPrivacyPolicyAgreed();
        idle();
        assertTrue(facade.hasRewardAd(reward));

        facade.showFullAd(full, adListener("full"));
        idle();
        facade.showRewardAd(reward, adListener("reward"));
        idle();
        // An unknown id fails at once, before any idle, and gets no show or close.
        facade.showFullAd("unknown", adListener("unknown"));
        // A full ad reports show then closed; a rewarded one adds reward(skipped=false) between
        // them.
        assertEquals(asList("full:show", "full:closed", "reward:show", "reward:reward(skipped=false)", "reward:closed",
                "unknown:fails"), events);

        // A shown ad is used up; its replacement is ready within 5 s of looper time, not at once.
        assertFalse(facade.hasRewardAd(reward));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(facade.hasRewardAd(reward));
    }

    @Test
    public void aLoadedAdThatCannotBeShownFailsAndIsReplaced() {
        facade.onPrivacyPolicyAgreed();
        idle();
        // finish() makes isFinishing() true, so both loaded ads fail to render.
        activity.finish();

        facade.showFullAd(full, adListener("full"));
        facade.showRewardAd(reward, adListener("reward"));
        idle();
        // The list holds just fails for each ad, with no show or closed.
        assertEquals(asList("full:fails", "reward:fails"), events);

        // The failed ads are dropped as well and reloaded within 5 s.
        assertFalse(facade.hasRewardAd(reward));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(facade.hasRewardAd(reward));
    }

    @Test
    public void bannerGoesIntoTheDecorAtThePositionsGravityAndCloseHidesIt() {
        facade.onPrivacyPolicyAgreed();
        idle();
        SdkConfig.AdEntity.PlacementEntity banner = new SdkConfig.AdEntity.PlacementEntity();
        banner.placeId = "banner_1";
        // Position 3 is expected to give top, horizontally centred gravity.
        facade.showBanner(banner, 3);
        idle();

        ViewGroup adView = activity.getWindow().getDecorView().findViewWithTag("ad_banner");
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) adView.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // One child: the banner view itself.
        assertEquals(1, adView.getChildCount());

        facade.closeBanner();
        // Close keeps the container but hides it and removes its banner.
        assertEquals(View.INVISIBLE, adView.getVisibility());
        assertEquals(0, adView.getChildCount());

        // A close made before the banner's load has answered must still win: after idling, nothing
        // is added.
        facade.showBanner(banner, 3);
        facade.closeBanner();
        idle();
        assertEquals(0, adView.getChildCount());
    }

    @Test
    public void loginReachesOnLogSuccessAndMeHoldsTheUserUntilLogout() throws Exception {
        // Login reaches the server, so awaitServer, not idle, is needed.
        facade.login();
        awaitServer();
        assertEquals(asList("onLogSuccess"), events);
        // me() carries a non-empty loginCode after login, and is null after logout.
        assertFalse(facade.me().getString("loginCode").isEmpty());

        facade.logout();
        assertNull(facade.me());
    }

    @Test
    public void loginWhoseServerCannotBeReachedFails() throws Exception {
        // Stopping the server first makes the login request fail.
        server.stop();
        facade.login();
        awaitServer();
        // The only event is onLogFailed, and no user is kept.
        assertEquals(asList("onLogFailed"), events);
        assertNull(facade.me());
    }

    @Test
    public void payIsAnsweredUnpaidOrPaidWithTheOrderIdAndPayloadAndAnyOtherResultFails() throws Exception {
        // getPaymentData returns the configured entry, feeValue 600.
        assertEquals(600, facade.getPaymentData(7).getInt("feeValue"));

        // Five pays give four events: the first, before any result is set, fails; the two given
        // result 0 succeed, one carrying a payload; the one given -18006 fails; id 99 is not
        // configured and calls nothing back.
        facade.pay(7);
        idle();
        MiCommplatform.getInstance().setNextPayResult(0);
        facade.pay(7, "chest");
        idle();
        MiCommplatform.getInstance().setNextPayResult(0);
        facade.pay(7);
        idle();
        MiCommplatform.getInstance().setNextPayResult(-18006);
        facade.pay(7);
        idle();
        facade.pay(99);
        idle();

        assertEquals(4, events.size());
        assertEquals("onPaymentFail(7)", events.get(0));
        // Order ids start with the appId 1001, then mi, eleven word characters and digits; the
        // payload comes back only on the WithPayload callback.
        assertTrue(events.get(1), events.get(1).matches("onPaymentSuccessWithPayload\\(7, 1001mi\\w{11}\\d+, chest\\)"));
        assertTrue(events.get(2), events.get(2).matches("onPaymentSuccess\\(7, 1001mi\\w{11}\\d+\\)"));
        assertEquals("onPaymentFail(7)", events.get(3));
        // Only the two paid orders count: 2 × rmb 6 = 12, each tracked as "track paid 6.0" under
        // the SdkLog tag.
        assertEquals(12f, AndroidSdk.getFloat("total_paid_revenue", 0), 0.001);
        assertTrue(ShadowLog.getLogsForTag("SdkLog").stream().anyMatch(log -> log.msg.equals("track paid 6.0")));
    }

    @Test
    public void queryTurnsTheServersUnconfirmedOrdersIntoPaymentSuccessOnceLoggedIn() throws Exception {
        // Without a login, query reports nothing, not even a failure.
        facade.query(7);
        awaitServer();
        assertTrue(events.isEmpty());

        facade.login();
        awaitServer();
        // An unconfirmed order on the server for the logged-in user's openId, for payment 7.
        server.addOrder(facade.me().getString("openId"), "order-1", "7");
        facade.query(7);
        awaitServer();
        // The query turns it into onPaymentSuccess with the server's order id.
        assertEquals(asList("onLogSuccess", "onPaymentSuccess(7, order-1)"), events);
    }

    @Test
    public void onQuitReachesTheExitAndKillsTheProcess() {
        facade.onQuit();
        // Idling lets the quit flow finish; ShadowProcess records the kill of this pid.
        idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
