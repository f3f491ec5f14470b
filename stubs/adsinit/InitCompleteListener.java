/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package adsinit;

/** Told once the SDK has initialised. */
public interface InitCompleteListener {
    void onInitializationComplete(Object status);
}
