/**
 * SpriteDefinition describes a model that can be attached to an entity: its frames, scale and offsets.
 */
public final class SpriteDefinition {

    public static SpriteDefinition[] sprites;

    public AnimationSequence frames;

    /**
     * 128 means unscaled.
     */
    public int scaleX = 128;

    public int scaleY = 128;

    public int offsetX;

    public int offsetY;

    /**
     * Set by whoever makes the definition; null when it has none.
     */
    public RenderModel model;

    public RenderModel buildModel() {
        return model;
    }
}
