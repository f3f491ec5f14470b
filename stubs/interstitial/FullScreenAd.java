/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package interstitial;

import android.app.Activity;

import advert.FullScreenCallback;

/** A loaded full-screen ad. */
public interface FullScreenAd {
    void setFullScreenContentCallback(FullScreenCallback callback);

    void show(Activity activity);
}
