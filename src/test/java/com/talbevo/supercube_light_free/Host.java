package com.talbevo.supercube_light_free;

import android.app.Activity;
import android.service.dreams.DreamService;
import android.service.wallpaper.WallpaperService;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The system's parts that Robolectric lacks, for the tests and the starts: a GL10 that records its
 * calls, the wallpaper host's engine wrapper and a dream's window.
 */
public final class Host {

    /** The GL calls made, by method name; glGenTextures hands out 1, 2, 3 and so on. */
    public final List<String> calls = new ArrayList<>();
    public final List<Object[]> args = new ArrayList<>();
    private int nextTexture = 1;

    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (proxy, method, a) -> {
        calls.add(method.getName());
        args.add(a);
        if (method.getName().equals("glGenTextures")) {
            int[] ids = (int[]) a[1];
            for (int i = 0; i < (int) a[0]; i++) {
                ids[(int) a[2] + i] = nextTexture++;
            }
        }
        return null;
    });

    public void clear() {
        calls.clear();
        args.clear();
    }

    public int count(String name) {
        int n = 0;
        for (String call : calls) {
            if (call.equals(name)) {
                n++;
            }
        }
        return n;
    }

    /** The wallpaper host's part: the engine wrapper that isPreview() reads. */
    public static void attach(WallpaperService.Engine engine, boolean preview) throws Exception {
        Class<?> wrapperClass = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Object wrapper = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, wrapperClass);
        set(wrapperClass, wrapper, "mIsPreview", preview);
        set(WallpaperService.Engine.class, engine, "mIWallpaperEngine", wrapper);
    }

    /** The dream host's part: a real window for setContentView. */
    public static void attachWindow(DreamService dream) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        set(DreamService.class, dream, "mWindow", activity.getWindow());
    }

    private static void set(Class<?> owner, Object target, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
