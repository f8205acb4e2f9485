/**
 * FrameData is a plain data record for a single frame.
 */
public final class FrameData {

    /**
     * All fields are plain values with no checks, kept exactly as assigned.
     */
    int startX;

    int startY;

    int width;

    int height;

    int pivotOffset;

    public Asset primaryLayer;

    public Asset secondaryLayer;

    public int duration;

    byte blendMode;

    public int frameIndex;
}
