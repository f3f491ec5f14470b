package picker;

import com.google.android.gms.internal.ads.zh;
import com.talbevo.supercube_light_free.CubeSettings;

import app.listeners.SettingsPreferenceClick;

/**
 * Receives the colour picked for light 2: stored under "light2" and applied to the live colour.
 */
public final class ColorPickerCallback implements zh.OnColorChosen {

    public final SettingsPreferenceClick click;

    public ColorPickerCallback(SettingsPreferenceClick settingsPreferenceClick) {
        this.click = settingsPreferenceClick;
    }

    @Override // com.google.android.gms.internal.ads.zh.OnColorChosen
    public final void onColorChosen(int argb) {
        this.click.settings.getSharedPreferences("ffcube20231222", 0).edit().putInt("light2", argb).apply();
        CubeSettings.light2Color = CubeSettings.toFloatColor(argb);
    }
}
