/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package com.google.android.gms.internal.ads;

import advert.AdErrorInfo;
import advert.AdLoadError;
import adsutil.AdLog;

/** Hears a mediated ad's load failure. */
public final class Hm {
    public static AdErrorInfo D3(AdLoadError error) {
        return new AdErrorInfo(error.message);
    }

    public void E3(AdErrorInfo error) {
        AdLog.info("Mediated ad failed to load: " + error.message);
    }
}
