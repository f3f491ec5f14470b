package prefs;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list of numbers stored as an int, for the settings that are read with getInt. A row of the
 * settings list, so it works with any row layout.
 */
public final class IntListPreference extends ListPreference {

    public IntListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.preference.Preference
    protected final boolean persistString(String value) {
        return persistInt(Integer.parseInt(value));
    }

    // Read only when the key is stored.
    @Override // android.preference.Preference
    protected final String getPersistedString(String defaultValue) {
        return String.valueOf(getPersistedInt(0));
    }
}
