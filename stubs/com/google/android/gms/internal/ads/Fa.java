/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import advert.FullScreenCallback;
import interstitial.FullScreenAd;
import interstitial.LoadHandler;

/** A loaded interstitial: "showing" it runs its callbacks in the order a real one would. */
public final class Fa implements FullScreenAd {
    public final String adUnitId;
    private FullScreenCallback callback;

    public Fa(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads at once and hands the ad to the handler. */
    public static void load(Context context, String adUnitId, LoadHandler handler) {
        handler.onAdLoaded(new Fa(adUnitId));
    }

    @Override
    public void setFullScreenContentCallback(FullScreenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
