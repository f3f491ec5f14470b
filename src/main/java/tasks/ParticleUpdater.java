package tasks;

import android.widget.LinearLayout;

import adsinit.AdsInitializer;
import app.listeners.ParticleEmitter;
import app.listeners.Particle;

import com.talbevo.supercube_light_free.App;
import com.talbevo.supercube_light_free.AppMenu;

/**
 * Action 17 is AppMenu's deferred step: once the ads are initialised, action 19 adds the menu's
 * banner on the UI thread. Action 18 is the update loop of one particle effect.
 */
public final class ParticleUpdater implements Runnable {

    // One step of the update loop, in ms.
    public static final long STEP = 30L;

    public final int action;

    public final Object target;

    public ParticleUpdater(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 17:
                AppMenu appMenu = (AppMenu) this.target;
                try {
                    while (!AdsInitializer.getInstance().initialized) {
                        Thread.sleep(100L);
                    }
                } catch (InterruptedException unused) {
                    return;
                }
                appMenu.runOnUiThread(new ParticleUpdater(19, appMenu));
                return;
            case 18:
                updateLoop((ParticleEmitter) this.target);
                return;
            default:
                AppMenu menu = (AppMenu) this.target;
                LinearLayout bottomLayout = menu.bottomLayout;
                menu.banner = App.adHelper.createBanner(bottomLayout, menu);
                menu.started = true;
                return;
        }
    }

    /**
     * Until stopRequested: emits (freely, or while a finger is down for a touchemit effect), then
     * moves each live particle and steps its frame animation.
     */
    public static void updateLoop(ParticleEmitter effect) {
        while (!effect.stopRequested) {
            if (effect.loaded) {
                if (effect.touchEmit == 0 || effect.dragging) {
                    effect.emitParticles();
                }
                long now = System.currentTimeMillis();
                for (int i = 0; i < effect.count; i++) {
                    Particle p = effect.particles[i];
                    // isExpired stamps the deathTime of a particle that has just expired.
                    if (p.birthTime == 0 || p.deathTime != 0 || effect.isExpired(i)) {
                        continue;
                    }
                    p.posX += p.speedX;
                    p.posY += p.speedY;
                    p.posZ += p.speedZ;
                    p.speedX += p.accX;
                    p.speedY += p.accY;
                    p.speedZ += p.accZ;
                    p.angleX += p.rotX;
                    p.angleY += p.rotY;
                    p.angleZ += p.rotZ;
                    int images = effect.textureIds.length;
                    if (p.frameLength > 0 && images > 1) {
                        p.textureIndex = (int) ((now - p.birthTime) / p.frameLength % images);
                    }
                }
            }
            try {
                Thread.sleep(STEP);
            } catch (InterruptedException unused) {
                return;
            }
        }
    }
}
