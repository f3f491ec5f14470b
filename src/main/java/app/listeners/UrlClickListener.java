/*
 * Starts a VIEW intent built from the stored URL when the preference is clicked, letting the
 * system choose which app handles it.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens the URL of a recommendation row in whatever app views it.
 */
public final class UrlClickListener implements Preference.OnPreferenceClickListener {

    public final Activity activity;

    public final String url;

    public UrlClickListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException.
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
        // True marks the click as handled.
        return true;
    }
}
