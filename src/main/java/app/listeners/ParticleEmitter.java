/*
 * Loads a particle effect from an asset folder and keeps a fixed pool of particles that it keeps
 * respawning with random properties. The constructor reads settings.ini into the range fields,
 * uploads each listed image as an OpenGL texture and, when image flipping is on, a mirrored copy,
 * and only then builds the pool and sets loaded. emitParticles scans the pool for free or expired
 * slots and hands them to resetParticle, which draws every property from its configured min and
 * max, while isExpired decides when a slot is free again. startUpdateThread runs the
 * ParticleUpdater, which is given this emitter, on a separate thread.
 */
package app.listeners;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLUtils;

import tasks.ParticleUpdater;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public final class ParticleEmitter {
    /**
     * Shared by every emitter and seeded from the clock, so each run gives a different sequence.
     */
    public static final Random random = new Random(System.currentTimeMillis());
    public float accXMax;
    public float accXMin;
    public float accYMax;
    public float accYMin;
    public float accZMax;
    public float accZMin;
    public float angleXMax;
    public float angleXMin;
    public float angleYMax;
    public float angleZMax;
    public float angleZMin;
    public final SoundPool soundPool;
    public int soundId;
    public float width;
    public float height;
    public float lightR;
    public float lightG;
    public float lightB;
    /**
     * Spawn region: full, top, bottom, left, right, user or touch; any other value leaves a
     * respawned particle's position as it was.
     */
    public String initPos;
    /**
     * initPosX1 to X2 and initPosY1 to Y2 are fractions of width and height, with 0 at the left or
     * bottom edge and 1 at the right or top; for touch they are offsets added to the normalized
     * touch point.
     */
    public float initPosX1;
    public float initPosX2;
    public float initPosY1;
    public float initPosY2;
    public float movXMax;
    public float movXMin;
    public float movYMax;
    public float movYMin;
    public float movZMax;
    public float movZMin;
    /**
     * Pool size, from the count setting, which has no default; the pool never grows.
     */
    public int count;
    public boolean paused;
    public float sizeMin;
    public float sizeMax;
    public int[] textureIds;
    /**
     * Parallel to textureIds, filled only when flipimg is set.
     */
    public int[] flippedTextureIds;
    /**
     * Pixel sizes of the images, indexed like imageNames.
     */
    public int[] imageWidths;
    public int[] imageHeights;
    public float rotXMax;
    public float rotXMin;
    public float rotYMax;
    public float rotZMax;
    public float rotZMin;
    public float filterRMax;
    public float filterRMin;
    public float filterGMax;
    public float filterGMin;
    public float filterBMax;
    public float filterBMin;
    public float opacityMax;
    public float opacityMin;
    public int useLightColor;
    public int flenMax;
    public int flenMin;
    public boolean rotateLoop;
    /**
     * A lifetime of 0 or less makes a particle expire on leaving the view instead of by age; see
     * isExpired.
     */
    public int lifetimeMax;
    public int lifetimeMin;
    public int emitDelayMax;
    public int emitDelayMin;
    /**
     * A negative batch size, as with the default -1, removes the cap on how many particles one
     * emission starts.
     */
    public int emitNumMax;
    public int emitNumMin;
    public int rebirthDelayMax;
    public int rebirthDelayMin;
    public int touchEmit;
    public int blendFunc;
    public boolean flipImage;
    /**
     * Configured value: 0 never flips, 1 mirrors horizontally, 2 vertically; each particle also
     * has its own flipMode, set only when it spawns flipped.
     */
    public int flipMode;
    /**
     * fadeIn and fadeOut are fractions of a particle's lifetime, turned into milliseconds at
     * respawn.
     */
    public float fadeIn;
    public float fadeOut;
    public String[] imageNames;
    public String soundName;
    /**
     * Touch point in view pixels with y growing downward; divided by viewWidth and viewHeight when
     * a touch spawn happens.
     */
    public float touchX;
    public float touchY;
    // A finger is down: a touchemit effect emits only while it is set.
    public boolean dragging;
    public boolean loaded;
    public Particle[] particles;
    /**
     * Time of the last emission that started at least one particle; emitParticles waits its random
     * delay from here.
     */
    public long lastEmitTime;
    public long startTime;
    public final ParticleUpdater updater = new ParticleUpdater(18, this);
    public Thread thread = null;
    public int viewWidth;
    public int viewHeight;
    public boolean stopRequested;
    public final Context context;
    public final String assetDir;

    public ParticleEmitter(Context context, GL10 gl, String assetDir) {
        this.context = context;
        this.assetDir = assetDir;
        this.loaded = false;
        // Up to eight sounds at once on the music stream; it must exist before loadSettings, which
        // loads the effect's sound into it.
        this.soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
        try {
            // Order matters: the settings supply the image names and flip mode the texture passes
            // need, and the plain pass must run before the flipped one because it creates
            // textureIds, whose length sizes the image size arrays.
            if (!loadSettings() || !loadTextures(gl, 0)) {
                return;
            }
            if (this.flipImage && !loadTextures(gl, this.flipMode)) {
                return;
            }
            // The pool is built only after every load step succeeded; on any failure or exception
            // particles stays null and loaded stays false, so loaded is the flag to test.
            this.particles = new Particle[this.count];
            for (int i = 0; i < this.count; i++) {
                this.particles[i] = new Particle();
            }
            this.loaded = true;
        } catch (Exception unused) {
        }
    }

    /**
     * Delay and batch size are drawn afresh on every call. A slot is reused when it was never born
     * (birthTime 0) or isExpired reports it, and that check also stamps its deathTime.
     */
    public final void emitParticles() {
        // Example with the defaults: delay 30 and batch -1 means that once 30 ms have passed since
        // the last emission, every free slot restarts in this call.
        int randomInt = randomInt(this.emitDelayMin, this.emitDelayMax);
        int randomInt2 = randomInt(this.emitNumMin, this.emitNumMax);
        int i = 0;
        for (int i2 = 0; i2 < this.count; i2++) {
            if (this.particles[i2].birthTime == 0 || isExpired(i2)) {
                // A negative batch size skips the limit; otherwise at most randomInt2 slots
                // restart, e.g. a batch of 3 takes the first three free slots by index.
                if (randomInt2 < 0 || i < randomInt2) {
                    // Every candidate is compared against the same lastEmitTime, which is updated
                    // only after the loop, so either the whole batch goes out in one call or none
                    // of it does.
                    if (System.currentTimeMillis() - this.lastEmitTime > randomInt) {
                        resetParticle(i2);
                        i++;
                    }
                }
            }
        }
        // When nothing restarted, the timer is not reset and no sound plays, so the next call
        // measures from the old time again.
        if (i <= 0) {
            return;
        }
        this.lastEmitTime = System.currentTimeMillis();
        if (this.soundName.length() <= 0) {
            return;
        }
        // Full volume on both channels, priority 1, no loop, normal rate.
        this.soundPool.play(this.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
    }

    // Uniform random value between the two bounds, given in either order.
    public static float randomFloat(float f, float f2) {
        if (f < f2) {
            float f3 = f;
            f = f2;
            f2 = f3;
        }
        // After the swap f is the larger bound, so the result lies in [min, max); equal bounds
        // return that value.
        return (random.nextFloat() * (f - f2)) + f2;
    }

    /**
     * Uniform int in [min, max) with bounds in either order: randomInt(0, 2) gives 0 or 1 and
     * randomInt(0, 0) gives 0, because the float product is truncated toward zero before the lower
     * bound is added.
     */
    public static int randomInt(int i, int i2) {
        if (i < i2) {
            int i3 = i2;
            i2 = i;
            i = i3;
        }
        return ((int) (random.nextFloat() * (i - i2))) + i2;
    }

    /**
     * Redraws every property of one pool slot from the configured ranges and marks it born now;
     * positions use a space centred on the origin, width by height in size, with y pointing up.
     */
    public final void resetParticle(int i) {
        int i2;
        this.particles[i].size = randomFloat(this.sizeMin, this.sizeMax);
        this.particles[i].baseSize = this.particles[i].size;
        // randomInt excludes its upper bound, so this is always a valid index and every image can
        // be chosen.
        this.particles[i].textureIndex = randomInt(0, this.textureIds.length);
        String str2 = this.initPos;
        this.particles[i].flipMode = 0;
        // A flipped particle starts from the opposite edge.
        if (this.flipMode != 0 && randomInt(0, 2) != 0 && (i2 = this.flipMode) != 0) {
            if (!"top".equals(this.initPos)) {
                if ("bottom".equals(this.initPos)) {
                    str2 = "top";
                } else if ("left".equals(this.initPos)) {
                    str2 = "right";
                } else if ("right".equals(this.initPos)) {
                    str2 = "left";
                }
            } else {
                str2 = "bottom";
            }
            this.particles[i].flipMode = i2;
        }
        // Covers the whole area, e.g. width 10 gives posX in [-5, 5).
        if ("full".equals(str2)) {
            Particle particle = this.particles[i];
            float f3 = this.width;
            particle.posX = randomFloat(-(f3 / 2.0f), f3 / 2.0f);
            Particle particle2 = this.particles[i];
            float f4 = this.height;
            particle2.posY = randomFloat(-(f4 / 2.0f), f4 / 2.0f);
            this.particles[i].posZ = randomInt(0, 0);
        } else if ("top".equals(str2)) {
            Particle particle3 = this.particles[i];
            float f5 = this.initPosX1;
            float f6 = this.width;
            particle3.posX = randomFloat((f5 * f6) - (f6 / 2.0f), (f6 * this.initPosX2) - (f6 / 2.0f));
            float f7 = this.height;
            // Starts just above the visible top: with height 12, posY falls between 8 and 9, while
            // posX spans initPosX1 to initPosX2 of the width.
            this.particles[i].posY = randomFloat((f7 / 6.0f) + (f7 / 2.0f), (f7 / 4.0f) + (f7 / 2.0f));
            this.particles[i].posZ = randomInt(0, 0);
        } else if ("bottom".equals(str2)) {
            Particle particle4 = this.particles[i];
            float f10 = this.initPosX1;
            float f11 = this.width;
            particle4.posX = randomFloat((f10 * f11) - (f11 / 2.0f), (f11 * this.initPosX2) - (f11 / 2.0f));
            Particle particle5 = this.particles[i];
            float f12 = this.height;
            // Mirror of top: with height 12, posY falls between -9 and -8, below the bottom edge.
            particle5.posY = randomFloat((-(f12 / 2.0f)) - (f12 / 4.0f), (-(f12 / 2.0f)) - (f12 / 6.0f));
            this.particles[i].posZ = randomInt(0, 0);
        } else if ("left".equals(str2)) {
            float f13 = this.width;
            // Just off the left edge: with width 10, posX lies between -7.5 and about -6.67; right
            // mirrors this on the positive side.
            this.particles[i].posX = randomFloat((-(f13 / 2.0f)) - (f13 / 4.0f), (-(f13 / 2.0f)) - (f13 / 6.0f));
            Particle particle6 = this.particles[i];
            float f14 = this.initPosY1;
            float f15 = this.height;
            particle6.posY = randomFloat((f14 * f15) - (f15 / 2.0f), (this.initPosY2 * f15) - (f15 / 2.0f));
            this.particles[i].posZ = randomInt(0, 0);
        } else if ("right".equals(str2)) {
            float f16 = this.width;
            this.particles[i].posX = randomFloat((f16 / 6.0f) + (f16 / 2.0f), (f16 / 4.0f) + (f16 / 2.0f));
            Particle particle7 = this.particles[i];
            float f17 = this.initPosY1;
            float f18 = this.height;
            particle7.posY = randomFloat((f17 * f18) - (f18 / 2.0f), (this.initPosY2 * f18) - (f18 / 2.0f));
            this.particles[i].posZ = randomInt(0, 0);
        } else if ("user".equals(str2)) {
            // Spawns inside a rectangle given directly by the four fractions.
            Particle particle8 = this.particles[i];
            float f19 = this.initPosX1;
            float f20 = this.width;
            particle8.posX = randomFloat((f19 * f20) - (f20 / 2.0f), (this.initPosX2 * f20) - (f20 / 2.0f));
            Particle particle9 = this.particles[i];
            float f21 = this.initPosY1;
            float f22 = this.height;
            particle9.posY = randomFloat((f21 * f22) - (f22 / 2.0f), (this.initPosY2 * f22) - (f22 / 2.0f));
            this.particles[i].posZ = randomInt(0, 0);
        } else if ("touch".equals(str2)) {
            // The touch point is normalized to 0..1 with y flipped so 0 is the bottom, then the
            // initPos offsets widen it into a box; a touch in the middle of a 1080-wide view with
            // x1 -0.1, x2 0.1 and width 10 gives posX in [-1, 1).
            float f23 = this.touchX / this.viewWidth;
            float f24 = 1.0f - (this.touchY / this.viewHeight);
            float f25 = f23 + this.initPosX1;
            float f26 = this.initPosX2;
            float f27 = this.width;
            float f28 = (f23 + f26) * f27;
            float f29 = f24 + this.initPosY1;
            float f30 = this.initPosY2;
            float f31 = this.height;
            float f32 = f24 + f30;
            this.particles[i].posX = randomFloat((f25 * f27) - (f27 / 2.0f), f28 - (f27 / 2.0f));
            this.particles[i].posY = randomFloat((f29 * f31) - (f31 / 2.0f), (f31 * f32) - (f31 / 2.0f));
            this.particles[i].posZ = randomInt(0, 0);
        }
        int[] iArr = this.textureIds;
        if (iArr.length > 1) {
            // frameLength here still holds the slot's previous value, since it is redrawn only
            // further down; when that is 0 the texture index is drawn again.
            if (this.particles[i].frameLength == 0) {
                this.particles[i].textureIndex = random.nextInt(iArr.length);
            }
        }
        Particle particle10 = this.particles[i];
        float f33 = this.movXMin;
        particle10.speedX = randomFloat(f33, this.movXMax);
        Particle particle11 = this.particles[i];
        float f34 = this.movYMin;
        particle11.speedY = randomFloat(f34, this.movYMax);
        Particle particle12 = this.particles[i];
        float f35 = this.movZMin;
        particle12.speedZ = randomFloat(f35, this.movZMax);
        // Particle flip mode 1 reverses horizontal speed and 2 vertical, so a particle starting
        // from the opposite edge travels back across; acceleration follows the same rule just
        // below.
        int i3 = this.particles[i].flipMode;
        if (i3 != 1) {
            if (i3 == 2) {
                Particle particle13 = this.particles[i];
                particle13.speedY = particle13.speedY * (-1.0f);
            }
        } else {
            Particle particle14 = this.particles[i];
            particle14.speedX = particle14.speedX * (-1.0f);
        }
        Particle particle15 = this.particles[i];
        float f36 = this.accXMin;
        particle15.accX = randomFloat(f36, this.accXMax);
        Particle particle16 = this.particles[i];
        float f37 = this.accYMin;
        particle16.accY = randomFloat(f37, this.accYMax);
        Particle particle17 = this.particles[i];
        float f38 = this.accZMin;
        particle17.accZ = randomFloat(f38, this.accZMax);
        int i4 = this.particles[i].flipMode;
        if (i4 != 1) {
            if (i4 == 2) {
                Particle particle18 = this.particles[i];
                particle18.accY = particle18.accY * (-1.0f);
            }
        } else {
            Particle particle19 = this.particles[i];
            particle19.accX = particle19.accX * (-1.0f);
        }
        // With rotate.loop set, the angles carry over from the slot's previous life and only the
        // rot values are redrawn.
        if (!this.rotateLoop) {
            this.particles[i].angleX = randomFloat(this.angleXMin, this.angleXMax);
            this.particles[i].angleY = randomFloat(0.0f, this.angleYMax);
            this.particles[i].angleZ = randomFloat(this.angleZMin, this.angleZMax);
        }
        this.particles[i].rotX = randomFloat(this.rotXMin, this.rotXMax);
        this.particles[i].rotY = randomFloat(0.0f, this.rotYMax);
        this.particles[i].rotZ = randomFloat(this.rotZMin, this.rotZMax);
        this.particles[i].red = randomFloat(this.filterRMin, this.filterRMax);
        this.particles[i].green = randomFloat(this.filterGMin, this.filterGMax);
        this.particles[i].blue = randomFloat(this.filterBMin, this.filterBMax);
        this.particles[i].opacity = randomFloat(this.opacityMin, this.opacityMax);
        // A value of 1 replaces the random tint with the light colour, while opacity stays random.
        if (this.useLightColor == 1) {
            this.particles[i].red = this.lightR;
            this.particles[i].green = this.lightG;
            this.particles[i].blue = this.lightB;
        }
        Particle particle20 = this.particles[i];
        particle20.frameLength = randomInt(this.flenMin, this.flenMax);
        Particle particle21 = this.particles[i];
        particle21.lifetime = randomInt(this.lifetimeMin, this.lifetimeMax);
        Particle particle22 = this.particles[i];
        int i5 = this.particles[i].lifetime;
        float f41 = this.fadeIn;
        // Fade times are fractions of this lifetime: lifetime 1500 with fadein 0.2 gives 300 ms,
        // and the default fadeout of 1 gives 1500.
        particle22.fadeInTime = (int) (i5 * f41);
        Particle particle23 = this.particles[i];
        int i6 = this.particles[i].lifetime;
        float f42 = this.fadeOut;
        particle23.fadeOutTime = (int) (i6 * f42);
        // A non-zero birthTime marks the slot as used. deathTime 0 means not yet expired, and
        // isExpired stamps it once.
        this.particles[i].birthTime = System.currentTimeMillis();
        this.particles[i].deathTime = 0L;
    }

    // True once the particle has outlived its lifetime or left the view; records when that was first seen.
    public final boolean isExpired(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = false;
        // With a positive lifetime, age in milliseconds decides. Otherwise the configured initPos
        // picks an edge: an unflipped particle expires a sixth of the extent past the opposite
        // edge, and a flipped one, which started on that opposite side, the same distance past the
        // configured start edge. For top with height 12 that is posY < -8 unflipped and posY > 8
        // flipped. Under full, user or touch such a particle never expires.
        if (this.particles[i].lifetime <= 0 ? "top".equals(this.initPos) ? this.particles[i].flipMode != 0 ? this.particles[i].posY > (this.height / 2.0f) + (this.height / 6.0f) : this.particles[i].posY < (-(this.height / 2.0f)) - (this.height / 6.0f) : "bottom".equals(this.initPos) ? this.particles[i].flipMode != 0 ? this.particles[i].posY < (-(this.height / 2.0f)) - (this.height / 6.0f) : this.particles[i].posY > (this.height / 2.0f) + (this.height / 6.0f) : "right".equals(this.initPos) ? this.particles[i].flipMode != 0 ? this.particles[i].posX > (this.width / 2.0f) + (this.width / 6.0f) : this.particles[i].posX < (-(this.width / 2.0f)) - (this.width / 6.0f) : "left".equals(this.initPos) && (this.particles[i].flipMode != 0 ? this.particles[i].posX < (-(this.width / 2.0f)) - (this.width / 6.0f) : this.particles[i].posX > (this.width / 2.0f) + (this.width / 6.0f)) : currentTimeMillis - this.particles[i].birthTime > this.particles[i].lifetime) {
            z = true;
        }
        // Only the first detection is recorded, so deathTime keeps the moment the particle ended
        // although this check repeats on each emission scan.
        if (z && this.particles[i].deathTime == 0) {
            this.particles[i].deathTime = System.currentTimeMillis();
        }
        return z;
    }

    /**
     * Reads assetDir/settings.ini as Java properties into the range fields and returns false on
     * any read or parse error; count and img have no default, so leaving either out fails the
     * load, and img is split on commas without trimming.
     */
    public final boolean loadSettings() {
        String str = this.assetDir;
        Context context = this.context;
        InputStream inputStream = null;
        try {
            try {
                inputStream = context.getAssets().open(str + "/settings.ini");
                Properties properties = new Properties();
                properties.load(inputStream);
                this.flipImage = true;
                this.flipMode = 1;
                this.count = Integer.parseInt(properties.getProperty("count"));
                this.sizeMin = Float.parseFloat(properties.getProperty("size.min", "1"));
                this.sizeMax = Float.parseFloat(properties.getProperty("size.max", "1"));
                this.initPos = properties.getProperty("initpos", "full");
                this.initPosX1 = Float.parseFloat(properties.getProperty("initpos.x1", "0"));
                this.initPosX2 = Float.parseFloat(properties.getProperty("initpos.x2", "0"));
                this.initPosY1 = Float.parseFloat(properties.getProperty("initpos.y1", "0"));
                this.initPosY2 = Float.parseFloat(properties.getProperty("initpos.y2", "0"));
                this.movXMin = Float.parseFloat(properties.getProperty("movx.min", "0"));
                this.movXMax = Float.parseFloat(properties.getProperty("movx.max", "0"));
                this.movYMin = Float.parseFloat(properties.getProperty("movy.min", "0"));
                this.movYMax = Float.parseFloat(properties.getProperty("movy.max", "0"));
                this.movZMin = Float.parseFloat(properties.getProperty("movz.min", "0"));
                this.movZMax = Float.parseFloat(properties.getProperty("movz.max", "0"));
                this.accXMin = Float.parseFloat(properties.getProperty("accx.min", "0"));
                this.accXMax = Float.parseFloat(properties.getProperty("accx.max", "0"));
                this.accYMin = Float.parseFloat(properties.getProperty("accy.min", "0"));
                this.accYMax = Float.parseFloat(properties.getProperty("accy.max", "0"));
                this.accZMin = Float.parseFloat(properties.getProperty("accz.min", "0"));
                this.accZMax = Float.parseFloat(properties.getProperty("accz.max", "0"));
                // Flags such as rotate.loop and flipimg count as set only for the exact value 1.
                this.rotateLoop = Integer.parseInt(properties.getProperty("rotate.loop", "0")) == 1;
                this.angleXMax = Float.parseFloat(properties.getProperty("anglex.max", "0"));
                this.angleXMin = Float.parseFloat(properties.getProperty("anglex.min", "0"));
                this.angleYMax = Float.parseFloat(properties.getProperty("angley.max", "0"));
                this.angleZMin = Float.parseFloat(properties.getProperty("anglez.min", "0"));
                this.angleZMax = Float.parseFloat(properties.getProperty("anglez.max", "0"));
                this.angleZMin = Float.parseFloat(properties.getProperty("anglez.min", "0"));
                this.rotXMax = Float.parseFloat(properties.getProperty("rotx.max", "0"));
                this.rotXMin = Float.parseFloat(properties.getProperty("rotx.min", "0"));
                this.rotYMax = Float.parseFloat(properties.getProperty("roty.max", "0"));
                this.rotZMin = Float.parseFloat(properties.getProperty("rotz.min", "0"));
                this.rotZMax = Float.parseFloat(properties.getProperty("rotz.max", "0"));
                this.rotZMin = Float.parseFloat(properties.getProperty("rotz.min", "0"));
                this.filterRMin = Float.parseFloat(properties.getProperty("filter.r.min", "1"));
                this.filterRMax = Float.parseFloat(properties.getProperty("filter.r.max", "1"));
                this.filterGMin = Float.parseFloat(properties.getProperty("filter.g.min", "1"));
                this.filterGMax = Float.parseFloat(properties.getProperty("filter.g.max", "1"));
                this.filterBMin = Float.parseFloat(properties.getProperty("filter.b.min", "1"));
                this.filterBMax = Float.parseFloat(properties.getProperty("filter.b.max", "1"));
                this.opacityMin = Float.parseFloat(properties.getProperty("opacity.min", "1"));
                this.opacityMax = Float.parseFloat(properties.getProperty("opacity.max", "1"));
                this.useLightColor = Integer.parseInt(properties.getProperty("filter.uselightcolor", "0"));
                this.flenMin = Integer.parseInt(properties.getProperty("flen.min", "0"));
                this.flenMax = Integer.parseInt(properties.getProperty("flen.max", "0"));
                this.lifetimeMin = Integer.parseInt(properties.getProperty("lifetime.min", "1000"));
                this.lifetimeMax = Integer.parseInt(properties.getProperty("lifetime.max", "2000"));
                this.emitDelayMin = Integer.parseInt(properties.getProperty("emitdelay.min", "30"));
                this.emitDelayMax = Integer.parseInt(properties.getProperty("emitdelay.max", "30"));
                this.emitNumMin = Integer.parseInt(properties.getProperty("emitnum.min", "-1"));
                this.emitNumMax = Integer.parseInt(properties.getProperty("emitnum.max", "-1"));
                this.rebirthDelayMin = Integer.parseInt(properties.getProperty("rebirthdelay.min", "0"));
                this.rebirthDelayMax = Integer.parseInt(properties.getProperty("rebirthdelay.max", "0"));
                this.touchEmit = Integer.parseInt(properties.getProperty("touchemit", "0"));
                this.blendFunc = Integer.parseInt(properties.getProperty("blendfunc", "1"));
                this.flipMode = Integer.parseInt(properties.getProperty("flipmode", "0"));
                this.flipImage = Integer.parseInt(properties.getProperty("flipimg", "0")) == 1;
                this.fadeIn = Float.parseFloat(properties.getProperty("fadein", "0"));
                this.fadeOut = Float.parseFloat(properties.getProperty("fadeout", "1"));
                this.imageNames = properties.getProperty("img").split(",");
                String property = properties.getProperty("snd", "");
                this.soundName = property;
                // The sound is optional: a file that cannot be opened or loaded is skipped and the
                // settings still load.
                if (property.length() > 0) {
                    try {
                        AssetFileDescriptor openFd = context.getAssets().openFd(str + "/" + this.soundName);
                        this.soundId = this.soundPool.load(openFd, 1);
                        openFd.close();
                    } catch (Exception unused) {
                    }
                }
                return true;
            } catch (Exception e) {
                e.toString();
                return false;
            }
        } finally {
            try {
                inputStream.close();
            } catch (Exception unused2) {
            }
        }
    }

    // Mode 0 loads the plain textures; mode 1 mirrors them horizontally, mode 2 vertically.
    public final boolean loadTextures(GL10 gl, int i) {
        try {
            if (i == 0) {
                this.textureIds = new int[this.imageNames.length];
                gl.glGenTextures(this.imageNames.length, this.textureIds, 0);
            } else {
                this.flippedTextureIds = new int[this.imageNames.length];
                gl.glGenTextures(this.imageNames.length, this.flippedTextureIds, 0);
            }
            // Both passes allocate these arrays afresh; the flipped pass fills them again with the
            // same sizes.
            this.imageWidths = new int[this.textureIds.length];
            this.imageHeights = new int[this.textureIds.length];
            int i3 = 0;
            while (true) {
                String[] strArr = this.imageNames;
                if (i3 >= strArr.length) {
                    return true;
                }
                if (i == 0) {
                    gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureIds[i3]);
                } else {
                    gl.glBindTexture(GL10.GL_TEXTURE_2D, this.flippedTextureIds[i3]);
                }
                // Nearest-neighbour minification, linear magnification and edge clamping; MODULATE
                // multiplies each texel by whatever colour is current when drawing.
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
                gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
                Context context = this.context;
                AssetManager assets = context.getAssets();
                String str = this.assetDir + "/" + strArr[i3];
                InputStream open = null;
                Bitmap decodeStream;
                try {
                    try {
                        open = assets.open(str);
                    } catch (Exception unused) {
                        // Any image that cannot be opened or decoded fails the whole pass.
                        return false;
                    }
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // RGB_565 keeps no alpha, so the texture gets no transparency from the
                        // image.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        decodeStream = BitmapFactory.decodeStream(open, null, options);
                    } catch (Exception unused2) {
                        return false;
                    }
                } finally {
                    try {
                        open.close();
                    } catch (IOException unused3) {
                    }
                }
                if (i == 0) {
                    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, decodeStream, 0);
                } else {
                    int width = decodeStream.getWidth();
                    int height = decodeStream.getHeight();
                    Matrix matrix = new Matrix();
                    if (i == 1) {
                        // Scaling by -1 and then shifting by the width maps x to width - x,
                        // keeping the mirrored image within the same bounds; mode 2 does the same
                        // on y.
                        matrix.postScale(-1.0f, 1.0f);
                        matrix.postTranslate(width, 0.0f);
                    } else if (i == 2) {
                        matrix.postScale(1.0f, -1.0f);
                        matrix.postTranslate(0.0f, height);
                    }
                    Bitmap createBitmap = Bitmap.createBitmap(decodeStream, 0, 0, width, height, matrix, false);
                    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, createBitmap, 0);
                    // The mirrored copy is released once uploaded; the decoded bitmap is read for
                    // its size below and then released too.
                    createBitmap.recycle();
                }
                this.imageWidths[i3] = decodeStream.getWidth();
                this.imageHeights[i3] = decodeStream.getHeight();
                decodeStream.recycle();
                i3++;
            }
        } catch (Exception unused5) {
            return false;
        }
    }

    /**
     * Does nothing while the previous thread is still alive; otherwise startTime is reset and
     * stopRequested cleared before the new thread starts, so both are in place when the updater
     * begins.
     */
    public final void startUpdateThread() {
        if (this.thread != null && this.thread.isAlive()) {
            return;
        }
        this.startTime = System.currentTimeMillis();
        Thread thread = new Thread(this.updater);
        this.thread = thread;
        this.stopRequested = false;
        thread.start();
    }
}
