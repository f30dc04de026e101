/*
 * Output only, no assertions: each call is followed by an idle of the paused main looper, and the
 * calls that reach the server (login, query) also by a wait on the shared OkHttp client, so
 * callbacks print in step order. Static state that the plug-in reads, the activity in SdkEnv and
 * the loaded SdkConfig, is set before the facade is created. Login comes before query because, as
 * RangersFacadeTest shows, a query made with no login reports nothing.
 */
package com.talletra.rangers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.client.AdListener;
import com.android.client.AndroidSdk;
import com.android.common.SdkEnv;
import com.norvomex.net.AccountServer;
import com.norvomex.net.OkHttpClientUtil;
import com.sdk.SdkConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The host's part, and no more: loads a config (-Dconfig=FILE, by default example-config.json),
 * points its server_url at the server stand-in, and calls each job of the plug-in in turn,
 * printing what it returns or calls back. Run it with: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // Sends Robolectric's captured Log output to stdout, so the plug-in's own log lines appear
        // among the [host] lines.
        ShadowLog.stream = System.out;
        AccountServer server = new AccountServer(0);
        // A -Dconfig path replaces the bundled example; the file is read as UTF-8 JSON.
        String path = System.getProperty("config", "src/test/resources/example-config.json");
        JSONObject cfg = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        // Put in before SdkConfig.load is given the object, so the loaded config points at the
        // local server rather than at the file's address.
        cfg.put("server_url", server.url());
        SdkConfig config = SdkConfig.load(cfg);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must come before any storage call: AndroidSdk reads its preferences through
        // SdkEnv.getActivity().
        SdkEnv.setActivity(activity);

        AndroidSdk.Builder builder = new AndroidSdk.Builder();
        builder.paymentResultListener = new AndroidSdk.PaymentResultListener() {
            public void onPaymentSuccess(int paymentId, String orderId) {
                print("onPaymentSuccess(" + paymentId + ", " + orderId + ")");
            }

            public void onPaymentSuccessWithPayload(int paymentId, String orderId, String payload) {
                print("onPaymentSuccessWithPayload(" + paymentId + ", " + orderId + ", " + payload + ")");
            }

            public void onPaymentFail(int paymentId) {
                print("onPaymentFail(" + paymentId + ")");
            }

            public void onWXLoginError() {
                print("onWXLoginError()");
            }
        };
        builder.wxLoginListener = new AndroidSdk.WXLoginListener() {
            public void onLogSuccess() {
                print("onLogSuccess()");
            }

            public void onLogFailed(String reason) {
                print("onLogFailed(" + reason + ")");
            }

            public void onPreLogState(boolean loggedIn) {
                print("onPreLogState(" + loggedIn + ")");
            }
        };

        RangersFacade facade = new RangersFacade();
        // The order matters: ads are not ready before onPrivacyPolicyAgreed, as RangersFacadeTest
        // checks, and idle() then lets the queued load answers run.
        facade.onCreate(activity, cfg, builder);
        facade.sdkInitialized(activity.getApplicationContext());
        facade.onPrivacyPolicyAgreed();
        idle();

        print("getConfig: " + facade.getConfig());
        print("getPaymentDatas: " + facade.getPaymentDatas());
        // Uses the first key of the payments object as the id; a non-numeric key throws
        // NumberFormatException and an empty object throws from next().
        int paymentId = Integer.parseInt(facade.getPaymentDatas().keys().next());
        print("getPaymentData(" + paymentId + "): " + facade.getPaymentData(paymentId));

        // The first placement of the first group; the config must name at least one full, video
        // and banner placement, or these lines throw.
        String fullId = config.fulls.values().iterator().next().ads.get(0).placeId;
        String rewardId = config.videos.values().iterator().next().ads.get(0).placeId;
        print("hasRewardAd(" + rewardId + "): " + facade.hasRewardAd(rewardId));
        print("showFullAd(" + fullId + ")");
        facade.showFullAd(fullId, new PrintingAdListener());
        idle();
        print("showRewardAd(" + rewardId + ")");
        facade.showRewardAd(rewardId, new PrintingAdListener());
        idle();

        SdkConfig.AdEntity.PlacementEntity banner = config.banners.values().iterator().next().ads.get(0);
        print("showBanner(" + banner.placeId + ", 3)");
        facade.showBanner(banner, 3);
        idle();
        // The container that the facade put into the decor view, found by its "ad_banner" tag; if
        // there is none this is null and the next line throws.
        ViewGroup adView = activity.getWindow().getDecorView().findViewWithTag("ad_banner");
        print("banner container: " + adView.getChildCount() + " ad view(s), visible " + (adView.getVisibility() == View.VISIBLE));
        facade.closeBanner();
        // After closeBanner the container stays but is emptied and hidden as INVISIBLE, so this
        // prints 0 views and visible false.
        print("closeBanner: " + adView.getChildCount() + " ad view(s), visible " + (adView.getVisibility() == View.VISIBLE));

        print("login()");
        facade.login();
        // Login goes over HTTP, so an idle alone is not enough; awaitServer also waits for the
        // call to finish.
        awaitServer();
        print("me: " + facade.me());

        print("pay(" + paymentId + ")");
        facade.pay(paymentId);
        // As in RangersFacadeTest, pay is answered after a looper idle alone, with no wait on the
        // server.
        idle();

        print("query(" + paymentId + ")");
        facade.query(paymentId);
        awaitServer();

        facade.logout();
        // After logout me() is null, as RangersFacadeTest asserts.
        print("logout, me: " + facade.me());

        print("onQuit()");
        facade.onQuit();
        idle();
        // onQuit ends in a process kill, which Robolectric's ShadowProcess records rather than
        // performs.
        print("process killed: " + ShadowProcess.wasKilled(android.os.Process.myPid()));
        server.stop();
    }

    private static void idle() {
        // Runs every main-looper task that is due now; tasks posted with a delay stay queued,
        // which is why the reload tests use idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the plug-in's server calls have answered. */
    private static void awaitServer() throws InterruptedException {
        idle();
        while (OkHttpClientUtil.getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(20);
        }
        idle();
    }

    private static void print(String line) {
        System.out.println("[host] " + line);
    }

    /**
     * Prints each ad callback, so the output shows which of show, fail, click, close and reward
     * the facade chose.
     */
    private static class PrintingAdListener implements AdListener {
        public void onAdShow() {
            print("onAdShow()");
        }

        public void onAdShowFails() {
            print("onAdShowFails()");
        }

        public void onAdClicked() {
            print("onAdClicked()");
        }

        public void onAdClosed() {
            print("onAdClosed()");
        }

        public void onAdReward(boolean skippedVideo) {
            print("onAdReward(skippedVideo=" + skippedVideo + ")");
        }
    }
}
