// Stand-in for the host SDK's ad listener, which no registry serves: the host hands it in.
package com.android.client;

public interface AdListener {
    void onAdShow();

    void onAdShowFails();

    void onAdClicked();

    void onAdClosed();

    /**
     * @param skippedVideo false when the reward was earned
     */
    void onAdReward(boolean skippedVideo);
}
