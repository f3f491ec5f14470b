/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package adsinit;

import com.google.android.gms.internal.ads.d8;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's flag values, filled by h8.a. */
public final class AdSettings {
    public static final AdSettings instance = new AdSettings();

    public final Map<d8, Object> flagValues = new ConcurrentHashMap<>();
}
