/*
 * Handles clicks on three settings entries, selected by action. Code 0 opens the privacy policy
 * page in a browser; code 1 and any other code open a colour picker dialog seeded with the current
 * colour of light 1 or light 2. Each branch returns true to mark the click handled.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.talbevo.supercube_light_free.CubeSettings;
import com.google.android.gms.internal.ads.zh;

import callbacks.SettingsDialogCallback;
import picker.ColorPickerCallback;

public final class SettingsPreferenceClick implements Preference.OnPreferenceClickListener {

    public final int action;

    public final CubeSettings settings;

    public SettingsPreferenceClick(CubeSettings cubeSettings, int action) {
        this.action = action;
        this.settings = cubeSettings;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        CubeSettings cubeSettings = this.settings;
        switch (this.action) {
            case 0:
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://app-privacy.example/privacy"));
                cubeSettings.startActivity(intent);
                return true;
            case 1:
                float[] fArr = CubeSettings.light1Color;
                // The light's four float components are packed into one ARGB int for the picker;
                // light 1 passes a SettingsDialogCallback with code 10 and light 2 a
                // ColorPickerCallback, each holding this listener.
                int argb = CubeSettings.toArgb(fArr[0], fArr[1], fArr[2], fArr[3]);
                ((AlertDialog) new zh(cubeSettings, argb, new SettingsDialogCallback(10, this)).a).show();
                return true;
            default:
                float[] fArr2 = CubeSettings.light2Color;
                int argb2 = CubeSettings.toArgb(fArr2[0], fArr2[1], fArr2[2], fArr2[3]);
                ((AlertDialog) new zh(cubeSettings, argb2, new ColorPickerCallback(this)).a).show();
                return true;
        }
    }
}
