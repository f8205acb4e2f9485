import java.awt.Color;

/**
 * A plain stand-in for the renderer's colour table; the renderer is not part of this code. It
 * gives each frame value a colour of its own hue.
 */
public final class ColorLookup {

    public static int lookup(int value) {
        return Color.HSBtoRGB((value & 63) / 64f, 0.6f, 0.8f) & 0xffffff;
    }
}
