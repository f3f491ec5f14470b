/*
 * Listens for changes to preferences on the settings screen, with an action code given at
 * construction. Every branch returns true, so each new value is accepted and persisted as entered,
 * whatever the code.
 */
package app.listeners;

import android.preference.Preference;

import com.talbevo.supercube_light_free.CubeSettings;

public final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    public final int action;

    public PreferenceChangeListener(int action) {
        this.action = action;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (this.action) {
            case 0:
                // Cases 0, 2, 3 and the default cast the new value to String, so a value of any
                // other type throws ClassCastException there.
                String str = (String) newValue;
                return true;
            case 1:
                return true;
            case 2:
                String str2 = (String) newValue;
                "".equals(str2);
                return true;
            case 3:
                String str3 = (String) newValue;
                CubeSettings.bgEffects[0].equals(str3);
                return true;
            default:
                "0".equals((String) newValue);
                return true;
        }
    }
}
