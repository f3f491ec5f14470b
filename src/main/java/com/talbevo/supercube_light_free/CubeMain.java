/*
 * Fullscreen cube preview: onCreate applies default settings, loads them from the "ffcube20231222"
 * preferences into CubeSettings, attaches a GlRenderer to the preview surface and asks
 * App.adHelper for a banner. Each touch goes to a GestureDetector wrapping CubeGestureListener and
 * also to the renderer's touch methods or its particle emitters, while a preference change only
 * raises the renderer's settingsChanged flag. Pause and resume are forwarded to the banner and the
 * GL surface. onDestroy stops the renderer, waits for its thread and then asks every particle
 * emitter to stop.
 */
package com.talbevo.supercube_light_free;

import advert.AdBannerHolder;

import holders.ValueHolder;

import app.listeners.CubeGestureListener;
import app.listeners.GlRenderer;
import app.listeners.ParticleEmitter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CubeMain extends Activity implements View.OnTouchListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public GestureDetector gestureDetector;
    public AdBannerHolder banner;
    public GlRenderer renderer;

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.cube_main);
        // Writes defaults from R.xml.preferences into the same named file that is read next; with
        // readAgain false, this is skipped once defaults have been applied before.
        PreferenceManager.setDefaultValues(this, "ffcube20231222", 0, R.xml.preferences, false);
        SharedPreferences sharedPreferences = getSharedPreferences("ffcube20231222", 0);
        CubeSettings.loadSettings(sharedPreferences, this);
        // Registered after loading, so only later edits reach onSharedPreferenceChanged, not the
        // initial values.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        GLSurfaceView gLSurfaceView = findViewById(R.id.preview_surface);
        GlRenderer cubeRenderer = new GlRenderer(this);
        this.renderer = cubeRenderer;
        gLSurfaceView.setRenderer(cubeRenderer);
        gLSurfaceView.setFocusable(true);
        gLSurfaceView.setOnTouchListener(this);
        // The gesture listener gets the same renderer, so recognized gestures and the raw events
        // handled in onTouch act on one object.
        this.gestureDetector = new GestureDetector(this, new CubeGestureListener(this.renderer));
        this.banner = App.adHelper.createBanner(findViewById(R.id.preview_banner), this);
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        if (banner != null) {
            banner.destroy();
        }
        super.onDestroy();
        GlRenderer cubeRenderer = this.renderer;
        // stopped is raised before the wait below, which spins on isAlive without sleeping until
        // that thread ends; the emitters are only stopped afterwards.
        cubeRenderer.stopped = true;
        // Wait until the loader thread has finished.
        if (cubeRenderer.renderThread != null) {
            while (cubeRenderer.renderThread.isAlive()) {
            }
        }
        ValueHolder emitters = cubeRenderer.emitters;
        if (emitters != null) {
            for (ParticleEmitter particleEmitter : (ParticleEmitter[]) emitters.value) {
                particleEmitter.stopRequested = true;
            }
        }
    }

    @Override // android.app.Activity
    public final void onPause() {
        if (banner != null) {
            banner.pause();
        }
        ((GLSurfaceView) findViewById(R.id.preview_surface)).onPause();
        super.onPause();
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        ((GLSurfaceView) findViewById(R.id.preview_surface)).onResume();
        if (banner != null) {
            banner.resume();
        }
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key counts; only the flag is set here, and the renderer is left to act on it.
        this.renderer.settingsChanged = true;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
        // getAction keeps the pointer index bits, so a second finger's pointer-down (0x105) and
        // ACTION_CANCEL match none of the branches and are ignored.
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.renderer.touchDown(motionEvent.getX(), motionEvent.getY());
        } else if (action != MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_MOVE) {
                this.renderer.touchMove(motionEvent.getX(), motionEvent.getY());
            }
        } else {
            // On ACTION_UP each emitter gets the release point and stops dragging; these fields
            // are set directly on the emitters rather than through a renderer method.
            GlRenderer cubeRenderer = this.renderer;
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            ValueHolder emitters = cubeRenderer.emitters;
            if (emitters != null) {
                for (ParticleEmitter particleEmitter : (ParticleEmitter[]) emitters.value) {
                    particleEmitter.touchX = x;
                    particleEmitter.touchY = y;
                    particleEmitter.dragging = false;
                }
            }
        }
        // Returning true consumes every event, which keeps this view receiving the rest of a
        // gesture after ACTION_DOWN.
        return true;
    }
}
