/**
 * ParticleFrame is a plain data record for a particle animation frame.
 */
public final class ParticleFrame {

    /**
     * All fields are plain values with no validation or defaults beyond zero and null.
     */
    int emitterX;

    int emitterY;

    int emitterZ;

    int emitterRadius;

    public Asset texture;

    public int lifetime;

    int velocityX;

    int velocityY;

    int velocityZ;

    int gravity;

    int spawnRate;

    int maxCount;

    public int colorIndex;

    byte fadeMode;

    public int alphaCurve;
}
