package glconfig;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses the wallpaper's EGL config: RGB565 with a 16-bit depth buffer, else the first that has at
 * least those.
 */
public final class GlConfig implements GLSurfaceView.EGLConfigChooser {

    public static final int[] ATTRIBUTES = {EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE};

    @Override // android.opengl.GLSurfaceView.EGLConfigChooser
    public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] count = new int[1];
        egl.eglChooseConfig(display, ATTRIBUTES, null, 0, count);
        if (count[0] <= 0) {
            throw new IllegalArgumentException("No config with RGB565 and a depth buffer");
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        egl.eglChooseConfig(display, ATTRIBUTES, configs, configs.length, count);
        // EGL lists deeper colour first, so the exact match is looked for.
        for (EGLConfig config : configs) {
            if (size(egl, display, config, EGL10.EGL_RED_SIZE) == 5 && size(egl, display, config, EGL10.EGL_GREEN_SIZE) == 6 && size(egl, display, config, EGL10.EGL_BLUE_SIZE) == 5) {
                return config;
            }
        }
        return configs[0];
    }

    public static int size(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        int[] value = new int[1];
        egl.eglGetConfigAttrib(display, config, attribute, value);
        return value[0];
    }
}
