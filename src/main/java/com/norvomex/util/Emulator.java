/*
 * Guesses from Build properties whether the app runs in an emulator, and can tell the player so in
 * a dialog with a single OK button.
 */
package com.norvomex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

public class Emulator {

    /**
     * Tells an emulator from a device by the Build properties that emulator images set.
     */
    public static boolean isEmulator(Context context) {
        // Any single match is enough: hardware "ranchu" alone, for example, makes the result true.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    public static void showEmulatorDialog(Activity activity) {
        // Without an activity nothing is shown; the OK button has no listener, so it only
        // dismisses the dialog.
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("An emulator was found. This game is meant to be played on a device.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
