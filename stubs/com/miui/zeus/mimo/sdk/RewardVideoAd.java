// Stand-in for the Mimo ad SDK's rewarded video, which no registry serves: no real ad. A load
// answers on the main looper; a show calls back as a watched video would: presented, reward,
// dismissed. On a finishing activity it fails.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class RewardVideoAd {

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onVideoStart();

        void onPicAdEnd();

        void onVideoComplete();

        void onAdDismissed();

        void onAdClick();

        void onVideoSkip();

        void onVideoPause();

        void onAdFailed(String msg);

        void onReward();
    }

    private boolean loaded = false;

    public void loadAd(final String placeId, final RewardVideoLoadListener listener) {
        MimoSdk.answer(new Runnable() {
            @Override
            public void run() {
                if (!MimoSdk.serves(placeId)) {
                    listener.onAdLoadFailed(-1, "no ad for placement " + placeId);
                    return;
                }
                loaded = true;
                MimoSdk.log("reward video loaded: " + placeId);
                listener.onAdRequestSuccess();
                listener.onAdLoadSuccess();
            }
        });
    }

    public void showAd(Activity activity, final RewardVideoInteractionListener listener) {
        MimoSdk.answer(new Runnable() {
            @Override
            public void run() {
                if (!loaded || activity.isFinishing()) {
                    listener.onAdFailed(loaded ? "activity is finishing" : "no ad loaded");
                    return;
                }
                loaded = false;
                listener.onAdPresent();
                listener.onReward();
                listener.onAdDismissed();
            }
        });
    }
}
