/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package interstitial;

import advert.AdLoadError;

/** Hears how an interstitial load ended; onAdLoaded gets the FullScreenAd. */
public abstract class LoadHandler {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(AdLoadError error) {
    }
}
