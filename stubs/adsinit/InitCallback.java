/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package adsinit;

/** The initialiser's own callback, registered with its setting manager. */
public final class InitCallback {
    public final int kind;
    public final AdsInitializer initializer;

    public InitCallback(int kind, AdsInitializer initializer) {
        this.kind = kind;
        this.initializer = initializer;
    }
}
