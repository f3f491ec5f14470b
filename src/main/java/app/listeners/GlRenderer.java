package app.listeners;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.Looper;

import com.talbevo.supercube_light_free.CubeSettings;

import holders.ValueHolder;

import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the scene: the background effect, then the cubes on their orbit under two lights. Textures,
 * the effect and the sound are loaded on the GL thread; RenderLoopTask animates the values read
 * here every 30 ms.
 */
public final class GlRenderer implements GLSurfaceView.Renderer {

    public static final Random random = new Random();

    // Half the edge of a cube, the radius of the orbit, and the vertical field of view.
    public static final float CUBE_SIZE = 0.5f;
    public static final float ORBIT = 1.5f;
    public static final float FOV_Y = 45.0f;

    // How far the camera pans over the whole xOffset range, and degrees turned per pixel dragged.
    public static final float PAN = 2.0f;
    public static final float TOUCH_TURN = 0.3f;

    /* Random light colours on a 0..255 scale: A walks toward B, C toward D. */
    public static final float[] byteColorA = {230.0f, 230.0f, 230.0f, 255.0f};
    public static final float[] byteColorB = {230.0f, 230.0f, 230.0f, 255.0f};
    public static final float[] byteColorC = {128.0f, 128.0f, 128.0f, 255.0f};
    public static final float[] byteColorD = {128.0f, 128.0f, 128.0f, 255.0f};
    /* A and C on a 0..1 scale, the colours of light 1 and 2 while randomLight is on. */
    public static final float[] floatColorA = {0.9f, 0.9f, 0.9f, 1.0f};
    public static final float[] floatColorC = {0.5f, 0.5f, 0.5f, 1.0f};

    public final Context context;
    public final SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    public int soundId;
    public float cameraDistance;
    public long vibrateStartTime;
    public float blinkValue;
    public volatile boolean stopped;
    public Thread renderThread;
    public final RenderLoopTask renderTask = new RenderLoopTask(this, 0);
    /* Holds the ParticleEmitter[] of the background effect, empty while the effect is off. */
    public volatile ValueHolder emitters;
    public boolean pageChanged;
    public float xOffset = 0.5f;
    public volatile boolean settingsChanged;
    public int lightDirection = 1;

    public float angleX;
    public float angleY;
    public float revolution;
    public long lastImageChange = System.currentTimeMillis();
    public float lastTouchX;
    public float lastTouchY;
    public int viewWidth;
    public int viewHeight;
    public final CubeMesh cube = new CubeMesh();
    public final FloatBuffer quadVertices = GraphicsUtil.createFloatBuffer(new float[]{-0.5f, -0.5f, 0.0f, 0.5f, -0.5f, 0.0f, 0.5f, 0.5f, 0.0f, -0.5f, 0.5f, 0.0f});
    public final FloatBuffer quadTexCoords = GraphicsUtil.createFloatBuffer(new float[]{0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f});

    /* What is loaded now, compared with CubeSettings on each frame. */
    public String loadedImage;
    public String loadedFrame;
    public String loadedEffect;
    public boolean loadedEffectOn;
    public String loadedSound;
    // The GL the loaded textures belong to; textures of an older context are not deleted.
    public GL10 loadedGl;

    public GlRenderer(Context context) {
        this.context = context;
        // The dream starts without a screen that has read the settings.
        if (CubeSettings.cubeImages == null) {
            CubeSettings.loadSettings(context.getSharedPreferences("ffcube20231222", 0), context);
        }
        this.cameraDistance = CubeSettings.newDistance >= 0.0f ? CubeSettings.newDistance : CubeSettings.viewDistance - 7.0f;
        // Face f lies on axis f / 2, on its positive side when f is even. Each is a fan of four
        // corners, wound counter-clockwise seen from outside.
        FloatBuffer[] vertices = new FloatBuffer[6];
        FloatBuffer[] normals = new FloatBuffer[6];
        FloatBuffer[] texCoords = new FloatBuffer[6];
        float[] corners = {-1.0f, -1.0f, 1.0f, -1.0f, 1.0f, 1.0f, -1.0f, 1.0f};
        for (int f = 0; f < 6; f++) {
            int axis = f / 2;
            float sign = f % 2 == 0 ? 1.0f : -1.0f;
            float[] v = new float[12];
            float[] n = new float[12];
            for (int k = 0; k < 4; k++) {
                v[k * 3 + axis] = sign * CUBE_SIZE;
                v[k * 3 + (axis + 1) % 3] = corners[k * 2] * CUBE_SIZE;
                v[k * 3 + (axis + 2) % 3] = corners[k * 2 + 1] * sign * CUBE_SIZE;
                n[k * 3 + axis] = sign;
            }
            vertices[f] = GraphicsUtil.createFloatBuffer(v);
            normals[f] = GraphicsUtil.createFloatBuffer(n);
            texCoords[f] = this.quadTexCoords;
        }
        this.cube.vertices = vertices;
        this.cube.normals = normals;
        this.cube.texCoords = texCoords;
        this.cube.textures = new int[6];
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        gl.glDisable(GL10.GL_DITHER);
        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_LIGHT0);
        gl.glEnable(GL10.GL_LIGHT1);
        // A new context holds none of the old textures: everything is loaded again.
        this.loadedGl = null;
        loadCube(gl);
        loadEffect(gl);
        this.loadedGl = gl;
        if (!CubeSettings.sound.equals(this.loadedSound)) {
            loadSound();
        }
        // The preview and the dream have no visibility callback, so rendering starts here.
        new Handler(Looper.getMainLooper()).post(new RenderLoopTask(this, 1));
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        GLU.gluPerspective(gl, FOV_Y, (float) width / height, 0.1f, 100.0f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        ValueHolder group = this.emitters;
        if (group != null) {
            for (ParticleEmitter effect : (ParticleEmitter[]) group.value) {
                setViewSize(effect);
            }
        }
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onDrawFrame(GL10 gl) {
        if (this.settingsChanged) {
            this.settingsChanged = false;
            CubeSettings.loadSettings(this.context.getSharedPreferences("ffcube20231222", 0), this.context);
        }
        if (!CubeSettings.cubeImage.equals(this.loadedImage) || !CubeSettings.frameImage.equals(this.loadedFrame)) {
            loadCube(gl);
        }
        if (!CubeSettings.bgEffect.equals(this.loadedEffect) || CubeSettings.bgEffectOn != this.loadedEffectOn) {
            loadEffect(gl);
        }
        if (!CubeSettings.sound.equals(this.loadedSound)) {
            loadSound();
        }
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glLoadIdentity();
        float eyeX = (this.xOffset - 0.5f) * PAN;
        GLU.gluLookAt(gl, eyeX, 0.0f, this.cameraDistance, eyeX, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        float[] color1 = CubeSettings.randomLight ? floatColorA : CubeSettings.light1Color;
        float[] color2 = CubeSettings.randomLight ? floatColorC : CubeSettings.light2Color;
        drawEffects(gl, color1);
        // A blink frame draws the cubes unlit, that is in full white light.
        if (CubeSettings.lightOn && !(this.vibrateStartTime > 0 && this.blinkValue == 1.0f)) {
            gl.glEnable(GL10.GL_LIGHTING);
            setLight(gl, GL10.GL_LIGHT0, CubeSettings.movedLightPos1, color1);
            setLight(gl, GL10.GL_LIGHT1, CubeSettings.movedLightPos2, color2);
        } else {
            gl.glDisable(GL10.GL_LIGHTING);
        }
        int count = CubeSettings.cubeCount;
        float radius = count > 1 ? ORBIT : 0.0f;
        this.cube.additiveBlend = CubeSettings.transparent;
        for (int i = 0; i < count; i++) {
            double angle = this.revolution + 2.0 * Math.PI * i / count;
            float offset = CubeSettings.syncRotate ? 0.0f : 360.0f * i / count;
            gl.glPushMatrix();
            gl.glTranslatef(radius * (float) Math.cos(angle), radius * (float) Math.sin(angle), 0.0f);
            gl.glRotatef(this.angleX + offset, 1.0f, 0.0f, 0.0f);
            gl.glRotatef(this.angleY + offset, 0.0f, 1.0f, 0.0f);
            this.cube.draw(gl);
            gl.glPopMatrix();
        }
    }

    public static void setLight(GL10 gl, int light, float[] position, float[] color) {
        gl.glLightfv(light, GL10.GL_POSITION, position, 0);
        gl.glLightfv(light, GL10.GL_DIFFUSE, color, 0);
        gl.glLightfv(light, GL10.GL_AMBIENT, CubeSettings.blackColor, 0);
        gl.glLightfv(light, GL10.GL_SPECULAR, CubeSettings.darkColor, 0);
    }

    /**
     * Each live particle is a textured quad on the effect's plane, depth units behind the cubes,
     * tinted by its colour and faded by its opacity and its age.
     */
    public final void drawEffects(GL10 gl, float[] light) {
        ValueHolder group = this.emitters;
        if (group == null) {
            return;
        }
        gl.glDisable(GL10.GL_LIGHTING);
        gl.glDisable(GL10.GL_CULL_FACE);
        gl.glDepthMask(false);
        gl.glEnable(GL10.GL_BLEND);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.quadVertices);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.quadTexCoords);
        long now = System.currentTimeMillis();
        for (ParticleEmitter effect : (ParticleEmitter[]) group.value) {
            effect.lightR = light[0];
            effect.lightG = light[1];
            effect.lightB = light[2];
            if (!effect.loaded) {
                continue;
            }
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, effect.blendFunc == 1 ? GL10.GL_ONE : GL10.GL_ONE_MINUS_SRC_ALPHA);
            for (Particle p : effect.particles) {
                if (p.birthTime == 0 || p.deathTime != 0) {
                    continue;
                }
                long age = now - p.birthTime;
                float alpha = p.opacity;
                if (age < p.fadeInTime) {
                    alpha = alpha * age / p.fadeInTime;
                } else if (p.lifetime > 0 && age > p.lifetime - p.fadeOutTime) {
                    alpha = alpha * Math.max(0L, p.lifetime - age) / p.fadeOutTime;
                }
                int image = p.textureIndex;
                int[] ids = p.flipMode != 0 && effect.flippedTextureIds != null ? effect.flippedTextureIds : effect.textureIds;
                gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[image]);
                gl.glColor4f(p.red, p.green, p.blue, alpha);
                gl.glPushMatrix();
                gl.glTranslatef(p.posX, p.posY, p.posZ - CubeSettings.depth);
                gl.glRotatef(p.angleX, 1.0f, 0.0f, 0.0f);
                gl.glRotatef(p.angleY, 0.0f, 1.0f, 0.0f);
                gl.glRotatef(p.angleZ, 0.0f, 0.0f, 1.0f);
                gl.glScalef(p.size * effect.imageWidths[image] / effect.imageHeights[image], p.size, 1.0f);
                gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
                gl.glPopMatrix();
            }
        }
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        gl.glDepthMask(true);
    }

    // The cube image with the frame laid over it, one texture on all six faces.
    public final void loadCube(GL10 gl) {
        this.loadedImage = CubeSettings.cubeImage;
        this.loadedFrame = CubeSettings.frameImage;
        int[] ids = (int[]) this.cube.textures;
        if (gl == this.loadedGl) {
            gl.glDeleteTextures(1, ids, 0);
        }
        Bitmap bitmap = GraphicsUtil.loadBitmap(this.context, "im/" + this.loadedImage);
        if (bitmap != null && this.loadedFrame.length() > 0) {
            Bitmap frame = GraphicsUtil.loadBitmap(this.context, "fm/" + this.loadedFrame);
            if (frame != null) {
                bitmap = GraphicsUtil.overlayBitmap(bitmap, frame);
            }
        }
        gl.glGenTextures(1, ids, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[0]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        if (bitmap != null) {
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            bitmap.recycle();
        }
        this.cube.fillTextures(ids[0]);
    }

    // Stops and frees the running effect, then builds the one named in CubeSettings while it is on.
    public final void loadEffect(GL10 gl) {
        this.loadedEffect = CubeSettings.bgEffect;
        this.loadedEffectOn = CubeSettings.bgEffectOn;
        ValueHolder old = this.emitters;
        if (old != null) {
            for (ParticleEmitter effect : (ParticleEmitter[]) old.value) {
                effect.stopRequested = true;
                if (gl == this.loadedGl && effect.loaded) {
                    gl.glDeleteTextures(effect.textureIds.length, effect.textureIds, 0);
                    if (effect.flippedTextureIds != null) {
                        gl.glDeleteTextures(effect.flippedTextureIds.length, effect.flippedTextureIds, 0);
                    }
                }
            }
        }
        ParticleEmitter[] effects = this.loadedEffectOn ? new ParticleEmitter[]{new ParticleEmitter(this.context, gl, "pe/" + this.loadedEffect)} : new ParticleEmitter[0];
        for (ParticleEmitter effect : effects) {
            setViewSize(effect);
            if (!this.stopped) {
                effect.startUpdateThread();
            }
        }
        this.emitters = new ValueHolder(effects);
    }

    // The view's pixels, and the world box visible on the effect's plane.
    public final void setViewSize(ParticleEmitter effect) {
        effect.viewWidth = this.viewWidth;
        effect.viewHeight = this.viewHeight;
        float distance = this.cameraDistance + CubeSettings.depth;
        effect.height = 2.0f * distance * (float) Math.tan(Math.toRadians(FOV_Y / 2.0f));
        effect.width = this.viewHeight > 0 ? effect.height * this.viewWidth / this.viewHeight : effect.height;
    }

    public final void loadSound() {
        this.loadedSound = CubeSettings.sound;
        this.soundPool.unload(this.soundId);
        this.soundId = 0;
        if (this.loadedSound.length() > 0) {
            try {
                AssetFileDescriptor fd = this.context.getAssets().openFd("au/" + this.loadedSound);
                this.soundId = this.soundPool.load(fd, 1);
                fd.close();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * One step of the animation loop: turns and orbits the cubes, walks the random light colours and
     * changes the cube image when it is due.
     */
    public static void update(GlRenderer glRenderer) {
        glRenderer.angleX = (glRenderer.angleX + CubeSettings.rotationX) % 360.0f;
        glRenderer.angleY = (glRenderer.angleY + CubeSettings.rotationY) % 360.0f;
        glRenderer.revolution = (glRenderer.revolution + CubeSettings.revolutionSpeed) % (float) (2.0 * Math.PI);
        if (CubeSettings.randomLight) {
            stepColor(byteColorA, byteColorB);
            stepColor(byteColorC, byteColorD);
            for (int k = 0; k < 3; k++) {
                floatColorA[k] = byteColorA[k] / 255.0f;
                floatColorC[k] = byteColorC[k] / 255.0f;
            }
        }
        long now = System.currentTimeMillis();
        if (CubeSettings.autoChangeInterval > 0 && (glRenderer.pageChanged || now - glRenderer.lastImageChange >= CubeSettings.autoChangeInterval * 1000L)) {
            glRenderer.pageChanged = false;
            glRenderer.lastImageChange = now;
            String[] images = CubeSettings.cubeImages;
            if (images.length > 1) {
                int next = (CubeSettings.cubeImageIndex + 1 + random.nextInt(images.length - 1)) % images.length;
                CubeSettings.cubeImageIndex = next;
                CubeSettings.cubeImage = images[next];
            }
        }
    }

    // Moves each channel one unit toward the target; a new target is drawn once all arrive.
    public static void stepColor(float[] color, float[] target) {
        boolean arrived = true;
        for (int k = 0; k < 3; k++) {
            if (color[k] != target[k]) {
                color[k] += color[k] < target[k] ? 1.0f : -1.0f;
                arrived = false;
            }
        }
        if (arrived) {
            for (int k = 0; k < 3; k++) {
                target[k] = random.nextInt(256);
            }
        }
    }

    public final void touchDown(float x, float y) {
        this.lastTouchX = x;
        this.lastTouchY = y;
        touchEffects(x, y);
    }

    // With touchRotate, a drag turns the cubes by the finger's travel.
    public final void touchMove(float x, float y) {
        if (CubeSettings.touchRotate) {
            this.angleY += (x - this.lastTouchX) * TOUCH_TURN;
            this.angleX += (y - this.lastTouchY) * TOUCH_TURN;
        }
        this.lastTouchX = x;
        this.lastTouchY = y;
        touchEffects(x, y);
    }

    public final void touchEffects(float x, float y) {
        ValueHolder group = this.emitters;
        if (group != null) {
            for (ParticleEmitter effect : (ParticleEmitter[]) group.value) {
                effect.touchX = x;
                effect.touchY = y;
                effect.dragging = true;
            }
        }
    }

    /**
     * What CubeEngine.onVisibilityChanged(true) does for the wallpaper: starts the animation loop
     * when none runs, and restarts each effect.
     */
    public final void startRender() {
        Thread thread = this.renderThread;
        if (thread == null || !thread.isAlive()) {
            Thread thread2 = new Thread(this.renderTask);
            this.renderThread = thread2;
            this.stopped = false;
            thread2.start();
        }
        ValueHolder group = this.emitters;
        if (group != null) {
            for (ParticleEmitter effect : (ParticleEmitter[]) group.value) {
                effect.startUpdateThread();
            }
        }
    }
}
