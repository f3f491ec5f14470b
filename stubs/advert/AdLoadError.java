/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package advert;

/** Why an ad failed to load. */
public class AdLoadError extends AdErrorInfo {
    public AdLoadError(String message) {
        super(message);
    }
}
