/*
 * Walks a CubeEngine through its whole life under Robolectric. The steps run in order: creation
 * with a non-preview host, a surface lost at once, renderer callbacks made by hand because the GL
 * thread's part needs EGL, offset and touch forwarding, visibility turning rendering on and off,
 * and destruction ending the GL thread. Each step depends on the one before, so they share one
 * test and one renderer.
 */
package com.talbevo.supercube_light_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.listeners.CubeEngine;
import app.listeners.ParticleEmitter;
import app.listeners.GlRenderer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Test
    public void engineRunsTheWallpaperFromCreationToDestruction() throws Exception {
        CubeSettings.bgEffectOn = true;
        CubeWallpaperService service = Robolectric.buildService(CubeWallpaperService.class).create().get();
        CubeEngine engine = (CubeEngine) service.onCreateEngine();
        // isPreview() reads the engine wrapper, so Host attaches one that says this is not a
        // preview.
        Host.attach(engine, false);
        engine.onCreate(engine.getSurfaceHolder());
        GlRenderer renderer = service.renderer;
        assertNotNull(renderer);
        assertTrue(engine.glThread.isAlive());
        // With no surface the GL thread says it waits, so a destroyed surface is let go at once.
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        assertTrue(engine.glThread.waitingForSurface);

        // The GL thread's part, which needs EGL: the renderer is called as it would call it.
        Host host = new Host();
        renderer.onSurfaceCreated(host.gl, null);
        renderer.onSurfaceChanged(host.gl, 480, 800);
        ParticleEmitter effect = ((ParticleEmitter[]) renderer.emitters.value)[0];

        // A horizontal offset of 0.5 is expected to be stored in xOffset and to flag a page
        // change.
        engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
        assertTrue(renderer.pageChanged);
        assertEquals(0.5f, renderer.xOffset, 0);

        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        assertEquals(100, effect.touchX, 0);
        assertTrue(effect.dragging);
        engine.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 120, 220, 0));
        assertEquals(220, effect.touchY, 0);
        assertFalse(effect.dragging);

        // Becoming visible is expected to start the render and effect threads; becoming hidden is
        // expected to stop and end them and to ask the effect to stop.
        engine.onVisibilityChanged(true);
        assertTrue(renderer.renderThread.isAlive());
        assertTrue(effect.thread.isAlive());
        engine.onVisibilityChanged(false);
        assertTrue(renderer.stopped);
        assertFalse(renderer.renderThread.isAlive());
        assertTrue(effect.stopRequested);

        engine.onDestroy();
        assertFalse(engine.glThread.isAlive());
    }
}
