// Stand-in for the Mimo ad SDK's banner, which no registry serves: no real ad. A load answers on
// the main looper; a show puts one plain view into the container that it is given, and destroy
// takes it out.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class BannerAd {

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdDismiss();

        void onAdShow();

        void onRenderFail(int code, String msg);

        void onRenderSuccess();
    }

    private String placeId;
    private TextView bannerView;

    public void loadAd(final String placeId, final BannerLoadListener listener) {
        MimoSdk.answer(new Runnable() {
            @Override
            public void run() {
                if (!MimoSdk.serves(placeId)) {
                    listener.onAdLoadFailed(-1, "no ad for placement " + placeId);
                    return;
                }
                BannerAd.this.placeId = placeId;
                listener.onBannerAdLoadSuccess();
            }
        });
    }

    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
        if (placeId == null || activity == null || container == null) {
            listener.onRenderFail(-1, "no banner loaded");
            return;
        }
        destroy();
        float density = activity.getResources().getDisplayMetrics().density;
        bannerView = new TextView(activity);
        bannerView.setText("Ad");
        bannerView.setTextColor(Color.WHITE);
        bannerView.setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9));
        bannerView.setGravity(Gravity.CENTER);
        container.addView(bannerView, new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
        listener.onRenderSuccess();
        listener.onAdShow();
    }

    public void destroy() {
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }
}
