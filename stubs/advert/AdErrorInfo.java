/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package advert;

/** Why an ad failed to load or to show. */
public class AdErrorInfo {
    public final String message;

    public AdErrorInfo(String message) {
        this.message = message;
    }
}
