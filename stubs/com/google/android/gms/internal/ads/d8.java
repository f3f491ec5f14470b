/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package com.google.android.gms.internal.ads;

/** A named SDK flag with its default value. */
public final class d8 {
    public final String name;
    public final Object defaultValue;

    public d8(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
