/*
 * Builds the EGL context GlThread asks for whenever it has none, and destroys it when the thread
 * exits or after the context is lost.
 */
package glcontext;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates and destroys the wallpaper's OpenGL ES 1 context.
 */
public final class GlContextFactory implements GLSurfaceView.EGLContextFactory {

    @Override // android.opengl.GLSurfaceView.EGLContextFactory
    public final EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        // EGL_NO_CONTEXT shares no objects with another context, and the null attribute list
        // leaves the client version at EGL's default of 1.
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, null);
    }

    @Override // android.opengl.GLSurfaceView.EGLContextFactory
    public final void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
