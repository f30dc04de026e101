/*
 * Interstitial adapter: doLoadAd requests a MiMo InterstitialAd for the placement and marks the
 * adapter ready on success. showAd shows it and forwards show, click and close events to the
 * listener. A load failure, a show with nothing loaded, a close or a render failure each schedule
 * a fresh load, so one ad is shown at most once.
 */
package com.talletra.rangers.pangle;

import android.app.Activity;
import android.content.Context;

import com.norvomex.util.Logger;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.sdk.SdkConfig;

public class FullAdapter extends BaseAdapter {

    private InterstitialAd interstitialAd;
    public FullAdapter(SdkConfig.AdEntity.PlacementEntity entity) {
        super(entity);
    }

    @Override
    protected void doLoadAd(Context context) {
        // A new InterstitialAd is created on every load, replacing any earlier one; showAd only
        // checks that this reference is non-null, not that loading finished.
        interstitialAd = new InterstitialAd();
        interstitialAd.loadAd(entity.placeId, new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdRequestSuccess() {

            }

            @Override
            public void onAdLoadSuccess() {
                // Only this callback sets isReady to true; callers should check isReady before
                // calling showAd.
                isReady = true;
                if (adEvent != null) {
                    adEvent.onLoadSuccess();
                }
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                // Failed loads retry indefinitely, one reloadAd per failure.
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
        // Showing before any load started, or without an activity, counts as a show failure and
        // triggers a new load instead of waiting.
        if (interstitialAd == null || activity == null) {
            Logger.warning("full ad show fail");
            if (adEvent != null) {
                adEvent.onAdShowFail();
            }
            reloadAd();
            return;
        }
        interstitialAd.show(activity, new InterstitialAd.InterstitialAdInteractionListener() {
            @Override
            public void onAdShow() {
                // Readiness is cleared once the ad appears, so isReady stays false until the next
                // successful load.
                isReady = false;
                if (adEvent != null) {
                    adEvent.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (adEvent != null) {
                    adEvent.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (adEvent != null) {
                    adEvent.onAdClosed();
                }
                // Loading the next ad starts only after the current one is closed.
                reloadAd();
            }

            @Override
            public void onRenderFail(int code, String msg) {
                // A loaded ad that cannot be shown is dropped and replaced.
                isReady = false;
                if (adEvent != null) {
                    adEvent.onAdShowFail();
                }
                reloadAd();
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoEnd() {

            }
        });
    }
}
