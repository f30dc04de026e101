/*
 * Being a class rather than an interface, it lets a subclass such as BaseAdapterTest's failure
 * counter override onLoadFail alone and keep the other callbacks as no-ops.
 */
package com.talletra.rangers.pangle;

/**
 * Events of one placement. Every method does nothing by default, so a listener overrides only
 * the events it needs.
 */
public class IAdEvent {

    public void onLoadSuccess() {

    }

    public void onLoadFail() {

    }

    public void onAdShow() {

    }

    public void onAdShowFail() {

    }

    public void onAdClicked() {

    }

    public void onAdClosed() {

    }

    /**
     * @param rewarded true when the reward is granted
     */
    public void onReward(boolean rewarded) {

    }
}
