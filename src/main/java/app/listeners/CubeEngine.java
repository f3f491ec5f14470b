/*
 * Drives a live wallpaper through a dedicated GL thread, a separate animation thread and a set of
 * particle emitters, all reached through the service's shared GlRenderer. onCreate loads settings,
 * builds the renderer and starts the GL thread in continuous mode. Surface, size and visibility
 * callbacks then pass state to that thread by setting flags under its lock and calling notifyAll,
 * which wakes it to act. Visibility changes also start or stop the emitters and the animation
 * thread, and onDestroy shuts all three down. Touches go both to a GestureDetector and straight to
 * the renderer or emitters.
 */
package app.listeners;

import android.app.NotificationManager;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.talbevo.supercube_light_free.CubeSettings;
import com.talbevo.supercube_light_free.CubeWallpaperService;
import com.talbevo.supercube_light_free.R;

import glconfig.GlConfig;
import glcontext.GlContextFactory;
import glsurface.GlSurfaceFactory;
import glthread.GlThread;
import holders.ValueHolder;

public final class CubeEngine extends WallpaperService.Engine {

    /**
     * Created once in onCreate; every later callback assumes it is non-null.
     */
    public GlThread glThread;

    public GlConfig glConfig;

    public GlContextFactory contextFactory;

    public GlSurfaceFactory surfaceFactory;

    public GestureDetector gestureDetector;

    /**
     * Last home-screen page index seen in onOffsetsChanged, used to detect page switches; it
     * starts at 0.
     */
    public int page;

    public final CubeWallpaperService service;

    public CubeEngine(CubeWallpaperService cubeWallpaperService) {
        cubeWallpaperService.super();
        this.service = cubeWallpaperService;
    }

    /**
     * Sets shouldExit under the thread's lock and wakes it, then blocks until the thread ends; an
     * interrupt during the join is re-asserted on the calling thread rather than dropped.
     */
    public final void destroyGlThread() {
        super.onDestroy();
        GlThread thread = this.glThread;
        synchronized (thread.lock) {
            thread.shouldExit = true;
            thread.lock.notifyAll();
        }
        try {
            thread.join();
        } catch (InterruptedException unused) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Pausing and resuming use the same lock-and-notify handshake as every other GL thread
     * request; on resume, requestRender also asks for a fresh frame at once.
     */
    public final void updateVisibility(boolean visible) {
        if (visible) {
            GlThread thread = this.glThread;
            synchronized (thread.lock) {
                thread.requestPaused = false;
                thread.requestRender = true;
                thread.lock.notifyAll();
            }
        } else {
            GlThread thread2 = this.glThread;
            synchronized (thread2.lock) {
                thread2.requestPaused = true;
                thread2.lock.notifyAll();
            }
        }
        super.onVisibilityChanged(visible);
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        GlConfig newConfig = new GlConfig();
        // A second onCreate on this engine is rejected because a GL thread already exists.
        if (this.glThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        this.glConfig = newConfig;
        // Preference defaults from the XML are written only if they have not been applied before,
        // and the stored values are loaded into CubeSettings before the renderer is created.
        PreferenceManager.setDefaultValues(this.service, "ffcube20231222", 0, R.xml.preferences, false);
        CubeSettings.loadSettings(this.service.getSharedPreferences("ffcube20231222", 0), this.service);
        CubeWallpaperService cubeWallpaperService = this.service;
        // The renderer lives on the service, and the gesture listener and all later callbacks
        // reach it through service.renderer.
        cubeWallpaperService.renderer = new GlRenderer(cubeWallpaperService);
        GlRenderer glRenderer = this.service.renderer;
        if (this.glThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        // Fallback objects are created only when none exist; glConfig was already assigned above,
        // so its branch does not fire on this path.
        if (this.glConfig == null) {
            this.glConfig = new GlConfig();
        }
        if (this.contextFactory == null) {
            this.contextFactory = new GlContextFactory();
        }
        if (this.surfaceFactory == null) {
            this.surfaceFactory = new GlSurfaceFactory();
        }
        // The thread is started before the render mode is set, so the mode reaches it through the
        // locked handshake like any later request.
        this.glThread = new GlThread(glRenderer, this.glConfig, this.contextFactory, this.surfaceFactory);
        this.glThread.start();
        GlThread thread = this.glThread;
        synchronized (thread.lock) {
            thread.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
            thread.lock.notifyAll();
        }
        // Without this call, the engine's onTouchEvent is not invoked.
        setTouchEventsEnabled(true);
        // The gesture listener gets the same renderer instance that the GL thread draws with.
        this.gestureDetector = new GestureDetector(this.service, new CubeGestureListener(this.service.renderer));
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onDestroy() {
        // The GL thread is joined first, then the animation loop is stopped and waited for, and
        // only then are the particle emitters told to stop.
        destroyGlThread();
        GlRenderer glRenderer = this.service.renderer;
        // Setting stopped tells the animation loop to end, and the empty loop below spins until
        // that thread is dead, before any emitter is touched.
        glRenderer.stopped = true;
        if (glRenderer.renderThread != null) {
            while (glRenderer.renderThread.isAlive()) {
            }
        }
        ValueHolder emitters = glRenderer.emitters;
        // emitters may be null, in which case no emitter is told to stop.
        if (emitters != null) {
            for (ParticleEmitter emitter : (ParticleEmitter[]) emitters.value) {
                emitter.stopRequested = true;
            }
        }
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        // The offset is divided by its step and truncated to get the page; for example, xOffset
        // 0.5 with step 0.25 gives page 2. A step of 0 makes the quotient NaN or infinite, which
        // the int cast turns into 0 or Integer.MAX_VALUE.
        int page = (int) (xOffset / xOffsetStep);
        if (page != this.page) {
            this.page = page;
            // The flag is raised only when the page index differs, so repeated offsets within one
            // page do not set it.
            this.service.renderer.pageChanged = true;
        }
        super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        // The raw offset is passed to the renderer on every call, including calls where the page
        // is unchanged.
        this.service.renderer.xOffset = xOffset;
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        GlThread thread = this.glThread;
        synchronized (thread.lock) {
            // The new size is handed over under the lock, and sizeChanged tells the GL thread to
            // apply it when it wakes.
            thread.width = width;
            thread.height = height;
            thread.sizeChanged = true;
            thread.lock.notifyAll();
        }
        super.onSurfaceChanged(surfaceHolder, format, width, height);
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d("GLWallpaperService", "onSurfaceCreated()");
        GlThread thread = this.glThread;
        // The holder is stored before hasSurface is raised inside the synchronized block, so the
        // GL thread sees it once it wakes on that flag.
        thread.surfaceHolder = surfaceHolder;
        synchronized (thread.lock) {
            thread.hasSurface = true;
            thread.lock.notifyAll();
        }
        super.onSurfaceCreated(surfaceHolder);
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d("GLWallpaperService", "onSurfaceDestroyed()");
        GlThread thread = this.glThread;
        synchronized (thread.lock) {
            thread.hasSurface = false;
            thread.lock.notifyAll();
            // After hasSurface is cleared, the caller waits on the lock until the GL thread
            // reports waitingForSurface, dies or is exiting, so super.onSurfaceDestroyed runs only
            // after that. An interrupt is re-asserted and the condition is checked again.
            while (!thread.waitingForSurface && thread.isAlive() && !thread.shouldExit) {
                try {
                    thread.lock.wait();
                } catch (InterruptedException unused) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        super.onSurfaceDestroyed(surfaceHolder);
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onTouchEvent(MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
        // getAction is compared without masking, so secondary-pointer down and up actions match
        // none of these branches.
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.service.renderer.touchDown(motionEvent.getX(), motionEvent.getY());
        } else if (action == MotionEvent.ACTION_UP) {
            GlRenderer glRenderer = this.service.renderer;
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // On lift, each emitter receives the release point and its dragging flag is cleared.
            ValueHolder emitters = glRenderer.emitters;
            if (emitters != null) {
                for (ParticleEmitter emitter : (ParticleEmitter[]) emitters.value) {
                    emitter.touchX = x;
                    emitter.touchY = y;
                    emitter.dragging = false;
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            this.service.renderer.touchMove(motionEvent.getX(), motionEvent.getY());
        }
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onVisibilityChanged(boolean visible) {
        // The GL thread is paused or resumed first; the emitters and the animation thread follow.
        updateVisibility(visible);
        GlRenderer glRenderer = this.service.renderer;
        ValueHolder emitters = glRenderer.emitters;
        if (emitters != null) {
            if (visible) {
                for (ParticleEmitter emitter : (ParticleEmitter[]) emitters.value) {
                    // startUpdateThread runs while holding that emitter's monitor.
                    synchronized (emitter) {
                        emitter.startUpdateThread();
                    }
                }
            } else {
                for (ParticleEmitter emitter : (ParticleEmitter[]) emitters.value) {
                    emitter.stopRequested = true;
                }
            }
        }
        if (visible) {
            Thread thread = glRenderer.renderThread;
            // A new animation thread is started only when none exists or the previous one has
            // died; stopped is cleared before start so that the loop does not exit at once.
            if (thread == null || !thread.isAlive()) {
                Thread thread2 = new Thread(glRenderer.renderTask);
                glRenderer.renderThread = thread2;
                glRenderer.stopped = false;
                thread2.start();
            }
        } else {
            // Hiding the wallpaper stops the loop and busy-waits for its thread to end, as
            // onDestroy does.
            glRenderer.stopped = true;
            if (glRenderer.renderThread != null) {
                while (glRenderer.renderThread.isAlive()) {
                }
            }
        }
        // Notification id 1 is cancelled on becoming visible only for the real wallpaper, not the
        // preview, and only when the notification setting is off.
        if (visible && !isPreview()) {
            if (CubeSettings.notification) {
                return;
            }
            ((NotificationManager) this.service.getSystemService("notification")).cancel(1);
        }
    }
}
