import java.awt.Color;
import java.awt.Graphics2D;

public final class Raster
{

	/**
	 * Blends a box into the bound buffer; alpha runs from 0 to 256.
	 */
	public static void fillRectAlpha(int x, int y, int w, int h, int colour, int alpha)
	{
		target.setColor(new Color(colour & 0xffffff | (alpha * 255 / 256) << 24, true));
		target.fillRect(x, y, w, h);
	}

	static Graphics2D target;
}
