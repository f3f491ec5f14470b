/*
 * Checks the launcher menu under Robolectric. The menu must finish its deferred banner step, and
 * each button must start the intent its label names while using up and reloading the interstitial.
 * When no activity can take the wallpaper intent, the button must fall back to a dialog. openMenu
 * waits for the banner, and click turns a button press into the intent it started.
 */
package com.talbevo.supercube_light_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AppMenuTest {

    /**
     * Returns once started is true or after about 2 s (100 polls of 20 ms), whichever comes first.
     * Tests that need the banner assert started themselves.
     */
    static AppMenu openMenu() throws InterruptedException {
        AppMenu menu = Robolectric.buildActivity(AppMenu.class).setup().get();
        // Action 17 waits for the ads on its own thread, then posts the banner to the UI thread.
        for (int i = 0; i < 100 && !menu.started; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return menu;
    }

    /**
     * Returns null when the click started no activity. getNextStartedActivity also removes the
     * intent it returns.
     */
    static Intent click(AppMenu menu, int id) {
        menu.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void menuOpensWithItsTitleBannerAndInterstitial() throws Exception {
        AppMenu menu = openMenu();
        assertEquals("CUBE WALLPAPER", ((TextView) menu.findViewById(R.id.menu_title)).getText().toString());
        assertTrue(menu.started);
        // The banner step adds the banner to bottomLayout, so its parent must be that very view.
        assertSame(menu.bottomLayout, menu.banner.getParent());
        assertNotNull(AdManager.interstitialAd);
    }

    @Test
    public void buttonsStartWhatTheySayAndShowTheInterstitial() throws Exception {
        AppMenu menu = openMenu();
        assertNotNull(AdManager.interstitialAd);
        // The interstitial checks depend on the order of the clicks: preview first, then settings.
        Intent preview = click(menu, R.id.menu_preview);
        assertEquals(CubeMain.class.getName(), preview.getComponent().getClassName());
        // Shown once, then dropped; the next button loads another.
        assertNull(AdManager.interstitialAd);
        Intent settings = click(menu, R.id.menu_settings);
        assertEquals(CubeSettings.class.getName(), settings.getComponent().getClassName());
        assertNotNull(AdManager.interstitialAd);

        // The change-wallpaper intent names this app's service in the extra, so the system picker
        // can open it directly.
        Intent wallpaper = click(menu, R.id.menu_set_wallpaper);
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", wallpaper.getAction());
        ComponentName service = wallpaper.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        assertEquals(new ComponentName(menu, CubeWallpaperService.class), service);

        Intent chooser = click(menu, R.id.menu_share);
        // Share goes through a chooser, and the ACTION_SEND intent is wrapped in its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.talbevo.supercube_light_free", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutTheWallpaperPickerTheMenuAsksToChooseByHand() throws Exception {
        AppMenu menu = openMenu();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents no
        // activity resolves. The change-wallpaper intent therefore fails and the menu shows its
        // manual-choice dialog.
        app.checkActivities(true);
        menu.findViewById(R.id.menu_set_wallpaper).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(menu.getString(R.string.cube_manual)));
        // Switched off again so the dialog's button can start the chooser intent.
        app.checkActivities(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before the started intent and isFinishing are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", app.getNextStartedActivity().getAction());
        assertTrue(menu.isFinishing());
    }
}
