/*
 * Wraps window-surface creation and destruction for GlThread, which makes a surface whenever it
 * has none and destroys it in releaseSurface.
 */
package glsurface;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Creates and destroys the window surface on the wallpaper's SurfaceHolder.
 */
public final class GlSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

    @Override // android.opengl.GLSurfaceView.EGLWindowSurfaceFactory
    public final EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        // nativeWindow is the SurfaceHolder that GlThread passes, and the null attribute list
        // takes the default surface attributes.
        return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
    }

    @Override // android.opengl.GLSurfaceView.EGLWindowSurfaceFactory
    public final void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        // GlThread unbinds the surface before this call.
        egl.eglDestroySurface(display, surface);
    }
}
