/*
 * Runs the CubeMain preview activity and the CubeDream screensaver under Robolectric. For the
 * preview it checks that the renderer is installed in the GLSurfaceView and the banner in its
 * container, that rendering starts once a surface exists, that touches reach the background
 * effect, that a committed preference raises settingsChanged, and that teardown stops both
 * threads. For the dream it checks that attaching to a window makes it full screen and puts a GL
 * view with a GlRenderer into that window.
 */
package com.talbevo.supercube_light_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.listeners.ParticleEmitter;
import app.listeners.GlRenderer;

@RunWith(RobolectricTestRunner.class)
public class PreviewAndDreamTest {

    @Test
    public void previewDrawsWithItsBannerFollowsTouchAndSettingsAndStops() {
        // The switch is turned on so that the renderer builds a background effect whose thread and
        // touch state can be checked.
        CubeSettings.bgEffectOn = true;
        ActivityController<CubeMain> controller = Robolectric.buildActivity(CubeMain.class).setup();
        CubeMain main = controller.get();
        GlRenderer renderer = main.renderer;
        // GLSurfaceView keeps its renderer in the private mRenderer field, which is read here by
        // reflection.
        assertSame(renderer, ReflectionHelpers.getField(main.findViewById(R.id.preview_surface), "mRenderer"));
        assertSame(main.findViewById(R.id.preview_banner), main.banner.getParent());

        // GLSurfaceView's part: the surface exists, and then rendering starts.
        renderer.onSurfaceCreated(new Host().gl, null);
        // Idling the main looper runs anything that onSurfaceCreated queued on it before the
        // render and effect threads are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(renderer.renderThread.isAlive());
        ParticleEmitter effect = ((ParticleEmitter[]) renderer.emitters.value)[0];
        assertTrue(effect.thread.isAlive());

        main.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 40, 0));
        assertTrue(effect.dragging);
        // The up event is expected to move the effect's touch point to (35, 45) and to end
        // dragging.
        main.onTouch(null, MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 35, 45, 0));
        assertEquals(35, effect.touchX, 0);
        assertFalse(effect.dragging);

        main.getSharedPreferences("ffcube20231222", 0).edit().putInt("cubenum", 1).commit();
        assertTrue(renderer.settingsChanged);

        // Pausing, stopping and destroying the activity is expected to stop the renderer, end its
        // thread and ask the effect to stop.
        controller.pause().stop().destroy();
        assertTrue(renderer.stopped);
        assertFalse(renderer.renderThread.isAlive());
        assertTrue(effect.stopRequested);
    }

    @Test
    public void dreamShowsTheCubesFullScreen() throws Exception {
        CubeDream dream = Robolectric.buildService(CubeDream.class).create().get();
        // The service alone has no window, so Host gives it a real activity window before
        // onAttachedToWindow sets the content.
        Host.attachWindow(dream);
        dream.onAttachedToWindow();
        assertTrue(dream.isFullscreen());
        assertSame(dream.getWindow().getDecorView(), dream.surfaceView.getRootView());
        assertTrue(ReflectionHelpers.getField(dream.surfaceView, "mRenderer") instanceof GlRenderer);
    }
}
