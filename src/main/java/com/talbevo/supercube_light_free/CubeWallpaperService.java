/*
 * Hosts the live wallpaper: each engine request gets a new CubeEngine bound to this service, and
 * shutdown cancels notification id 1, as the settings screen does.
 */
package com.talbevo.supercube_light_free;

import app.listeners.GlRenderer;
import app.listeners.CubeEngine;

import android.app.NotificationManager;
import android.content.Context;
import android.service.wallpaper.WallpaperService;

public class CubeWallpaperService extends WallpaperService {
public GlRenderer renderer;
	@Override
public final Engine onCreateEngine() {
		return new CubeEngine(this);
	}
	@Override
	public final void onDestroy() {
		super.onDestroy();
		String ns=Context.NOTIFICATION_SERVICE; 
		NotificationManager nm=(NotificationManager)getSystemService(ns); 
		nm.cancel(1);
	}
}
