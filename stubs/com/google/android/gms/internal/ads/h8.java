/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package com.google.android.gms.internal.ads;

import android.content.Context;

import adsinit.AdSettings;

/** The SDK's flags; a(Context) puts their defaults in AdSettings. */
public final class h8 {
    /** Whether initialisation may leave the calling thread. */
    public static final d8 rb = new d8("init_off_calling_thread", Boolean.FALSE);

    public static void a(Context context) {
        AdSettings.instance.flagValues.putIfAbsent(rb, rb.defaultValue);
    }
}
