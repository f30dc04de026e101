/*
 * Checks Emulator.isEmulator against two sets of Build values, one expected to match and one not.
 */
package com.norvomex.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class EmulatorTest {

    /**
     * Sets the four Build fields that isEmulator reads, through Robolectric's shadow.
     */
    private static void build(String fingerprint, String model, String hardware, String product) {
        ShadowBuild.setFingerprint(fingerprint);
        ShadowBuild.setModel(model);
        ShadowBuild.setHardware(hardware);
        ShadowBuild.setProduct(product);
    }

    @Test
    public void emulatorsBuildPropertiesAreToldFromADevices() {
        // Matches on hardware "ranchu" and on a product containing "sdk"; the fingerprint and
        // model checks do not fire.
        build("google/sdk_gphone64_x86_64/emu64xa:14/UE1A.230829.036/10:userdebug/dev-keys", "sdk_gphone64_x86_64",
                "ranchu", "sdk_gphone64_x86_64");
        assertTrue(Emulator.isEmulator(RuntimeEnvironment.getApplication()));

        // None of the eight checks fires here, so the result is false.
        build("Xiaomi/venus/venus:12/SKQ1.211006.001/V13.0.3.0:user/release-keys", "M2011K2C", "qcom", "venus");
        assertFalse(Emulator.isEmulator(RuntimeEnvironment.getApplication()));
    }
}
