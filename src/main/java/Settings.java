/*
 * Stores the remember-me flag, username and password from Client's static fields in settings.dat
 * under the cache folder, and reads them back into those fields at start.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class Settings
{

	/**
	 * The fields are read back one by one, in the order they are written.
	 */
	public static void save()
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try
		{
			out.writeBoolean(Client.rememberMe);
			out.writeUTF(Client.username);
			out.writeUTF(Client.password);
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
		SavedLogin.writeFile(file(), bytes.toByteArray());
	}

	public static void load()
	{
		// Without the file, the fields keep the values they already hold.
		byte b[] = file().exists() ? SavedLogin.readFile(file().getPath()) : null;
		if(b == null)
			return;
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
		try
		{
			// If the file ends early, the fields read before the failure keep their new values and
			// the rest stay as they were.
			Client.rememberMe = in.readBoolean();
			Client.username = in.readUTF();
			Client.password = in.readUTF();
		}
		catch(IOException e)
		{
			ClientEnv.reportError("settings: " + e);
		}
	}

	private static File file()
	{
		return new File(ClientEnv.cacheDirectory(), "settings.dat");
	}
}
