package prefs;

import android.content.Context;
import android.preference.Preference;

/**
 * A recommendation row of the settings screen: an icon and a title that open a link.
 */
public final class AdPreference extends Preference {

    public AdPreference(Context context) {
        super(context);
    }
}
