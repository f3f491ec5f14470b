/*
 * Wraps a single AdManager reference in an immutable holder.
 */
package app.listeners;

import ads.AdManager;

public final class AdHolder {

    public final AdManager adManager;

    public AdHolder(AdManager adManager) {
        this.adManager = adManager;
    }
}
