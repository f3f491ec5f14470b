package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.Fa;

import advert.AdBannerHolder;
import app.listeners.AdListener;
import app.listeners.InterstitialFullScreenCallback;
import app.listeners.InterstitialLoadCallback;

/**
 * The app's ads: a banner on each screen that asks for one, and an interstitial that is loaded once
 * the SDK is ready and shown after a menu button.
 */
public final class AdManager {

    public static final String BANNER_ID = "ca-app-pub-0000000000000000/0000000000";

    public static final String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000000";

    /* The loaded interstitial, dropped again once it has been shown. */
    public static Fa interstitialAd;

    public Context context;

    public boolean enabled;

    // The int names the ad network; 0, the only one, is the ad SDK.
    public AdManager(int network) {
    }

    public final void onAdsInitialized() {
        if (this.enabled) {
            Fa.load(this.context, INTERSTITIAL_ID, new InterstitialLoadCallback());
        }
    }

    /**
     * Adds a loading banner at the end of frame. Returns null when ads are disabled.
     */
    public final AdBannerHolder createBanner(ViewGroup frame, Activity activity) {
        if (!this.enabled) {
            return null;
        }
        AdBannerHolder banner = new AdBannerHolder(activity);
        banner.setAdUnitId(BANNER_ID);
        banner.setAdListener(new AdListener(banner));
        frame.addView(banner);
        banner.loadAd();
        return banner;
    }

    /**
     * Shows the loaded interstitial; without one, the next is loaded instead, as after
     * initialisation.
     */
    public final void showAd(Activity activity) {
        Fa ad = interstitialAd;
        if (ad == null) {
            onAdsInitialized();
            return;
        }
        ad.setFullScreenContentCallback(new InterstitialFullScreenCallback());
        ad.show(activity);
    }
}
