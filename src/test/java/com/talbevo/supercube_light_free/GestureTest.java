/*
 * Drives CubeGestureListener by hand with one synthetic event, against a GlRenderer built on the
 * Robolectric application, and checks what each gesture leaves behind: the camera distance and its
 * stored copy after a double tap, the shared rotation speeds in CubeSettings after a fling, and
 * the vibration plus timed blink after a single tap. Each test first sets the static CubeSettings
 * switches its gesture relies on, because those statics carry over between tests. The blink test
 * is the only one that runs the renderer's own loop, so it must stop and join that thread itself.
 */
package com.talbevo.supercube_light_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.listeners.CubeGestureListener;
import app.listeners.GlRenderer;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every gesture handler here gets this same ACTION_UP at (10, 10) for each event argument; the
     * fling tests vary only the velocities passed beside it.
     */
    final MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0);

    @Test
    public void doubleTapStepsTheCameraAndStoresIt() {
        CubeSettings.changeView = true;
        // With no stored distance the renderer starts at the first step, 2.5, so one double tap is
        // expected to move it to the next step, 3.5, and write that to the stored preferences
        // under "newdist".
        CubeSettings.newDistance = -1;
        GlRenderer renderer = new GlRenderer(app);
        CubeGestureListener gestures = new CubeGestureListener(renderer);
        gestures.onDoubleTap(tap);
        assertEquals(3.5f, renderer.cameraDistance, 0);
        assertEquals(3.5f, app.getSharedPreferences("ffcube20231222", 0).getFloat("newdist", 0), 0);
        // A distance past the largest step is expected to wrap back to the first step, 2.5.
        renderer.cameraDistance = 7.5f;
        gestures.onDoubleTap(tap);
        assertEquals(2.5f, renderer.cameraDistance, 0);
        // A distance that matches no step, here 4.2, is also expected to go back to 2.5 rather
        // than to the nearest step.
        renderer.cameraDistance = 4.2f;
        gestures.onDoubleTap(tap);
        assertEquals(2.5f, renderer.cameraDistance, 0);
    }

    @Test
    public void flingSpeedsUpReversesAndIsClamped() {
        CubeSettings.touchRotate = true;
        CubeGestureListener gestures = new CubeGestureListener(new GlRenderer(app));
        CubeSettings.rotationY = 0.5f;
        CubeSettings.rotationX = 0f;
        // Starting from Y spin 0.5 and X spin 0, a leftward fling of -100 is expected to leave Y
        // at -0.1, and a vertical velocity of 4000 is expected to leave X at 0.2.
        gestures.onFling(tap, tap, -100, 4000);
        assertEquals(-0.1f, CubeSettings.rotationY, 0);
        assertEquals(0.2f, CubeSettings.rotationX, 0.0001f);
        // A huge velocity is expected to pin the Y spin at the limit of -10.
        gestures.onFling(tap, tap, -400000, 0);
        assertEquals(-10f, CubeSettings.rotationY, 0);
    }

    @Test
    public void singleTapVibratesAndTheRenderLoopBlinksForHalfASecond() throws Exception {
        CubeSettings.changeStyle = true;
        GlRenderer renderer = new GlRenderer(app);
        renderer.startRender();
        // The loop clears any blink as it starts, so the tap comes once it runs.
        Thread.sleep(100);
        new CubeGestureListener(renderer).onSingleTapConfirmed(tap);
        // The tap records when the blink began and starts the shadow vibrator.
        assertTrue(renderer.vibrateStartTime > 0);
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        Thread.sleep(100);
        // 100 ms later the blink is still on; by about 800 ms after the tap the loop has reset
        // vibrateStartTime to 0.
        assertTrue(renderer.vibrateStartTime > 0);
        Thread.sleep(600);
        assertEquals(0, renderer.vibrateStartTime);
        // Stopping and joining keeps the render thread from outliving this test and touching later
        // ones.
        renderer.stopped = true;
        renderer.renderThread.join(1000);
    }
}
