/*
 * Waits on lock until there is a surface, no pause, and either continuous mode or a render
 * request, then builds EGL state lazily and draws one frame. A new context brings the renderer's
 * onSurfaceCreated, a new surface or a size change brings its onSurfaceChanged, and every pass
 * calls onDrawFrame. The fields above the EGL ones are shared only under lock. On any exit, the
 * surface, then the context, then the display are released.
 */
package glthread;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import app.listeners.GlRenderer;
import glconfig.GlConfig;
import glcontext.GlContextFactory;
import glsurface.GlSurfaceFactory;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * The wallpaper's GL thread, as GLSurfaceView's own: EGL on the engine's SurfaceHolder, and the
 * renderer called for each frame. CubeEngine sets the fields below under lock and notifies.
 */
public final class GlThread extends Thread {

    /**
     * Monitor for every shared field below; writers must notifyAll so that the wait in guardedRun
     * rechecks its conditions.
     */
    public final Object lock = new Object();
    public boolean shouldExit;
    public boolean requestPaused;
    public boolean requestRender;
    /* RENDERMODE_CONTINUOUSLY draws continuously, anything else only on requestRender. */
    public int renderMode;
    public int width;
    public int height;
    /**
     * Read and cleared in one locked step, so several size changes between frames cause a single
     * onSurfaceChanged with the latest size.
     */
    public boolean sizeChanged;
    public SurfaceHolder surfaceHolder;
    public boolean hasSurface;
    /**
     * Handshake flag: it becomes true once this thread has released its EGL surface after
     * hasSurface went false, and a waiter can look for that.
     */
    public boolean waitingForSurface;

    public final GlRenderer renderer;
    public final GlConfig config;
    public final GlContextFactory contextFactory;
    public final GlSurfaceFactory surfaceFactory;

    // Touched only on this thread.
    public EGL10 egl;
    public EGLDisplay display;
    public EGLConfig eglConfig;
    public EGLContext eglContext;
    public EGLSurface eglSurface;

    public GlThread(GlRenderer glRenderer, GlConfig glConfig, GlContextFactory glContextFactory, GlSurfaceFactory glSurfaceFactory) {
        super("GLThread");
        this.renderer = glRenderer;
        this.config = glConfig;
        this.contextFactory = glContextFactory;
        this.surfaceFactory = glSurfaceFactory;
    }

    @Override // java.lang.Thread
    public final void run() {
        try {
            guardedRun();
        } catch (InterruptedException unused) {
            // Ends the thread like shouldExit.
        } finally {
            // Runs on every exit path; releaseSurface does nothing if no surface was made.
            releaseSurface();
            if (this.eglContext != null) {
                this.contextFactory.destroyContext(this.egl, this.display, this.eglContext);
                this.eglContext = null;
            }
            if (this.egl != null) {
                // egl is set only once guardedRun reaches EGL setup, so a thread that never drew
                // skips termination.
                this.egl.eglTerminate(this.display);
            }
            // shouldExit releases anyone waiting in onSurfaceDestroyed.
            synchronized (this.lock) {
                this.shouldExit = true;
                this.lock.notifyAll();
            }
        }
    }

    public final void guardedRun() throws InterruptedException {
        boolean newContext = false;
        while (true) {
            int w;
            int h;
            boolean changed;
            synchronized (this.lock) {
                while (true) {
                    if (this.shouldExit) {
                        return;
                    }
                    // Without a surface, the EGL surface goes and onSurfaceDestroyed is told.
                    if (this.hasSurface) {
                        this.waitingForSurface = false;
                    } else if (!this.waitingForSurface) {
                        releaseSurface();
                        this.waitingForSurface = true;
                        this.lock.notifyAll();
                    }
                    // Example: with requestPaused true and requestRender true, the thread still
                    // waits; once requestPaused becomes false, the pending request draws one
                    // frame, because requestRender is cleared only after leaving this loop.
                    if (this.hasSurface && !this.requestPaused && (this.renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY || this.requestRender)) {
                        break;
                    }
                    this.lock.wait();
                }
                // Size and flags are copied under the lock, so the GL calls below, made without
                // it, see one consistent snapshot.
                w = this.width;
                h = this.height;
                changed = this.sizeChanged;
                this.sizeChanged = false;
                this.requestRender = false;
            }
            if (this.eglContext == null) {
                this.egl = (EGL10) EGLContext.getEGL();
                this.display = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                this.egl.eglInitialize(this.display, new int[2]);
                this.eglConfig = this.config.chooseConfig(this.egl, this.display);
                this.eglContext = this.contextFactory.createContext(this.egl, this.display, this.eglConfig);
                newContext = true;
            }
            if (this.eglSurface == null) {
                this.eglSurface = this.surfaceFactory.createWindowSurface(this.egl, this.display, this.eglConfig, this.surfaceHolder);
                this.egl.eglMakeCurrent(this.display, this.eglSurface, this.eglSurface, this.eglContext);
                // A fresh surface may differ in size from the last one, so onSurfaceChanged is
                // forced even without sizeChanged.
                changed = true;
            }
            GL10 gl = (GL10) this.eglContext.getGL();
            if (newContext) {
                this.renderer.onSurfaceCreated(gl, this.eglConfig);
                newContext = false;
            }
            if (changed) {
                this.renderer.onSurfaceChanged(gl, w, h);
            }
            this.renderer.onDrawFrame(gl);
            // A lost context takes its textures with it: a new one is made for the next frame.
            if (!this.egl.eglSwapBuffers(this.display, this.eglSurface) && this.egl.eglGetError() == EGL11.EGL_CONTEXT_LOST) {
                // The surface is unbound and destroyed before its context; with eglContext null,
                // the next pass reinitialises EGL and calls onSurfaceCreated again, so the
                // renderer can reload its textures.
                releaseSurface();
                this.contextFactory.destroyContext(this.egl, this.display, this.eglContext);
                this.eglContext = null;
            }
        }
    }

    public final void releaseSurface() {
        if (this.eglSurface != null) {
            // Unbinding first means the surface is no longer current when it is destroyed.
            this.egl.eglMakeCurrent(this.display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            this.surfaceFactory.destroySurface(this.egl, this.display, this.eglSurface);
            this.eglSurface = null;
        }
    }
}
