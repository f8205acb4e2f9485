/**
 * SpriteFrame is a plain data record for a single sprite frame.
 */
public final class SpriteFrame {

    /**
     * All fields are plain values with no checks, kept exactly as assigned.
     */
    int offsetX;

    int offsetY;

    int stride;

    public Asset palette;

    public int paletteIndex;

    byte compression;

    public int dataLength;
}
