/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package adsutil;

import android.util.Log;

public final class AdLog {
    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }
}
