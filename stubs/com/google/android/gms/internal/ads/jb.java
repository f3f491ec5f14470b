/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package com.google.android.gms.internal.ads;

/** Would create mediation adapters; the stand-in has none. */
public final class jb {
}
