// Stand-in for the Mimo ad SDK's interstitial, which no registry serves: no real ad. A load answers
// on the main looper; a show calls back as a shown ad would: shown, then closed, and fails to render
// on a finishing activity.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class InterstitialAd {

    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int code, String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    private boolean loaded = false;

    public void loadAd(final String placeId, final InterstitialAdLoadListener listener) {
        MimoSdk.answer(new Runnable() {
            @Override
            public void run() {
                if (!MimoSdk.serves(placeId)) {
                    listener.onAdLoadFailed(-1, "no ad for placement " + placeId);
                    return;
                }
                loaded = true;
                MimoSdk.log("interstitial loaded: " + placeId);
                listener.onAdRequestSuccess();
                listener.onAdLoadSuccess();
            }
        });
    }

    public void show(Activity activity, final InterstitialAdInteractionListener listener) {
        MimoSdk.answer(new Runnable() {
            @Override
            public void run() {
                if (!loaded || activity.isFinishing()) {
                    listener.onRenderFail(-1, loaded ? "activity is finishing" : "no ad loaded");
                    return;
                }
                loaded = false;
                listener.onAdShow();
                listener.onAdClosed();
            }
        });
    }
}
