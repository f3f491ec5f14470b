/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package adsinit;

/** Runs the initialisation on a pool thread; kind 0 is the background pool, 1 the serial one. */
public final class InitTask implements Runnable {
    public final AdsInitializer initializer;
    public final int kind;

    public InitTask(AdsInitializer initializer, int kind) {
        this.initializer = initializer;
        this.kind = kind;
    }

    @Override
    public void run() {
        initializer.startInitialization();
    }
}
