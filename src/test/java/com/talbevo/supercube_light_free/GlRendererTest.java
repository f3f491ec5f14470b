/*
 * Exercises GlRenderer on the recording GL10 from Host, so the tests count GL calls and read their
 * arguments instead of drawing. The tests cover what surface creation loads and how it sizes the
 * background effect, what one frame draws and under which lights, how a frame reloads what the
 * settings changed, what the static update step turns and recolours, and how a drag turns the
 * cubes. Before each test the stored settings are reloaded and then pinned to known images,
 * effect, sound, three cubes and fixed lights, so texture ids and draw counts come out the same
 * every run. Host hands out texture ids 1, 2, 3 and so on, which is why the expected ids follow
 * load order.
 */
package com.talbevo.supercube_light_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.listeners.ParticleEmitter;
import app.listeners.GlRenderer;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class GlRendererTest {

    final Host host = new Host();
    final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void defaults() {
        CubeSettings.loadSettings(app.getSharedPreferences("ffcube20231222", 0), app);
        CubeSettings.cubeImage = "red_sun.png";
        CubeSettings.frameImage = "gold_frame.png";
        CubeSettings.bgEffect = "glow_dots";
        CubeSettings.bgEffectOn = true;
        CubeSettings.sound = "soft_chime.wav";
        CubeSettings.cubeCount = 3;
        CubeSettings.lightOn = true;
        CubeSettings.randomLight = false;
    }

    // GLSurfaceView's part: the surface is made and sized. No update thread runs, so the tests step.
    GlRenderer surface() {
        GlRenderer renderer = new GlRenderer(app);
        renderer.stopped = true;
        renderer.onSurfaceCreated(host.gl, null);
        renderer.onSurfaceChanged(host.gl, 480, 800);
        return renderer;
    }

    static ParticleEmitter effect(GlRenderer renderer) {
        // The renderer keeps its emitters as an array in emitters.value; the background effect is
        // the first entry, and the array is empty once the effect is switched off.
        return ((ParticleEmitter[]) renderer.emitters.value)[0];
    }

    @Test
    public void surfaceLoadsTheCubeEffectAndSoundAndSizesTheEffect() {
        GlRenderer renderer = surface();
        // All six faces share one texture, id 1, the first that Host hands out, so the cube image
        // is loaded before anything else.
        assertArrayEquals(new int[]{1, 1, 1, 1, 1, 1}, (int[]) renderer.cube.textures);
        ParticleEmitter effect = effect(renderer);
        assertTrue(effect.loaded);
        assertEquals("pe/glow_dots", effect.assetDir);
        // The glow_dots effect's two images take the next ids, 2 and 3.
        assertArrayEquals(new int[]{2, 3}, effect.textureIds);
        assertEquals("soft_chime.wav", renderer.loadedSound);
        // The effect's plane lies depth (10) behind the cubes, the camera 2.5 in front.
        float height = 2 * 12.5f * (float) Math.tan(Math.toRadians(22.5));
        // With a 45 degree view, height = 2 × 12.5 × tan 22.5° ≈ 10.36, and the width scales by
        // 480 / 800 to about 6.21.
        assertEquals(height, effect.height, 0.0001f);
        assertEquals(height * 480 / 800, effect.width, 0.0001f);
        assertEquals(800, effect.viewHeight);
    }

    @Test
    public void frameDrawsEachCubeAndLiveParticleUnderTheLights() {
        GlRenderer renderer = surface();
        ParticleEmitter effect = effect(renderer);
        // Resetting particle 0 makes exactly one particle live, so the frame is expected to issue
        // 3 cubes × 6 faces + 1 = 19 glDrawArrays calls.
        effect.resetParticle(0);
        host.clear();
        renderer.onDrawFrame(host.gl);
        assertEquals(3 * 6 + 1, host.count("glDrawArrays"));
        // assertSame checks that the configured colour arrays themselves are handed to glLightfv,
        // not copies.
        assertSame(CubeSettings.light1Color, lightColor(GL10.GL_LIGHT0));
        assertSame(CubeSettings.light2Color, lightColor(GL10.GL_LIGHT1));
        assertEquals(CubeSettings.light1Color[1], effect.lightG, 0);

        // Random colours replace the set ones; a blink frame draws unlit.
        CubeSettings.randomLight = true;
        host.clear();
        renderer.onDrawFrame(host.gl);
        assertSame(GlRenderer.floatColorA, lightColor(GL10.GL_LIGHT0));
        // A set vibrateStartTime together with blinkValue 1 marks a blink frame, which is expected
        // to make no glLightfv call at all.
        renderer.vibrateStartTime = 1;
        renderer.blinkValue = 1;
        host.clear();
        renderer.onDrawFrame(host.gl);
        assertEquals(0, host.count("glLightfv"));
    }

    /**
     * Returns the colour array from the first recorded glLightfv call that sets GL_DIFFUSE for the
     * given light, or null if the frame set none.
     */
    Object lightColor(int light) {
        for (int i = 0; i < host.calls.size(); i++) {
            Object[] a = host.args.get(i);
            if (host.calls.get(i).equals("glLightfv") && (int) a[0] == light && (int) a[1] == GL10.GL_DIFFUSE) {
                return a[2];
            }
        }
        return null;
    }

    @Test
    public void cubesShareTheOrbitAndALoneCubeSitsInTheMiddle() {
        GlRenderer renderer = surface();
        // At revolution 0 the first translation of a three-cube frame is expected to be 1.5 along
        // x; with one cube it is expected to be the origin.
        renderer.revolution = 0;
        host.clear();
        renderer.onDrawFrame(host.gl);
        assertArrayEquals(new Object[]{1.5f, 0f, 0f}, host.args.get(host.calls.indexOf("glTranslatef")));
        CubeSettings.cubeCount = 1;
        host.clear();
        renderer.onDrawFrame(host.gl);
        assertArrayEquals(new Object[]{0f, 0f, 0f}, host.args.get(host.calls.indexOf("glTranslatef")));
    }

    @Test
    public void frameReloadsWhatTheSettingsChanged() {
        GlRenderer renderer = surface();
        ParticleEmitter before = effect(renderer);
        // A new cube image is expected to delete the old texture once and load the new one as id
        // 4, after ids 1 to 3, while keeping the same effect object.
        CubeSettings.cubeImage = "blue_sky.png";
        host.clear();
        renderer.onDrawFrame(host.gl);
        assertEquals(1, host.count("glDeleteTextures"));
        assertEquals(4, ((int[]) renderer.cube.textures)[5]);
        assertSame(before, effect(renderer));

        // Switching the effect off is expected to ask the old emitter to stop and to leave an
        // empty emitter array.
        CubeSettings.bgEffectOn = false;
        renderer.onDrawFrame(host.gl);
        assertTrue(before.stopRequested);
        assertEquals(0, ((ParticleEmitter[]) renderer.emitters.value).length);

        // The preview only raises the flag: the frame reads the stored settings again.
        app.getSharedPreferences("ffcube20231222", 0).edit().putInt("cubenum", 2).commit();
        // After this frame the cube count comes from the committed preference, and the flag is
        // cleared so later frames do not reread.
        renderer.settingsChanged = true;
        renderer.onDrawFrame(host.gl);
        assertEquals(2, CubeSettings.cubeCount);
        assertFalse(renderer.settingsChanged);
    }

    @Test
    public void updateTurnsOrbitsAndWalksTheRandomColours() {
        // update is static and needs no surface; from zero each call adds rotationX to angleX,
        // rotationY to angleY and revolutionSpeed to revolution.
        GlRenderer renderer = new GlRenderer(app);
        CubeSettings.rotationX = 1;
        CubeSettings.rotationY = 2;
        CubeSettings.revolutionSpeed = 0.1f;
        CubeSettings.randomLight = true;
        // Colour A is expected to walk one unit per update toward B: (10, 10, 10) toward (12, 8,
        // 10) gives (11, 9, 10) with alpha 255, and its float copy is 11 / 255.
        System.arraycopy(new float[]{10, 10, 10}, 0, GlRenderer.byteColorA, 0, 3);
        System.arraycopy(new float[]{12, 8, 10}, 0, GlRenderer.byteColorB, 0, 3);
        GlRenderer.update(renderer);
        assertEquals(1, renderer.angleX, 0);
        assertEquals(2, renderer.angleY, 0);
        assertEquals(0.1f, renderer.revolution, 0);
        assertArrayEquals(new float[]{11, 9, 10, 255}, GlRenderer.byteColorA, 0);
        assertEquals(11 / 255f, GlRenderer.floatColorA[0], 0);
        // Two more steps bring A onto B; the check below then fails only if the newly drawn random
        // target happens to equal the old one.
        GlRenderer.update(renderer);
        GlRenderer.update(renderer);
        // Arrived: a new target is drawn.
        assertNotEquals(12 + 8 * 256 + 10 * 65536, (int) (GlRenderer.byteColorB[0] + GlRenderer.byteColorB[1] * 256 + GlRenderer.byteColorB[2] * 65536));
    }

    @Test
    public void aPageChangeOrTheIntervalChangesTheCubeImage() {
        GlRenderer renderer = new GlRenderer(app);
        // The interval is counted in seconds: backdating lastImageChange by 60000 ms below is what
        // makes a 60 interval expire.
        CubeSettings.autoChangeInterval = 60;
        CubeSettings.cubeImageIndex = 0;
        CubeSettings.cubeImage = "blue_sky.png";
        GlRenderer.update(renderer);
        assertEquals("blue_sky.png", CubeSettings.cubeImage);
        renderer.pageChanged = true;
        GlRenderer.update(renderer);
        // The page change swaps the image at once and clears the flag, even though the interval
        // has not run out.
        assertEquals("red_sun.png", CubeSettings.cubeImage);
        assertFalse(renderer.pageChanged);
        renderer.lastImageChange -= 60000;
        GlRenderer.update(renderer);
        assertEquals("blue_sky.png", CubeSettings.cubeImage);
        // CubeSettings is static, so the interval is reset here to keep later tests from seeing
        // automatic image changes.
        CubeSettings.autoChangeInterval = 0;
    }

    @Test
    public void cameraStartsAtTheStoredDistanceOrTheFirstStep() {
        CubeSettings.newDistance = 4.5f;
        assertEquals(4.5f, new GlRenderer(app).cameraDistance, 0);
        CubeSettings.newDistance = -1;
        assertEquals(2.5f, new GlRenderer(app).cameraDistance, 0);
    }

    @Test
    public void dragTurnsTheCubesOnlyWithTouchRotate() {
        GlRenderer renderer = surface();
        CubeSettings.touchRotate = true;
        // A drag of (10, 20) is expected to add 3 to angleY and 6 to angleX, that is 0.3 per
        // pixel. The touch position is also forwarded to the effect, which marks itself as
        // dragging.
        renderer.touchDown(0, 0);
        renderer.touchMove(10, 20);
        assertEquals(3, renderer.angleY, 0.0001f);
        assertEquals(6, renderer.angleX, 0.0001f);
        assertEquals(10, effect(renderer).touchX, 0);
        assertTrue(effect(renderer).dragging);
        CubeSettings.touchRotate = false;
        renderer.touchMove(50, 50);
        assertEquals(3, renderer.angleY, 0.0001f);
        // Restored because the static switch outlives this test.
        CubeSettings.touchRotate = true;
    }
}
