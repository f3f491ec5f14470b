/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package adsinit;

import android.content.Context;

/** Would warm up ad formats; the stand-in has nothing to preload. */
public final class AdPreloader {
    public final Context context;

    public AdPreloader(Context context) {
        this.context = context;
    }
}
