/*
 * Receives the outcome of an interstitial load and either stores the loaded ad in the static
 * AdManager.interstitialAd slot or clears that slot, logging each result.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.internal.ads.Fa;

import ads.AdManager;
import advert.AdLoadError;
import interstitial.FullScreenAd;
import interstitial.LoadHandler;

public final class InterstitialLoadCallback extends LoadHandler {
    @Override // interstitial.LoadHandler
    public final void onAdFailedToLoad(AdLoadError adLoadError) {
        Log.i("GOOGLE_AD", "INTERSTITIAL_AD loadInterstitial(): iAd onAdFailedToLoad - " + ((String) adLoadError.message));
        // A failed load also drops any ad left in the slot from an earlier load.
        AdManager.interstitialAd = null;
    }

    @Override // interstitial.LoadHandler
    public final void onAdLoaded(Object ad) {
        FullScreenAd fullScreenAd = (FullScreenAd) ad;
        // The loaded object must be both a FullScreenAd and an Fa; otherwise one of the two casts
        // throws.
        AdManager.interstitialAd = (Fa) fullScreenAd;
        Log.i("GOOGLE_AD", "INTERSTITIAL_AD loadInterstitial(): iAd onAdLoaded - " + fullScreenAd.hashCode());
    }
}
