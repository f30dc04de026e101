/*
 * Checks FullAdapter's load retry rules before and after the ad SDK is initialised, using only
 * looper time.
 */
package com.talletra.rangers.pangle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.common.SdkEnv;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.sdk.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Runs in a JVM of its own, so that the ad SDK starts uninitialised. */
@RunWith(RobolectricTestRunner.class)
public class BaseAdapterTest {

    /**
     * Counts onLoadFail calls and inherits every other event as a no-op.
     */
    private static class FailCounter extends IAdEvent {
        int loadFails = 0;

        @Override
        public void onLoadFail() {
            loadFails++;
        }
    }

    @Test
    public void placementWithoutIdIsNotRetriedButUninitialisedSdkIsRetriedAfter5s() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkEnv.setActivity(activity);
        SdkConfig.AdEntity.PlacementEntity placement = new SdkConfig.AdEntity.PlacementEntity();
        placement.placeId = "rules_full";
        // A placement with no placeId at all.
        FullAdapter noId = new FullAdapter(new SdkConfig.AdEntity.PlacementEntity());
        FullAdapter waiting = new FullAdapter(placement);
        FailCounter noIdEvents = new FailCounter();
        FailCounter waitingEvents = new FailCounter();
        noId.setListener(noIdEvents);
        waiting.setListener(waitingEvents);

        // After 5 s the adapter with no id has reported no load failure, while the one with an id
        // has failed once because the SDK is not yet initialised.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, noIdEvents.loadFails);
        assertEquals(1, waitingEvents.loadFails);
        assertFalse(waiting.isReady());

        // The init callbacks are empty; the next 5 s lets the waiting adapter's retry load
        // succeed, while the adapter with no id is still not ready.
        MimoSdk.init(activity.getApplication(), new MimoSdk.InitCallback() {
            public void success() {
            }

            public void fail(int code, String msg) {
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(waiting.isReady());
        assertFalse(noId.isReady());
    }
}
