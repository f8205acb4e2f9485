public final class TextUtil
{

	/**
	 * Underscores become spaces and each word starts with a capital.
	 */
	public static String formatName(String s)
	{
		char c[] = s.replace('_', ' ').toLowerCase().toCharArray();
		for(int i = 0; i < c.length; i++)
			if(i == 0 || c[i - 1] == ' ')
				c[i] = Character.toUpperCase(c[i]);
		return new String(c);
	}

	public static String mask(String s)
	{
		return "*".repeat(s.length());
	}
}
