/*
 * Tests ParticleEmitter loaded from asset folders onto Host's recording GL. The tests cover what a
 * folder supplies, how respawn picks flips and images at random, and what the update thread does:
 * it emits, it moves particles, it advances their image frames and it stops expired ones. effect()
 * fixes a 10 × 12 field so that spawn heights can be worked out. run() starts the update thread,
 * sleeps, asks it to stop and joins it, and fails if the thread is still alive after a second.
 * born counts a particle as emitted when its birthTime is nonzero.
 */
package com.talbevo.supercube_light_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.listeners.ParticleEmitter;
import app.listeners.Particle;

@RunWith(RobolectricTestRunner.class)
public class ParticleEffectTest {

    final Host host = new Host();
    final Context app = RuntimeEnvironment.getApplication();

    ParticleEmitter effect(String dir) {
        ParticleEmitter effect = new ParticleEmitter(app, host.gl, dir);
        // With height 12, a "top" spawn starts at 12 / 2 + 12 / 6 = 8, which is the bound the snow
        // test checks against.
        effect.width = 10;
        effect.height = 12;
        return effect;
    }

    static int born(ParticleEmitter effect) {
        int n = 0;
        for (Particle p : effect.particles) {
            n += p.birthTime != 0 ? 1 : 0;
        }
        return n;
    }

    static void run(ParticleEmitter effect, long ms) throws InterruptedException {
        effect.startUpdateThread();
        Thread.sleep(ms);
        effect.stopRequested = true;
        effect.thread.join(1000);
        assertFalse(effect.thread.isAlive());
    }

    @Test
    public void effectLoadsItsSettingsAndImagesFromItsFolder() {
        ParticleEmitter snow = effect("pe/snow");
        assertTrue(snow.loaded);
        // pe/snow is expected to supply 40 particles, a "top" spawn position and one 16 pixel wide
        // image, which takes texture id 1.
        assertEquals(40, snow.count);
        assertEquals("top", snow.initPos);
        assertArrayEquals(new int[]{1}, snow.textureIds);
        assertEquals(16, snow.imageWidths[0]);
        assertNull(snow.flippedTextureIds);
        // A folder with nothing to load is expected to leave the emitter with loaded false.
        assertFalse(effect("pe/none").loaded);
    }

    @Test
    public void respawnDrawsFlipsAndImagesFromTheirWholeRange() {
        ParticleEmitter snow = effect("pe/snow");
        // With flip mode 2, 100 respawns are expected to flip some particles but not all of them.
        // glow_dots' two images are expected to show both indices, because a sum of indices
        // strictly between 0 and 100 needs at least one 1 and at least one 0.
        snow.flipMode = 2;
        ParticleEmitter dots = effect("pe/glow_dots");
        int flipped = 0;
        int second = 0;
        for (int i = 0; i < 100; i++) {
            snow.resetParticle(0);
            flipped += snow.particles[0].flipMode == 2 ? 1 : 0;
            dots.resetParticle(0);
            second += dots.particles[0].textureIndex;
        }
        assertTrue(flipped > 0 && flipped < 100);
        assertTrue(second > 0 && second < 100);
    }

    @Test
    public void updateLoopEmitsAndMovesParticlesUntilStopped() throws Exception {
        ParticleEmitter snow = effect("pe/snow");
        // A fixed fall of 0.5 a step: every flake is below 8 three steps after its birth.
        snow.movYMin = -0.5f;
        snow.movYMax = -0.5f;
        run(snow, 400);
        assertTrue(born(snow) > 0);
        // Flakes start above the view (from h/2 + h/6 = 8) and fall.
        float lowest = 100;
        for (Particle p : snow.particles) {
            if (p.birthTime != 0) {
                lowest = Math.min(lowest, p.posY);
            }
        }
        assertTrue(lowest < 8);
    }

    @Test
    public void aTouchEffectEmitsOnlyWhileAFingerIsDown() throws Exception {
        ParticleEmitter dots = effect("pe/glow_dots");
        // touchEmit 1 makes emission wait for a finger: the first run is expected to emit nothing,
        // and the run after dragging is set is expected to emit.
        dots.touchEmit = 1;
        run(dots, 150);
        assertEquals(0, born(dots));
        dots.dragging = true;
        run(dots, 150);
        assertTrue(born(dots) > 0);
    }

    @Test
    public void liveParticlesAnimateTheirImagesAndExpiredOnesStop() throws Exception {
        ParticleEmitter dots = effect("pe/glow_dots");
        dots.touchEmit = 1;
        long now = System.currentTimeMillis();
        dots.resetParticle(0);
        Particle live = dots.particles[0];
        live.textureIndex = 0;
        // Born 1500 ms ago with 1000 ms frames, the live particle is expected to be on image 1
        // after one update pass.
        live.frameLength = 1000;
        live.lifetime = 100000;
        live.birthTime = now - 1500;
        dots.resetParticle(1);
        Particle old = dots.particles[1];
        // Born 1000 ms ago with a 10 ms lifetime, this particle is expected to get a deathTime and
        // stay where it is despite speedX 1.
        old.lifetime = 10;
        old.birthTime = now - 1000;
        old.speedX = 1;
        float x = old.posX;
        run(dots, 100);
        assertEquals(1, live.textureIndex);
        assertNotEquals(0, old.deathTime);
        assertEquals(x, old.posX, 0);
    }
}
