/*
 * Application subclass that stores itself in the static instance field when constructed, then in
 * onCreate builds the shared AdManager with the application context and enabled set, and publishes
 * it as App.adHelper for the activities.
 */
package com.talbevo.supercube_light_free;

import ads.AdManager;

import android.app.Application;
import android.content.Context;

public class App extends Application {
    public static AdManager adHelper;
    public static App instance;

    public App() {
        instance = this;
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        Context applicationContext = instance.getApplicationContext();
        AdManager adManager = new AdManager(0);
        adManager.context = applicationContext;
        adManager.enabled = true;
        adHelper = adManager;
    }
}
