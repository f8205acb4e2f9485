/*
 * Keeps the saved name and password pairs in a list and mirrors it to logins.dat in the client
 * cache folder. load replaces the list from the file. add, remove and removeAll change the list
 * and then rewrite the whole file, so after each change the file matches the list. After the
 * count, each entry is written as two modified-UTF strings.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public final class SavedLoginStore
{

	public static List<SavedLogin> getLogins()
	{
		return logins;
	}

	/**
	 * The file starts with the count of the logins that follow.
	 */
	public static void load()
	{
		logins = new ArrayList<>();
		// A missing file, or a null from readFile, leaves the list empty.
		byte b[] = file().exists() ? SavedLogin.readFile(file().getPath()) : null;
		if(b == null)
			return;
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
		try
		{
			// Arguments are evaluated left to right, so the first string read is the name and the
			// second the password, as save writes them. A file that ends early throws
			// EOFException, and the entries read before that are kept.
			for(int n = in.readInt(); n > 0; n--)
				logins.add(new SavedLogin(logins.size(), in.readUTF(), in.readUTF()));
		}
		catch(IOException e)
		{
			ClientEnv.reportError("saved logins: " + e);
		}
	}

	// A name that is saved already is not added again.
	public static void add(String username, String password)
	{
		for(SavedLogin login : logins)
			if(login.username.equals(username))
				return;
		// Each new entry takes the list's size as its index.
		logins.add(new SavedLogin(logins.size(), username, password));
		save();
	}

	public static void remove(SavedLogin login)
	{
		logins.remove(login);
		save();
	}

	public static void removeAll()
	{
		logins.clear();
		save();
	}

	private static void save()
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try
		{
			out.writeInt(logins.size());
			for(SavedLogin login : logins)
			{
				out.writeUTF(login.username);
				out.writeUTF(login.password);
			}
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
		// The whole file is written again from the list each time.
		SavedLogin.writeFile(file(), bytes.toByteArray());
	}

	private static File file()
	{
		return new File(ClientEnv.cacheDirectory(), "logins.dat");
	}

	public static List<SavedLogin> logins;
}
