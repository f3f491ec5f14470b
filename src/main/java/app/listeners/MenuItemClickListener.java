/*
 * Handles taps on the app's menu, with the action code given at construction selecting the entry.
 * Code 0 opens the system live wallpaper picker preset to this wallpaper's service, codes 1 and 2
 * open the main and settings screens, and any other code shares a store address for the app. The
 * first three codes ask App.adHelper to show an ad after starting the screen.
 */
package app.listeners;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talbevo.supercube_light_free.App;
import com.talbevo.supercube_light_free.AppMenu;
import com.talbevo.supercube_light_free.CubeMain;
import com.talbevo.supercube_light_free.CubeSettings;
import com.talbevo.supercube_light_free.CubeWallpaperService;
import com.talbevo.supercube_light_free.R;

public final class MenuItemClickListener implements View.OnClickListener {

    /* Selects which menu entry this listener handles. */
    public final int action;

    public final AppMenu menu;

    public MenuItemClickListener(AppMenu appMenu, int action) {
        this.action = action;
        this.menu = appMenu;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppMenu appMenu = this.menu;
        switch (this.action) {
            case 0:
                try {
                    // The component is built from the service class's package and canonical name,
                    // so the picker opens directly on this wallpaper.
                    Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    String packageName = CubeWallpaperService.class.getPackage().getName();
                    String canonicalName = CubeWallpaperService.class.getCanonicalName();
                    intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(packageName, canonicalName));
                    appMenu.startActivity(intent);
                    // The ad is shown only if startActivity did not throw.
                    App.adHelper.showAd(appMenu);
                } catch (Exception unused) {
                    // If the preset picker cannot start, a dialog with the manual instructions
                    // offers the generic wallpaper chooser; a failure here is ignored as well.
                    try {
                        StringBuilder sb = new StringBuilder();
                        sb.append(appMenu.getString(R.string.cube_manual));
                        sb.append(" ");
                        sb.append(appMenu.getString(R.string.cube_menu));
                        CubeSettings.showConfirmDialog(appMenu, sb.toString(), new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"), true);
                    } catch (Exception unused2) {
                    }
                }
                break;
            case 1:
                appMenu.startActivity(new Intent(appMenu, CubeMain.class));
                App.adHelper.showAd(appMenu);
                break;
            case 2:
                appMenu.startActivity(new Intent(appMenu, CubeSettings.class));
                App.adHelper.showAd(appMenu);
                break;
            // Any code above 2 shares plain text, with the cube_menu string as subject and a store
            // address ending in this package name, through a chooser titled with the share string.
            default:
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("text/plain");
                Context context = appMenu;
                intent2.putExtra("android.intent.extra.SUBJECT", context.getText(R.string.cube_menu));
                StringBuilder sb2 = new StringBuilder("https://play.google.com/store/apps/details?id=");
                sb2.append(context.getPackageName());
                intent2.putExtra("android.intent.extra.TEXT", sb2.toString());
                context.startActivity(Intent.createChooser(intent2, context.getText(R.string.share)));
                break;
        }
    }
}
