/**
 * TextureFrame is a plain data record for a single frame entry.
 */
public final class TextureFrame {

    /**
     * All fields are plain values with no checks, kept exactly as assigned.
     */
    int originX;

    int originY;

    int sliceWidth;

    int sliceHeight;

    int padding;

    public Asset layer;

    public int opacity;

    byte flags;

    public int atlasIndex;
}
