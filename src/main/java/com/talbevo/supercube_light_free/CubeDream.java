/*
 * Screensaver that, once attached to its window, fills itself with a new GLSurfaceView drawn by a
 * GlRenderer built for this service, then goes fullscreen; the view is kept in surfaceView.
 */
package com.talbevo.supercube_light_free;

import app.listeners.GlRenderer;

import android.opengl.GLSurfaceView;
import android.service.dreams.DreamService;

public class CubeDream extends DreamService {
    public GLSurfaceView surfaceView;

    @Override // android.service.dreams.DreamService
    public final void onAttachedToWindow() {
        GLSurfaceView gLSurfaceView = new GLSurfaceView(this);
        this.surfaceView = gLSurfaceView;
        setContentView(gLSurfaceView);
        GlRenderer cubeRenderer = new GlRenderer(this);
        this.surfaceView.setRenderer(cubeRenderer);
        setFullscreen(true);
    }
}
