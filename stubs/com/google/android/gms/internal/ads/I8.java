/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package com.google.android.gms.internal.ads;

/** Switches read through p(): a picks the background pool, b the serial pool. */
public final class I8 {
    public static final I8 a = new I8(Boolean.FALSE);
    public static final I8 b = new I8(Boolean.FALSE);

    private final Object value;

    public I8(Object value) {
        this.value = value;
    }

    public Object p() {
        return value;
    }
}
