/*
 * Holds a solid-colour image and draws it into Raster.target, the graphics of the buffer bound
 * last, either opaque or blended.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public final class Sprite
{

	/**
	 * A blank sprite of one plain colour.
	 */
	public Sprite(int width, int height, int colour)
	{
		this.width = width;
		this.height = height;
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(colour));
		g.fillRect(0, 0, width, height);
		g.dispose();
	}

	public final void draw(int x, int y)
	{
		Raster.target.drawImage(image, x, y, null);
	}

	// Alpha runs from 0 to 256.
	public final void drawAlpha(int x, int y, int alpha)
	{
		Composite old = Raster.target.getComposite();
		// The composite takes 0.0 to 1.0, so the capped alpha is divided by 256: 128 draws at half
		// strength. The old composite is restored afterwards so later drawing stays opaque.
		Raster.target.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.min(alpha, 256) / 256f));
		draw(x, y);
		Raster.target.setComposite(old);
	}

	public final int width;
	public final int height;
	private final BufferedImage image;
}
