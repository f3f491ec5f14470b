package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.talbevo.supercube_light_free.CubeSettings;

import compat.AndroidCompat;

/**
 * Maps a double tap to camera distance, a fling to spin speed and a single tap to a vibration and
 * blink.
 */
public final class CubeGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final GlRenderer renderer;

    public CubeGestureListener(GlRenderer glRenderer) {
        this.renderer = glRenderer;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        motionEvent.getX();
        motionEvent.getY();
        GlRenderer glRenderer = this.renderer;
        glRenderer.getClass();
        if (CubeSettings.changeView) {
            // Cycle the camera distance through six steps starting at viewDistance - 7.
            float f2 = glRenderer.cameraDistance;
            float f3 = CubeSettings.viewDistance + (-7.0f);
            if (f2 == f3) {
                glRenderer.cameraDistance = f3 + 1.0f;
            } else {
                if (f2 == 1.0f + f3) {
                    glRenderer.cameraDistance = 2.0f + f3;
                } else {
                    if (f2 == f3 + 2.0f) {
                        glRenderer.cameraDistance = f3 + 3.0f;
                    } else {
                        if (f2 == f3 + 3.0f) {
                            glRenderer.cameraDistance = f3 + 4.0f;
                        } else {
                            // Any distance that is not exactly on a step resets to the first step.
                            // With viewDistance 10 the cycle is 3, 4, 5, 6, 7, 8, then back to 3.
                            glRenderer.cameraDistance = f2 == 4.0f + f3 ? f3 + 5.0f : f3;
                        }
                    }
                }
            }
            Context context = glRenderer.context;
            float f4 = glRenderer.cameraDistance;
            // The distance is stored under "newdist" so it survives restarts.
            SharedPreferences sharedPreferences = context.getSharedPreferences("ffcube20231222", 0);
            sharedPreferences.edit().putFloat("newdist", f4).apply();
            sharedPreferences.edit().commit();
            int i2 = RenderState.DEFAULT_INDEX;
        }
        String sound = CubeSettings.sound;
        // The sound plays on every double tap when one is set, even if changeView is off.
        if (sound != null && sound.length() > 0) {
            glRenderer.soundPool.play(glRenderer.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f2, float f3) {
        this.renderer.getClass();
        if (CubeSettings.touchRotate) {
            float f4 = CubeSettings.rotationY;
            // A fling against the current spin does not slow it gradually. It snaps to 0.1 the
            // other way. Otherwise velocity/20000 is added, so 4000 px/s adds 0.2.
            if (f4 > 0.0f && f2 < 0.0f) {
                CubeSettings.rotationY = -0.1f;
            } else if (f4 < 0.0f && f2 > 0.0f) {
                CubeSettings.rotationY = 0.1f;
            } else {
                CubeSettings.rotationY = (f2 / 20000.0f) + f4;
            }
            int i2 = RenderState.DEFAULT_INDEX;
            float f5 = CubeSettings.rotationY;
            // Spin speed is clamped to the range -10 to 10 on each axis.
            if (f5 > 10.0f) {
                CubeSettings.rotationY = 10.0f;
            } else if (f5 < -10.0f) {
                CubeSettings.rotationY = -10.0f;
            }
            float f6 = CubeSettings.rotationX;
            // Vertical velocity drives rotationX by the same rules that horizontal velocity
            // applies to rotationY.
            if (f6 > 0.0f && f3 < 0.0f) {
                CubeSettings.rotationX = -0.1f;
            } else if (f6 < 0.0f && f3 > 0.0f) {
                CubeSettings.rotationX = 0.1f;
            } else {
                CubeSettings.rotationX = (f3 / 20000.0f) + f6;
            }
            float f7 = CubeSettings.rotationX;
            if (f7 > 10.0f) {
                CubeSettings.rotationX = 10.0f;
            } else if (f7 < -10.0f) {
                CubeSettings.rotationX = -10.0f;
            }
        }
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        motionEvent.getX();
        motionEvent.getY();
        GlRenderer glRenderer = this.renderer;
        glRenderer.getClass();
        if (CubeSettings.changeStyle) {
            // Starts the 500 ms blink that the render loop runs. API 26 and later use the
            // vibration effect, older versions the millisecond overload.
            glRenderer.vibrateStartTime = System.currentTimeMillis();
            glRenderer.blinkValue = 0.0f;
            Vibrator vibrator = (Vibrator) glRenderer.context.getSystemService("vibrator");
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(AndroidCompat.vibrationEffect());
            } else {
                vibrator.vibrate(500L);
            }
        }
        int i2 = RenderState.DEFAULT_INDEX;
        return true;
    }
}
