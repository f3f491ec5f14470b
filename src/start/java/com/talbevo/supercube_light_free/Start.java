/*
 * Runs the app's three entry points and prints a readable trace of each, rather than checking
 * values. Each test builds its activity or service, lets Host stand in for the system part
 * Robolectric lacks, and gives the renderer the surface-created and surface-changed calls a GL
 * thread would make. It then hands off to printFrame, which draws one frame and reports renderer,
 * settings and particle state. printViews and printPreferences walk view and preference trees
 * depth first. Work posted to the main thread, such as the menu's banner step, runs only when the
 * main looper is idled by hand.
 */
package com.talbevo.supercube_light_free;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import app.listeners.CubeEngine;
import app.listeners.ParticleEmitter;
import app.listeners.GlRenderer;
import app.listeners.Particle;

/**
 * Starts each program under Robolectric, the Android host here, and prints what it shows. Where the
 * host lacks the system's part (a GL surface, the wallpaper host, a dream's window), Host plays it.
 *   mvn -q test -Dtest=Start#menu        the launcher menu, and the preview and settings it opens
 *   mvn -q test -Dtest=Start#wallpaper   the live wallpaper's engine
 *   mvn -q test -Dtest=Start#dream       the daydream
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void menu() throws Exception {
        // setup() runs create, start and resume, but the banner is added later by a step that
        // waits for the ads on its own thread and then posts to the UI thread.
        AppMenu menu = Robolectric.buildActivity(AppMenu.class).setup().get();
        // Polls at most 100 times at 20 ms, about 2 s. Each poll idles the main looper so the
        // posted banner step can run and set started. If it never runs, the menu is printed
        // without its banner.
        for (int i = 0; i < 100 && !menu.started; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== AppMenu");
        printViews(menu.getWindow().getDecorView(), "  ");
        // Clicks the four buttons in turn. getNextStartedActivity removes the intent it returns,
        // so each click sees only its own.
        for (int id : new int[]{R.id.menu_set_wallpaper, R.id.menu_preview, R.id.menu_settings, R.id.menu_share}) {
            TextView button = menu.findViewById(id);
            button.performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            System.out.println("[" + button.getText() + "] starts " + intent);
            // An intent naming CubeMain opens the preview, and any other named component is built
            // as CubeSettings. Intents with no component are only printed.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(CubeMain.class.getName())) {
                CubeMain main = Robolectric.buildActivity(CubeMain.class, intent).setup().get();
                System.out.println("== CubeMain");
                printViews(main.getWindow().getDecorView(), "  ");
                // Host supplies the GL object. Surface-created comes before surface-changed at 480
                // by 800, the order a GL thread uses, and both precede any frame.
                Host host = new Host();
                main.renderer.onSurfaceCreated(host.gl, null);
                main.renderer.onSurfaceChanged(host.gl, 480, 800);
                // Runs whatever was posted to the main thread during setup and the surface calls.
                shadowOf(Looper.getMainLooper()).idle();
                printFrame(main.renderer, host);
                main.renderer.stopped = true;
            } else if (intent.getComponent() != null) {
                CubeSettings settings = Robolectric.buildActivity(CubeSettings.class, intent).setup().get();
                System.out.println("== CubeSettings");
                printPreferences(settings.getPreferenceScreen(), "  ");
                System.out.println("  banner: " + ((TextView) settings.banner).getText());
            }
        }
    }

    @Test
    public void wallpaper() throws Exception {
        // Only create() is run; the engine is made and driven by hand below.
        CubeWallpaperService service = Robolectric.buildService(CubeWallpaperService.class).create().get();
        CubeEngine engine = (CubeEngine) service.onCreateEngine();
        // Host.attach must come before onCreate, which receives engine.getSurfaceHolder().
        Host.attach(engine, false);
        engine.onCreate(engine.getSurfaceHolder());
        System.out.println("== CubeWallpaperService: engine created, GL thread alive " + engine.glThread.isAlive());
        Host host = new Host();
        service.renderer.onSurfaceCreated(host.gl, null);
        service.renderer.onSurfaceChanged(host.gl, 480, 800);
        engine.onVisibilityChanged(true);
        // An offset of 0.75 with a step of 0.25 is the fourth of five pages (0, 0.25, 0.5, 0.75,
        // 1), so the printed x offset shows what the renderer made of the page position.
        engine.onOffsetsChanged(0.75f, 0, 0.25f, 0, 0, 0);
        // One drag gesture: down at (240, 400), a move at 50 ms to (300, 420), then up at 100 ms.
        // The printed frame comes after touch input.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 300, 420, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 300, 420, 0));
        printFrame(service.renderer, host);
        // The last line reports whether the animation loop and the GL thread outlive hiding and
        // destroying the engine.
        engine.onVisibilityChanged(false);
        engine.onDestroy();
        System.out.println("hidden and destroyed: animation loop alive " + service.renderer.renderThread.isAlive() + ", GL thread alive " + engine.glThread.isAlive());
    }

    @Test
    public void dream() throws Exception {
        CubeDream dream = Robolectric.buildService(CubeDream.class).create().get();
        // The dream needs a window before onAttachedToWindow, and Host provides it.
        Host.attachWindow(dream);
        dream.onAttachedToWindow();
        System.out.println("== CubeDream: full screen " + dream.isFullscreen() + ", content " + dream.surfaceView.getClass().getSimpleName());
        // The renderer is read through reflection from the surface view's private mRenderer field.
        GlRenderer renderer = ReflectionHelpers.getField(dream.surfaceView, "mRenderer");
        Host host = new Host();
        renderer.onSurfaceCreated(host.gl, null);
        // A 1080 by 1920 surface, unlike the 480 by 800 used for the menu and the wallpaper.
        renderer.onSurfaceChanged(host.gl, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        printFrame(renderer, host);
        renderer.stopped = true;
    }

    // Lets the animation run a moment, then draws one frame and says what it drew.
    static void printFrame(GlRenderer renderer, Host host) throws InterruptedException {
        // 600 ms is about 20 steps of ParticleUpdater's 30 ms update loop, so running effects have
        // particles to count.
        Thread.sleep(600);
        // Drops the calls Host has recorded so far, so the glDrawArrays count below covers this
        // one frame.
        host.clear();
        renderer.onDrawFrame(host.gl);
        int cubes = CubeSettings.cubeCount;
        // The frame part is left out when loadedFrame is empty.
        System.out.println("  frame: " + cubes + " cube(s) showing im/" + renderer.loadedImage
                + (renderer.loadedFrame.isEmpty() ? "" : " in fm/" + renderer.loadedFrame)
                + ", camera at " + renderer.cameraDistance + ", x offset " + renderer.xOffset
                + ", turned " + Math.round(renderer.angleX) + "/" + Math.round(renderer.angleY) + " degrees");
        System.out.println("  lights " + (CubeSettings.lightOn ? "on" : "off") + ", light 1 colour "
                + Arrays.toString(CubeSettings.randomLight ? GlRenderer.floatColorA : CubeSettings.light1Color));
        // The emitter array is replaced as a whole in its ValueHolder, so reading value once gives
        // one consistent set.
        for (ParticleEmitter effect : (ParticleEmitter[]) renderer.emitters.value) {
            int live = 0;
            for (Particle p : effect.particles) {
                // A particle counts as live when it was born and has no death time, the same test
                // updateLoop applies before moving it.
                live += p.birthTime != 0 && p.deathTime == 0 ? 1 : 0;
            }
            System.out.println("  effect " + effect.assetDir + ": " + live + " live particles of " + effect.count);
        }
        System.out.println("  " + host.count("glDrawArrays") + " quads drawn");
        renderer.stopped = true;
    }

    static void printViews(View view, String indent) {
        // Only TextViews add their text, in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        // Recurses depth first, indenting two more spaces per level.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    static void printPreferences(Preference preference, String indent) {
        // List rows also print their entries. Groups, including the screen and its categories,
        // recurse in the same way as printViews.
        String entries = preference instanceof ListPreference ? " " + Arrays.toString(((ListPreference) preference).getEntries()) : "";
        System.out.println(indent + preference.getTitle() + entries);
        if (preference instanceof PreferenceGroup) {
            for (int i = 0; i < ((PreferenceGroup) preference).getPreferenceCount(); i++) {
                printPreferences(((PreferenceGroup) preference).getPreference(i), indent + "  ");
            }
        }
    }
}
