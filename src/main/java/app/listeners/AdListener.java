/*
 * Routes ad lifecycle events according to kind, which the chosen constructor fixes. A listener
 * built around a banner holder logs each event under the GOOGLE_AD tag. One built around an Hm
 * object ignores every event except a failed load, which it passes on to that object. Both fields
 * are final and set together, so each callback's cast of adObject always matches kind.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.internal.ads.Hm;

import java.util.Objects;

import advert.AdBannerHolder;
import advert.AdEventListener;
import advert.AdLoadError;

public final class AdListener extends AdEventListener {
    /* 0 logs events of a banner, 1 forwards load failures. */
    public final int kind;
    /**
     * Holds an AdBannerHolder when kind is 0 and an Hm when kind is 1; each callback casts it on
     * that basis.
     */
    public final Object adObject;

    @Override // advert.AdEventListener
    public final void onAdFailedToLoad(AdLoadError adLoadError) {
        switch (this.kind) {
            case 0:
                Log.i("GOOGLE_AD", "ADAPTIVE_AD onAdFailedToLoad() code=" + ((String) adLoadError.message));
                return;
            // Any kind other than 0 casts adObject to Hm, so a listener built from a banner holder
            // never reaches this branch.
            default:
                ((Hm) this.adObject).E3(Hm.D3(adLoadError));
                return;
        }
    }

    @Override // advert.AdEventListener
    public void onAdLoaded() {
        switch (this.kind) {
            case 0:
                // The ad unit id is read from the wrapped banner when the event fires, not when
                // the listener is built.
                Log.i("GOOGLE_AD", "ADAPTIVE_AD onAdLoaded() ID: " + ((AdBannerHolder) this.adObject).getAdUnitId());
                return;
            default:
                return;
        }
    }

    public AdListener(Hm hm) {
        super();
        this.kind = 1;
        // A null target is rejected here, so the cast and call in onAdFailedToLoad cannot meet a
        // null later.
        Objects.requireNonNull(hm);
        this.adObject = hm;
    }

    @Override // advert.AdEventListener
    public void onAdImpression() {
        switch (this.kind) {
            case 0:
                Log.i("GOOGLE_AD", "ADAPTIVE_AD onAdImpression()");
                return;
            default:
                return;
        }
    }

    @Override // advert.AdEventListener
    public void onAdClosed() {
        switch (this.kind) {
            case 0:
                Log.i("GOOGLE_AD", "ADAPTIVE_AD onAdClosed()");
                return;
            default:
                return;
        }
    }

    @Override // advert.AdEventListener
    public void onAdOpened() {
        switch (this.kind) {
            case 0:
                Log.i("GOOGLE_AD", "ADAPTIVE_AD onAdOpened()");
                return;
            default:
                return;
        }
    }

    @Override // advert.AdEventListener
    public void onAdClicked() {
        switch (this.kind) {
            case 0:
                Log.i("GOOGLE_AD", "ADAPTIVE_AD onAdClicked()");
                return;
            default:
                return;
        }
    }

    public AdListener(AdBannerHolder adBannerHolder) {
        super();
        this.kind = 0;
        // Unlike the Hm constructor, this one stores the holder as given; only onAdLoaded
        // dereferences it.
        this.adObject = adBannerHolder;
    }
}
