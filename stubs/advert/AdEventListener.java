/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package advert;

/** The callbacks of a banner; each does nothing unless overridden. */
public abstract class AdEventListener {
    public void onAdFailedToLoad(AdLoadError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdImpression() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
