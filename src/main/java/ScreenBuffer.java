import java.awt.Graphics;
import java.awt.image.BufferedImage;

public final class ScreenBuffer
{

	public ScreenBuffer(int width, int height)
	{
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
	}

	/**
	 * Makes this buffer the target of Raster, Sprite and BitmapFont drawing.
	 */
	public final void bind()
	{
		Raster.target = image.createGraphics();
	}

	public final void draw(int x, Graphics g, int y)
	{
		g.drawImage(image, x, y, null);
	}

	public final BufferedImage image;
}
