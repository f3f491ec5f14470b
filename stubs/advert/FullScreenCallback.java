/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package advert;

/** The callbacks of a full-screen ad being shown; each does nothing unless overridden. */
public abstract class FullScreenCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdErrorInfo error) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
