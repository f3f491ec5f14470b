/*
 * Checks the settings screen under Robolectric against the test assets. The lists must be filled
 * from the asset folders and the recommendation rows and banner put in place. Each edit must reach
 * CubeSettings' static live values, and the colour pickers must store and apply ARGB ints. The
 * colour and rotation conversions are checked as well. Edits go through ListPreference.setValue
 * and CheckBoxPreference.setChecked, and the assertions then read the statics directly. open idles
 * the main looper first, and pick drives whichever colour dialog is showing.
 */
package com.talbevo.supercube_light_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import prefs.AdPreference;

@RunWith(RobolectricTestRunner.class)
public class CubeSettingsTest {

    /**
     * Idles the main looper so that work posted during setup has run before a test reads the
     * screen.
     */
    static CubeSettings open() {
        CubeSettings settings = Robolectric.buildActivity(CubeSettings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    static String entries(CubeSettings settings, String key) {
        // Arrays.toString gives the entries as "[a, b]", the form the assertions compare against.
        return Arrays.toString(((ListPreference) settings.findPreference(key)).getEntries());
    }

    @Test
    public void listsTheAssetsRecommendationsAndBanner() {
        CubeSettings settings = open();
        // Entries are readable forms of the asset names: "red sun" goes with the value red_sun.png
        // used below. The effect list depends on AssetListing naming each folder only once.
        assertEquals("[blue sky, red sun]", entries(settings, "cubeimg"));
        // The frame and sound lists start with a "No Frame" or "No Sound" entry ahead of the
        // assets.
        assertEquals("[No Frame, gold frame]", entries(settings, "frameimg"));
        assertEquals("[glow dots, snow]", entries(settings, "bgeffect"));
        assertEquals("[No Sound, soft chime]", entries(settings, "sound"));
        // The app asks for INTERNET, so ad.ini fills the top list and the bottom one goes.
        PreferenceCategory top = (PreferenceCategory) settings.findPreference("recommend_top");
        // The top list has two rows, the first an AdPreference.
        assertEquals(2, top.getPreferenceCount());
        assertTrue(top.getPreference(0) instanceof AdPreference);
        assertNull(settings.findPreference("recommend_bottom"));
        // The click listener is called directly, and the started activity carries a search link as
        // its data.
        top.getPreference(1).getOnPreferenceClickListener().onPreferenceClick(top.getPreference(1));
        assertEquals("https://play.google.com/store/search?q=clock%20widget", shadowOf(settings).getNextStartedActivity().getDataString());
        // The banner is placed in the layout with id mainlayout.
        assertSame(settings.findViewById(R.id.mainlayout), settings.banner.getParent());
    }

    @Test
    public void everyEditReachesTheLiveValues() {
        CubeSettings settings = open();
        ((ListPreference) settings.findPreference("cubeimg")).setValue("red_sun.png");
        assertEquals("red_sun.png", CubeSettings.cubeImage);
        // The index is 1 because red sun is the second entry.
        assertEquals(1, CubeSettings.cubeImageIndex);
        ((ListPreference) settings.findPreference("frameimg")).setValue("gold_frame.png");
        assertEquals("gold_frame.png", CubeSettings.frameImage);
        ((ListPreference) settings.findPreference("bgeffect")).setValue("snow");
        assertEquals("snow", CubeSettings.bgEffect);
        ((ListPreference) settings.findPreference("sound")).setValue("soft_chime.wav");
        assertEquals("soft_chime.wav", CubeSettings.sound);
        ((ListPreference) settings.findPreference("autochange")).setValue("30");
        assertEquals(30, CubeSettings.autoChangeInterval);
        // The number lists store ints, which loadSettings and the listener read with getInt.
        ((ListPreference) settings.findPreference("cubenum")).setValue("5");
        assertEquals(5, CubeSettings.cubeCount);
        ((ListPreference) settings.findPreference("roty")).setValue("-10");
        // -10 maps to -0.25 and 5 to 0.0625, the same values toRotation gives below for 10 and 5.
        assertEquals(-0.25f, CubeSettings.rotationY, 0.0001f);
        ((ListPreference) settings.findPreference("rotx")).setValue("5");
        assertEquals(0.0625f, CubeSettings.rotationX, 0.0001f);
        ((ListPreference) settings.findPreference("rev")).setValue("20");
        // 20 on the revolution list becomes 0.02.
        assertEquals(0.02f, CubeSettings.revolutionSpeed, 0.0001f);
        // getInt throws ClassCastException when a String is stored, so this also proves cubenum
        // was persisted as an int.
        assertEquals(5, settings.getPreferenceManager().getSharedPreferences().getInt("cubenum", 0));

        ((CheckBoxPreference) settings.findPreference("transparent")).setChecked(false);
        assertFalse(CubeSettings.transparent);
        ((CheckBoxPreference) settings.findPreference("bgeffecton")).setChecked(false);
        assertFalse(CubeSettings.bgEffectOn);
        ((CheckBoxPreference) settings.findPreference("syncrot")).setChecked(true);
        assertTrue(CubeSettings.syncRotate);
        ((CheckBoxPreference) settings.findPreference("touchrot")).setChecked(false);
        assertFalse(CubeSettings.touchRotate);
        ((CheckBoxPreference) settings.findPreference("changeview")).setChecked(true);
        assertTrue(CubeSettings.changeView);
        ((CheckBoxPreference) settings.findPreference("changestyle")).setChecked(false);
        assertFalse(CubeSettings.changeStyle);
        ((CheckBoxPreference) settings.findPreference("lighton")).setChecked(false);
        assertFalse(CubeSettings.lightOn);
        // With the light off, random light is disabled. Switching the light back on enables moving
        // light again.
        assertFalse(settings.findPreference("randlight").isEnabled());
        ((CheckBoxPreference) settings.findPreference("lighton")).setChecked(true);
        assertTrue(settings.findPreference("movelight").isEnabled());

        // Moving lights that are switched off go back to where they started.
        ((CheckBoxPreference) settings.findPreference("movelight")).setChecked(true);
        // Moves light 1 by hand so that switching moving light off has something to reset.
        CubeSettings.movedLightPos1[1] = 3;
        ((CheckBoxPreference) settings.findPreference("movelight")).setChecked(false);
        assertArrayEquals(new float[]{0, 20, 20, 1}, CubeSettings.movedLightPos1, 0);

        // Random light off brings back the stored colour.
        SharedPreferences prefs = settings.getPreferenceManager().getSharedPreferences();
        // Written straight to the store, so turning random light off has this colour to read back.
        prefs.edit().putInt("light1", 0xFF336699).commit();
        ((CheckBoxPreference) settings.findPreference("randlight")).setChecked(false);
        // 0xFF336699 splits into 0x33, 0x66 and 0x99 over 255, which is 0.2, 0.4 and 0.6, with
        // alpha 1.
        assertArrayEquals(new float[]{0x33 / 255f, 0x66 / 255f, 0x99 / 255f, 1}, CubeSettings.light1Color, 0.0001f);
        ((CheckBoxPreference) settings.findPreference("randlight")).setChecked(true);
    }

    @Test
    public void lightPickersStoreAndApplyTheirColour() {
        CubeSettings settings = open();
        SharedPreferences prefs = settings.getPreferenceManager().getSharedPreferences();
        // Calls the row's click listener directly, which opens the picker dialog that pick then
        // works.
        settings.findPreference("light1").getOnPreferenceClickListener().onPreferenceClick(settings.findPreference("light1"));
        // Bars at 0x20, 0x40 and 0x80 with the positive button store 0xFF204080: full alpha
        // followed by the three bar values.
        pick(0x20, 0x40, 0x80, AlertDialog.BUTTON_POSITIVE);
        assertEquals(0xFF204080, prefs.getInt("light1", 0));
        assertArrayEquals(CubeSettings.toFloatColor(0xFF204080), CubeSettings.light1Color, 0);

        settings.findPreference("light2").getOnPreferenceClickListener().onPreferenceClick(settings.findPreference("light2"));
        pick(0xFF, 0, 0, AlertDialog.BUTTON_POSITIVE);
        // Red at 255 with green and blue at 0 reads as 1, 0, 0 with alpha 1.
        assertArrayEquals(new float[]{1, 0, 0, 1}, CubeSettings.light2Color, 0);
        // Cancel changes nothing.
        settings.findPreference("light2").getOnPreferenceClickListener().onPreferenceClick(settings.findPreference("light2"));
        // With the negative button, the 0xFFFF0000 stored by the previous pick stays.
        pick(0, 0xFF, 0, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0xFFFF0000, prefs.getInt("light2", 0));

        settings.findPreference("privacy").getOnPreferenceClickListener().onPreferenceClick(settings.findPreference("privacy"));
        // The privacy row starts a view intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
    }

    // Sets the picker's bars on the dialog that is showing, then presses a button.
    static void pick(int red, int green, int blue, int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's content is a LinearLayout whose children 1 to 3 are the red, green and blue
        // bars. Child 0 is left alone.
        android.widget.LinearLayout bars = (android.widget.LinearLayout) shadowOf(dialog).getView();
        ((android.widget.SeekBar) bars.getChildAt(1)).setProgress(red);
        ((android.widget.SeekBar) bars.getChildAt(2)).setProgress(green);
        ((android.widget.SeekBar) bars.getChildAt(3)).setProgress(blue);
        // The button press is what stores and applies the colour, or for the negative button,
        // changes nothing.
        dialog.getButton(button).performClick();
        // Runs the work the click posted before the caller reads the preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void coloursKeepTheirAlphaThroughLoadSettings() {
        CubeSettings settings = open();
        // An 8-bit channel can hold 0.9 only to within half a step of 1/255, about 0.002. The
        // 0.003 tolerance allows for that rounding.
        assertArrayEquals(new float[]{0.9f, 0.9f, 0.9f, 1f}, CubeSettings.toFloatColor(CubeSettings.toArgb(0.9f, 0.9f, 0.9f, 1f)), 0.003f);
        SharedPreferences prefs = settings.getPreferenceManager().getSharedPreferences();
        // With light2 removed, loadSettings has to fall back to a colour of its own.
        prefs.edit().remove("light2").commit();
        CubeSettings.loadSettings(prefs, settings);
        // Loading twice covers reloading over a colour that is already loaded. Its alpha must
        // still be 1.
        CubeSettings.loadSettings(prefs, settings);
        assertEquals(1f, CubeSettings.light2Color[3], 0);
    }

    @Test
    public void rotationSpeedHalvesItsDivisorEveryFiveSteps() {
        // The pairs pin a divisor of 80 for 3 and 5, and 40 for 10: 5/80 = 0.0625, 10/40 = 0.25
        // and -3/80 = -0.0375. Zero stays zero.
        assertEquals(0f, CubeSettings.toRotation(0), 0);
        assertEquals(0.0625f, CubeSettings.toRotation(5), 0);
        assertEquals(0.25f, CubeSettings.toRotation(10), 0);
        assertEquals(-0.0375f, CubeSettings.toRotation(-3), 0.00001f);
    }
}
