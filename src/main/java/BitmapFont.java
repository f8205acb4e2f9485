/*
 * Draws strings with an AWT font into Raster.target, which is the graphics of the ScreenBuffer
 * bound last, so a buffer must be bound before any text is drawn. Colours are 0xRRGGBB ints, and a
 * shadow colour below zero turns the shadow off. Calls either give their colours each time or use
 * the static pair stored by setColors.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;

public final class BitmapFont
{

	public BitmapFont(Font font)
	{
		this.font = font;
	}

	public final void drawText(boolean shadow, int x, int colour, String text, int y)
	{
		// The boolean picks a black shadow (0) or none (-1), since draw skips any shadow below
		// zero.
		draw(text, x, y, colour, shadow ? 0 : -1);
	}

	public final void drawMessage(int colour, int x, String text, int y, boolean shadow)
	{
		drawText(shadow, x, colour, text, y);
	}

	/**
	 * Sets the colours of drawText(text, x, y); a shadow of -1 draws none.
	 */
	public static void setColors(int colour, int shadow)
	{
		textColour = colour;
		shadowColour = shadow;
	}

	public final void drawText(String text, int x, int y)
	{
		draw(text, x, y, textColour, shadowColour);
	}

	public final int getTextWidth(String text)
	{
		// Measures with an identity transform, no antialiasing and no fractional metrics, then
		// rounds up, so a width of 40.2 pixels gives 41.
		return (int)Math.ceil(font.getStringBounds(text, new FontRenderContext(null, false, false)).getWidth());
	}

	// The shadow is drawn one pixel down and right, under the text.
	private void draw(String text, int x, int y, int colour, int shadow)
	{
		Graphics2D g = Raster.target;
		g.setFont(font);
		if(shadow >= 0)
		{
			g.setColor(new Color(shadow));
			g.drawString(text, x + 1, y + 1);
		}
		g.setColor(new Color(colour));
		g.drawString(text, x, y);
	}

	private final Font font;
	/**
	 * Until setColors is called, drawText(text, x, y) draws white with no shadow.
	 */
	private static int textColour = 0xffffff;
	private static int shadowColour = -1;
}
