/*
 * Runs one of two jobs for a GlRenderer, selected by action: code 0 runs an animation loop, and
 * any other code calls startRender once. The loop first resets alpha channels and blink state.
 * Then, every 30 ms, it updates the renderer, moves the lights and toggles the blink, until
 * another thread sets the renderer's stopped flag.
 */
package app.listeners;

import com.talbevo.supercube_light_free.CubeSettings;

public final class RenderLoopTask implements Runnable {

    public final int action;

    public final GlRenderer renderer;

    public RenderLoopTask(GlRenderer glRenderer, int action) {
        this.action = action;
        this.renderer = glRenderer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GlRenderer glRenderer = this.renderer;
        switch (this.action) {
            case 0:
                // Any exception thrown in the loop ends it silently without setting stopped.
                try {
                    // Alpha entries are set to full: 255 in the static byte-range colours and 1 in
                    // the per-instance float colours.
                    GlRenderer.byteColorB[3] = 255.0f;
                    GlRenderer.byteColorA[3] = 255.0f;
                    glRenderer.floatColorA[3] = 1.0f;
                    GlRenderer.byteColorD[3] = 255.0f;
                    GlRenderer.byteColorC[3] = 255.0f;
                    glRenderer.floatColorC[3] = 1.0f;
                    glRenderer.vibrateStartTime = 0L;
                    glRenderer.blinkValue = 0.0f;
                    // stopped is checked once per pass; CubeEngine sets it and then waits for this
                    // thread to end.
                    while (!glRenderer.stopped) {
                        GlRenderer.update(glRenderer);
                        if (CubeSettings.moveLight) {
                            // Swing the light back and forth between -20 and 20.
                            CubeSettings.movedLightPos1[1] = CubeSettings.movedLightPos1[1] + (glRenderer.lightDirection * 1.0f);
                            float[] fArr = CubeSettings.movedLightPos2;
                            fArr[0] = fArr[0] + (glRenderer.lightDirection * 1.0f);
                            // The direction reverses only after the first light passes 20 or -20;
                            // with direction 1 and y at 20, the next pass moves y to 21 and turns
                            // it back, while the second light moves in step along x.
                            if ((glRenderer.lightDirection > 0 && CubeSettings.movedLightPos1[1] > 20.0f) || (glRenderer.lightDirection < 0 && CubeSettings.movedLightPos1[1] < -20.0f)) {
                                glRenderer.lightDirection *= -1;
                            }
                        }
                        if (glRenderer.vibrateStartTime > 0) {
                            // While a tap's 500 ms window is open, blinkValue flips between 1 and
                            // 0 on each pass, about every 30 ms; the window is then closed by
                            // resetting the start time to 0.
                            glRenderer.blinkValue = glRenderer.blinkValue < 1.0f ? 1.0f : 0.0f;
                            if (System.currentTimeMillis() - glRenderer.vibrateStartTime > 500) {
                                glRenderer.vibrateStartTime = 0L;
                            }
                        }
                        try {
                            Thread.sleep(30L);
                        } catch (Exception unused) {
                        }
                    }
                    return;
                } catch (Exception unused2) {
                    return;
                }
            default:
                glRenderer.startRender();
                return;
        }
    }
}
