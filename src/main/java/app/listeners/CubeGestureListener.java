/*
 * Turns gestures on the wallpaper into changes of shared state. A double tap steps the renderer's
 * camera distance and saves it, a fling changes the global rotation speeds in CubeSettings, and a
 * confirmed single tap starts a blink and a vibration. Each of these effects is gated by its own
 * CubeSettings flag, and every handler returns true to mark the event consumed.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.talbevo.supercube_light_free.CubeSettings;

import compat.AndroidCompat;

public final class CubeGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final GlRenderer renderer;

    public CubeGestureListener(GlRenderer glRenderer) {
        this.renderer = glRenderer;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        GlRenderer glRenderer = this.renderer;
        if (CubeSettings.changeView) {
            // Cycle the camera distance through six steps starting at viewDistance - 7.
            float distance = glRenderer.cameraDistance;
            float firstStep = CubeSettings.viewDistance - 7.0f;
            if (distance == firstStep) {
                glRenderer.cameraDistance = firstStep + 1.0f;
            } else {
                if (distance == 1.0f + firstStep) {
                    glRenderer.cameraDistance = 2.0f + firstStep;
                } else {
                    if (distance == firstStep + 2.0f) {
                        glRenderer.cameraDistance = firstStep + 3.0f;
                    } else {
                        if (distance == firstStep + 3.0f) {
                            glRenderer.cameraDistance = firstStep + 4.0f;
                        } else {
                            // With viewDistance 10, the cycle runs 3, 4, 5, 6, 7, 8 and then back
                            // to 3; any value outside those six, such as one restored from
                            // storage, also resets to 3.
                            glRenderer.cameraDistance = distance == 4.0f + firstStep ? firstStep + 5.0f : firstStep;
                        }
                    }
                }
            }
            Context context = glRenderer.context;
            SharedPreferences sharedPreferences = context.getSharedPreferences("ffcube20231222", 0);
            // The distance is saved under newdist with apply; the edit().commit() that follows
            // carries no changes of its own.
            sharedPreferences.edit().putFloat("newdist", glRenderer.cameraDistance).apply();
            sharedPreferences.edit().commit();
        }
        String sound = CubeSettings.sound;
        // A configured, non-empty sound plays on every double tap, whether or not the view
        // changed.
        if (sound != null && sound.length() > 0) {
            glRenderer.soundPool.play(glRenderer.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        if (CubeSettings.touchRotate) {
            // A fling against the current spin flips it to a spin of 0.1 in the other direction. A
            // fling with the spin, or from zero, adds velocity / 20000, so a speed of 4000 pixels
            // per second adds 0.2.
            float spinY = CubeSettings.rotationY;
            if (spinY > 0.0f && velocityX < 0.0f) {
                CubeSettings.rotationY = -0.1f;
            } else if (spinY < 0.0f && velocityX > 0.0f) {
                CubeSettings.rotationY = 0.1f;
            } else {
                CubeSettings.rotationY = (velocityX / 20000.0f) + spinY;
            }
            // The result is then clamped to the range -10 to 10.
            if (CubeSettings.rotationY > 10.0f) {
                CubeSettings.rotationY = 10.0f;
            } else if (CubeSettings.rotationY < -10.0f) {
                CubeSettings.rotationY = -10.0f;
            }
            // The vertical axis follows the same rules, with velocityY driving rotationX.
            float spinX = CubeSettings.rotationX;
            if (spinX > 0.0f && velocityY < 0.0f) {
                CubeSettings.rotationX = -0.1f;
            } else if (spinX < 0.0f && velocityY > 0.0f) {
                CubeSettings.rotationX = 0.1f;
            } else {
                CubeSettings.rotationX = (velocityY / 20000.0f) + spinX;
            }
            if (CubeSettings.rotationX > 10.0f) {
                CubeSettings.rotationX = 10.0f;
            } else if (CubeSettings.rotationX < -10.0f) {
                CubeSettings.rotationX = -10.0f;
            }
        }
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        GlRenderer glRenderer = this.renderer;
        if (CubeSettings.changeStyle) {
            // Stamping the time opens the roughly 500 ms window in which RenderLoopTask toggles
            // blinkValue; blinkValue starts at 0.
            glRenderer.vibrateStartTime = System.currentTimeMillis();
            glRenderer.blinkValue = 0.0f;
            Vibrator vibrator = (Vibrator) glRenderer.context.getSystemService("vibrator");
            // From API 26 on, the effect from AndroidCompat is used; older releases fall back to a
            // 500 ms duration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(AndroidCompat.vibrationEffect());
            } else {
                vibrator.vibrate(500L);
            }
        }
        return true;
    }
}
