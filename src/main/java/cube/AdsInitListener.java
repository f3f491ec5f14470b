package cube;

import android.util.Log;

import ads.AdManager;
import adsinit.InitCompleteListener;

/**
 * Queued by AppMenu while the ad SDK initialises; then lets the AdManager load its ads.
 */
public final class AdsInitListener implements InitCompleteListener {

    public final AdManager adManager;

    public AdsInitListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override // adsinit.InitCompleteListener
    public final void onInitializationComplete(Object status) {
        Log.i("GOOGLE_AD", "GOOGLE_AD Init completed!");
        this.adManager.onAdsInitialized();
    }
}
