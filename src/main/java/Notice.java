public final class Notice
{

	/**
	 * The text's right end starts past the right edge of the screen.
	 */
	public Notice(String text, int color)
	{
		this.text = text;
		this.color = color;
		x = Client.screenWidth + 300;
	}

	// The text slides left until it rests; after SHOW_TICKS the band fades out.
	public final void tick()
	{
		ticks++;
		x = Math.max(REST_X, x - STEP);
	}

	public final int getX()
	{
		return x;
	}

	public final int getAlpha()
	{
		return Math.max(0, ALPHA - Math.max(0, ticks - SHOW_TICKS) * FADE_STEP);
	}

	// Null once the band has faded out.
	public final String getText()
	{
		return getAlpha() > 0 ? text : null;
	}

	public final int getColor()
	{
		return color;
	}

	private static final int REST_X = Client.screenWidth - 20;
	private static final int STEP = 20;
	private static final int ALPHA = 200;
	private static final int SHOW_TICKS = 200;
	private static final int FADE_STEP = 5;
	private final String text;
	private final int color;
	private int x;
	private int ticks;
}
