package compat;

import android.os.VibrationEffect;

/**
 * Calls that exist only on newer Android versions, kept out of the classes that also run on older
 * ones.
 */
public final class AndroidCompat {

    // The 500 ms one-shot vibration of a single tap, at the default strength (API 26).
    public static VibrationEffect vibrationEffect() {
        return VibrationEffect.createOneShot(500L, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
