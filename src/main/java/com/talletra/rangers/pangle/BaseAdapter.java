/*
 * Base class for ad-placement adapters built on the MiMo SDK. loadAd checks the placement, the
 * current activity from SdkEnv and MiMo initialisation, then hands off to the subclass's doLoadAd.
 * Each failed check is reported to the IAdEvent listener and, except for an invalid placement,
 * retried through reloadAd. Subclasses set the shared isReady flag from their SDK callbacks.
 */
package com.talletra.rangers.pangle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.common.SdkEnv;
import com.norvomex.util.Logger;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.sdk.SdkConfig;

public abstract class BaseAdapter {

    protected SdkConfig.AdEntity.PlacementEntity entity;
    protected IAdEvent adEvent;
    protected boolean isReady = false;

    /**
     * Loading starts here, before setListener can run, so any failure in this first attempt
     * reaches no listener.
     */
    public BaseAdapter(SdkConfig.AdEntity.PlacementEntity entity) {
        this.entity = entity;
        loadAd();
    }

    protected boolean isValid() {
        return entity != null && entity.placeId != null;
    }

    public void setListener(IAdEvent listener) {
        this.adEvent = listener;
    }

    public void loadAd() {
        // An invalid placement stops here without scheduling a retry.
        if (!isValid()) {
            Logger.error("load ad fail: ad entity error");
            if (adEvent != null) {
                adEvent.onLoadFail();
            }
            return;
        }
        if (SdkEnv.getActivity() == null) {
            Logger.error("load ad fail: activity is null");
            if (adEvent != null) {
                adEvent.onLoadFail();
            }
            reloadAd();
            return;
        }
        if (!MimoSdk.isInitSuccess()) {
            Logger.error("load ad fail: MimoSdk is not init success");
            if (adEvent != null) {
                adEvent.onLoadFail();
            }
            reloadAd();
            return;
        }

        doLoadAd(SdkEnv.getActivity());
    }

    protected abstract void doLoadAd(Context context);

    /**
     * Each call queues one more loadAd after a delay of 5000 through SdkEnv.postDelay; pending
     * retries are never cancelled or merged, so repeated calls queue repeated loads.
     */
    public void reloadAd() {
        SdkEnv.postDelay(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, 5000);
    }

    public boolean isReady() {
        return isReady;
    }

    public abstract void showAd(Activity activity);

    public View getBannerView() {
        return null;
    }

    public void loadSplashAd(Activity activity, ViewGroup viewGroup) {

    }
}
