/*
 * Rewarded-video adapter: doLoadAd requests a MiMo RewardVideoAd for the placement and marks the
 * adapter ready on success. showAd presents it and forwards present, click, reward and dismiss
 * events to the listener. A load failure, a show with nothing loaded, a dismissal or a present
 * failure each schedule a new load through reloadAd. Events for video start, pause, skip and
 * completion are ignored.
 */
package com.talletra.rangers.pangle;

import android.app.Activity;
import android.content.Context;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.sdk.SdkConfig;

public class RewardedAdapter extends BaseAdapter {

    private RewardVideoAd rewardVideoAd;
    public RewardedAdapter(SdkConfig.AdEntity.PlacementEntity entity) {
        super(entity);
    }

    @Override
    protected void doLoadAd(Context context) {
        // Every load replaces the previous RewardVideoAd; showAd checks only this reference, not
        // isReady.
        rewardVideoAd = new RewardVideoAd();
        rewardVideoAd.loadAd(entity.placeId, new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdRequestSuccess() {

            }

            @Override
            public void onAdLoadSuccess() {
                // This is the only place isReady becomes true.
                isReady = true;
                if (adEvent != null) {
                    adEvent.onLoadSuccess();
                }
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                // Load failures retry without limit, one delayed reload per failure.
                isReady = false;
                if (adEvent != null) {
                    adEvent.onLoadFail();
                }
                reloadAd();
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Unlike the interstitial adapter, this path logs nothing before reporting the show
        // failure and reloading.
        if (rewardVideoAd == null || activity == null) {
            if (adEvent != null) {
                adEvent.onAdShowFail();
            }
            reloadAd();
            return;
        }
        rewardVideoAd.showAd(activity, new RewardVideoAd.RewardVideoInteractionListener() {
            @Override
            public void onAdPresent() {
                // Readiness is cleared as soon as the ad is presented, before any reward arrives.
                isReady = false;
                if (adEvent != null) {
                    adEvent.onAdShow();
                }
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onPicAdEnd() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdDismissed() {
                if (adEvent != null) {
                    adEvent.onAdClosed();
                }
                // The next ad is requested only after dismissal, so a reward fires before the
                // replacement load starts.
                reloadAd();
            }

            @Override
            public void onAdClick() {
                if (adEvent != null) {
                    adEvent.onAdClicked();
                }
            }

            @Override
            public void onVideoSkip() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onAdFailed(String msg) {
                // A loaded ad that cannot be presented is dropped and replaced.
                isReady = false;
                if (adEvent != null) {
                    adEvent.onAdShowFail();
                }
                reloadAd();
            }

            @Override
            public void onReward() {
                // The listener always receives true here, since the reward is the only rewarded
                // signal forwarded.
                if (adEvent != null) {
                    adEvent.onReward(true);
                }
            }
        });
    }
}
