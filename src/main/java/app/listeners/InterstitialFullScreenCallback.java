/*
 * Logs each full-screen interstitial event under the GOOGLE_AD tag and clears the static
 * AdManager.interstitialAd slot once the ad is on screen.
 */
package app.listeners;

import android.util.Log;

import ads.AdManager;
import advert.AdErrorInfo;
import advert.FullScreenCallback;

public final class InterstitialFullScreenCallback extends FullScreenCallback {
    @Override // advert.FullScreenCallback
    public final void onAdDismissedFullScreenContent() {
        Log.i("GOOGLE_AD", "INTERSTITIAL_AD showInterstitial(): iAd onAdDismissedFullScreenContent");
    }

    @Override // advert.FullScreenCallback
    public final void onAdFailedToShowFullScreenContent(AdErrorInfo adErrorInfo) {
        Log.i("GOOGLE_AD", "INTERSTITIAL_AD showInterstitial(): iAd onAdFailedToShowFullScreenContent - " + ((String) adErrorInfo.message));
    }

    @Override // advert.FullScreenCallback
    public final void onAdImpression() {
        Log.i("GOOGLE_AD", "INTERSTITIAL_AD showInterstitial(): iAd onAdImpression");
    }

    @Override // advert.FullScreenCallback
    public final void onAdShowedFullScreenContent() {
        // The slot is cleared as soon as the ad shows, not on dismissal; a failure to show leaves
        // it set.
        AdManager.interstitialAd = null;
        Log.i("GOOGLE_AD", "INTERSTITIAL_AD showInterstitial(): iAd onAdShowedFullScreenContent");
    }
}
