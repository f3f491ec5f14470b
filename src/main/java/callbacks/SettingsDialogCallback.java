package callbacks;

import com.google.android.gms.internal.ads.zh;
import com.talbevo.supercube_light_free.CubeSettings;

import app.listeners.SettingsPreferenceClick;

/**
 * Receives the colour picked for light 1 (action 10). The preference listener has no branch for
 * "light1", so the live colour is set here too.
 */
public final class SettingsDialogCallback implements zh.OnColorChosen {

    public final int action;

    public final SettingsPreferenceClick click;

    public SettingsDialogCallback(int action, SettingsPreferenceClick settingsPreferenceClick) {
        this.action = action;
        this.click = settingsPreferenceClick;
    }

    @Override // com.google.android.gms.internal.ads.zh.OnColorChosen
    public final void onColorChosen(int argb) {
        this.click.settings.getSharedPreferences("ffcube20231222", 0).edit().putInt("light1", argb).apply();
        CubeSettings.light1Color = CubeSettings.toFloatColor(argb);
    }
}
