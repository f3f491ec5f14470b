/*
 * Fullscreen main menu: onCreate binds the four menu entries to MenuItemClickListener with indices
 * 0 to 3, upper-cases the title text and keeps the top and bottom layouts in fields. It then
 * starts ad initialization for the shared App.adHelper through the AdsInitializer singleton, using
 * the initializer's lock so that only the first caller starts it and later callers are queued or
 * notified at once. Afterwards it starts an endless fade on the menu image and runs a
 * ParticleUpdater on its own thread. When a banner has been set, the lifecycle callbacks forward
 * destroy, pause and resume to it.
 */
package com.talbevo.supercube_light_free;

import ads.AdManager;

import advert.AdBannerHolder;

import adsinit.AdPreloader;
import adsinit.AdSettings;
import adsinit.AdsInitializer;
import adsinit.InitCallback;
import adsinit.InitTask;

import adsutil.AdLog;
import adsutil.ThreadPools;

import tasks.ParticleUpdater;

import cube.AdsInitListener;
import app.listeners.MenuItemClickListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.I8;
import com.google.android.gms.internal.ads.d8;
import com.google.android.gms.internal.ads.h8;
import com.google.android.gms.internal.ads.jb;

public class AppMenu extends Activity {
    public LinearLayout bottomLayout;
    public AdBannerHolder banner;
    public boolean started;
    public LinearLayout topLayout;

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.app_menu);
        findViewById(R.id.menu_set_wallpaper).setOnClickListener(new MenuItemClickListener(this, 0));
        findViewById(R.id.menu_preview).setOnClickListener(new MenuItemClickListener(this, 1));
        findViewById(R.id.menu_settings).setOnClickListener(new MenuItemClickListener(this, 2));
        findViewById(R.id.menu_share).setOnClickListener(new MenuItemClickListener(this, 3));
        TextView textView = findViewById(R.id.menu_title);
        textView.setText(textView.getText().toString().toUpperCase());
        this.topLayout = findViewById(R.id.menu_top);
        this.bottomLayout = findViewById(R.id.menu_bottom);
        // Uses the AdManager created in App.onCreate, so the context passed on is the application
        // context, not this activity.
        AdManager adManager = App.adHelper;
        Context context = adManager.context;
        AdsInitListener initListener = new AdsInitListener(adManager);
        AdsInitializer initializer = AdsInitializer.getInstance();
        Object lock = initializer.lock;
        // The labeled block lets the already-running and already-finished cases skip straight to
        // the UI setup that follows it.
        initBlock:
        {
            // Checking and setting the state flags under one lock means only the first caller
            // reaches the setup below; later callers are queued or notified.
            synchronized (lock) {
                // Already initializing: the listener is notified once it finishes.
                if (initializer.initializing) {
                    initializer.listeners.add(initListener);
                    break initBlock;
                }
                // Initialization is already done, so the AdManager is told right away instead of
                // waiting on a listener.
                if (initializer.initialized) {
                    initializer.getInitializationStatus();
                    Log.i("GOOGLE_AD", "GOOGLE_AD Init completed!");
                    adManager.onAdsInitialized();
                    break initBlock;
                }
                // The flag is claimed before the lock is released, so a second activity start
                // during setup takes the queueing branch.
                initializer.initializing = true;
                initializer.listeners.add(initListener);
            }
            if (context == null) {
                throw new IllegalArgumentException("Context cannot be null.");
            }
            // Setting-manager creation and callback registration run under their own lock; a
            // RemoteException is only logged, and the thread choice below still runs.
            synchronized (initializer.settingManagerLock) {
                try {
                    initializer.createSettingManager(context);
                    initializer.settingManager.registerInitListener(new InitCallback(0, initializer));
                    initializer.settingManager.setAdapterCreator(new jb());
                } catch (RemoteException e) {
                    AdLog.error("MobileAdsSettingManager initialization failed", e);
                }
                h8.a(context);
                // Chooses where startInitialization runs: the background pool when I8.a.p() and
                // the h8.rb flag are both true, else the serial pool when I8.b.p() and that flag
                // are true, else this calling thread. For example, I8.a.p() true with the flag
                // false falls through to the I8.b check, and because the flag is still false,
                // initialization runs on the calling thread.
                threadBlock:
                {
                    if ((Boolean) I8.a.p()) {
                        d8 flag = h8.rb;
                        if ((Boolean) AdSettings.instance.flagValues.get(flag)) {
                            AdLog.info("Initializing on bg thread");
                            ThreadPools.background.execute(new InitTask(initializer, 0));
                            break threadBlock;
                        }
                    }
                    if ((Boolean) I8.b.p()) {
                        d8 flag = h8.rb;
                        if ((Boolean) AdSettings.instance.flagValues.get(flag)) {
                            ThreadPools.serial.execute(new InitTask(initializer, 1));
                        } else {
                            AdLog.info("Initializing on calling thread");
                            initializer.startInitialization();
                        }
                    } else {
                        AdLog.info("Initializing on calling thread");
                        initializer.startInitialization();
                    }
                }
                new AdPreloader(context);
                new AdPreloader(context);
                new AdPreloader(context);
            }
        }
        Log.i("GOOGLE_AD", ">>>>>>> APP ID  : ca-app-pub-0000000000000000~0000000000");
        Log.i("GOOGLE_AD", ">>>>>>> BANNER  : ca-app-pub-0000000000000000/0000000000");
        Log.i("GOOGLE_AD", ">>>>>>> FULLPAGE: ca-app-pub-0000000000000000/0000000000");
        ImageView imageView = findViewById(R.id.menu_image);
        // Goes from transparent to opaque in 1000 ms; REVERSE with INFINITE repeats then plays it
        // back and forth without end.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1000L);
        alphaAnimation.setStartOffset(20L);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(alphaAnimation);
        // ParticleUpdater is given this activity and runs on a separate plain thread, off the UI
        // thread.
        new Thread(new ParticleUpdater(17, this)).start();
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        // banner stays null unless something assigns it, so each lifecycle call is guarded.
        if (banner != null) {
            banner.destroy();
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
    public final void onPause() {
        // The banner is paused before the activity's own pause, and onResume resumes it only after
        // the activity's resume, so its active span sits inside the activity's.
        if (banner != null) {
            banner.pause();
        }
        super.onPause();
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        if (banner != null) {
            banner.resume();
        }
    }
}
