import java.io.File;

public final class ClientEnv
{

	/**
	 * The client's folder under the user's home, made when missing.
	 */
	public static String cacheDirectory()
	{
		File dir = new File(System.getProperty("user.home"), ".client_cache");
		dir.mkdirs();
		return dir.getPath();
	}

	public static void reportError(String s)
	{
		System.err.println("Error: " + s);
	}
}
