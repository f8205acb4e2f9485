/**
 * AnimatedEntity is the base of an entity that builds its model for the current animation frame.
 * A new entity has no sequence, no secondary sequence and no attached model.
 */
public abstract class AnimatedEntity {

    public abstract boolean isReady();

    public abstract RenderModel buildRender();

    public int sequenceIndex = -1;

    public int sequenceMode;

    public int frameIndex;

    public int secondarySequence = -1;

    public int secondaryFrame;

    public int lastSequence = -1;

    public int spriteSetIndex = -1;

    public int spriteIndex = -1;

    public int baseOffset;

    /**
     * The attributes of the last base model built.
     */
    public int modelAttr;
}
