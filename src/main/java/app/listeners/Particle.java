package app.listeners;

/**
 * One slot of an effect's particle pool. ParticleEmitter sets it on each rebirth, the update loop moves
 * it and GlRenderer draws it while it is born (birthTime) and not yet dead (deathTime 0).
 */
public final class Particle {
    public float size;
    public float baseSize;
    public int textureIndex;
    public int flipMode;
    public float posX;
    public float posY;
    public float posZ;
    public float speedX;
    public float speedY;
    public float speedZ;
    public float accX;
    public float accY;
    public float accZ;
    public float angleX;
    public float angleY;
    public float angleZ;
    public float rotX;
    public float rotY;
    public float rotZ;
    public float red;
    public float green;
    public float blue;
    public float opacity;
    /* Milliseconds per image of the frame animation; 0 shows one image. */
    public int frameLength;
    /* Milliseconds; 0 or less ends the particle by position instead. */
    public int lifetime;
    public int fadeInTime;
    public int fadeOutTime;
    public long birthTime;
    public long deathTime;
}
