/*
 * Holds one saved login (slot, username and password) alongside static helpers for a single
 * on-screen notice, whole-file reads and writes, and a persistent random seed. showNotice replaces
 * the notice, and drawNotice paints it and ticks it on each call. loadSeed repairs every seed
 * location and reads the seed from the oldest existing file, or creates one with SecureRandom. It
 * then rewrites each file that does not already hold that seed.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class SavedLogin
{

	public SavedLogin(int slot, String username, String password)
	{
		this.slot = slot;
		this.username = username;
		this.password = password;
	}

	public static void showNotice(String text, int color)
	{
		System.out.println(text + " _ " + color);
		notice = new Notice(text, color);
	}

	public static void drawNotice()
	{
		if(notice == null)
			return;
		Raster.fillRectAlpha(0, 20, Client.screenWidth, 50, notice.getColor(), notice.getAlpha());
		BitmapFont font = Client.noticeFont;
		String text = notice.getText();
		int x = notice.getX();
		if(text != null)
		{
			BitmapFont.setColors(0xffffff, 0);
			// Subtracting the text width right-aligns the text so it ends at the notice's x. tick
			// runs even when the text is null.
			font.drawText(text, x - font.getTextWidth(text), 52);
		}
		notice.tick();
	}

	public static void writeFile(File f, byte b[])
	{
		try
		{
			// Mode "rw" writes from offset 0 without truncating, so the file is cut to b.length
			// after the write. Errors are printed, not thrown.
			RandomAccessFile file = new RandomAccessFile(f, "rw");
			try
			{
				file.write(b);
				file.setLength(b.length);
			}
			finally
			{
				file.close();
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	public static byte[] readFile(String f)
	{
		try
		{
			RandomAccessFile file = new RandomAccessFile(f, "r");
			try
			{
				// The whole file is mapped read-only. If the buffer has no backing array, its
				// bytes are copied out. Any error is printed and null is returned.
				ByteBuffer mbb = file.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
				if(mbb.hasArray())
					return mbb.array();
				byte b[] = new byte[mbb.remaining()];
				mbb.get(b);
				return b;
			}
			finally
			{
				file.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static long readSeed(File file) throws IOException
	{
		try(DataInputStream dis = new DataInputStream(new FileInputStream(file)))
		{
			// Reads the first 8 bytes as a big-endian long. A shorter file raises EOFException,
			// which is an IOException.
			return dis.readLong();
		}
	}

	// Keeps one random seed in every known location; the oldest existing file decides the value.
	public static long loadSeed()
	{
		String cacheDir = ClientEnv.cacheDirectory();
		String osName = System.getProperty("os.name");
		List<File> files = new ArrayList<>();
		files.add(new File(cacheDir, "venran.dat"));
		files.add(new File(System.getProperty("user.home"), "venkey.dat"));
		if(osName != null && osName.toLowerCase().contains("win"))
			files.add(new File(System.getenv("APPDATA") + "/Dark-AsylumCache/", "venran.dat"));
		for(File file : files)
		{
			File parent = file.getParentFile();
			// A plain file standing where the directory belongs is deleted so that mkdirs can
			// create the directory.
			if(parent.exists() && !parent.isDirectory())
				parent.delete();
			if(!parent.exists())
				parent.mkdirs();
			// A file that is not exactly 8 bytes is deleted, so only a single stored long can
			// count as a seed.
			if(file.exists() && file.length() != 8L)
				file.delete();
			if(file.exists() && !file.canRead())
				file.setReadable(true);
			if(file.exists() && !file.canWrite())
				file.setWritable(true);
		}

		File oldest = null;
		for(File file : files)
		{
			// The comparison is strict, so on equal timestamps the earlier file in the list is
			// kept.
			if(file.exists() && (oldest == null || oldest.lastModified() > file.lastModified()))
				oldest = file;
		}

		long seed = 0L;
		try
		{
			seed = oldest == null ? (new SecureRandom()).nextLong() : readSeed(oldest);
		}
		catch(IOException ioexception)
		{
			// A failed read of the chosen file throws an unchecked exception rather than falling
			// back to a new seed.
			throw new RuntimeException();
		}
		for(File file : files)
		{
			boolean rewrite = true;
			// Missing or unreadable files are rewritten. A failed write is printed and the loop
			// goes on to the next file.
			if(file.exists())
				try
				{
					if(readSeed(file) == seed)
						rewrite = false;
				}
				catch(IOException ioexception) { }
			if(rewrite)
				try(DataOutputStream dos = new DataOutputStream(new FileOutputStream(file)))
				{
					dos.writeLong(seed);
				}
				catch(IOException ioexception)
				{
					ioexception.printStackTrace();
				}
		}
		return seed;
	}

	public int slot;
	public int order;
	public String username;
	public String password;
	/**
	 * Only one notice exists at a time; drawNotice returns at once while it is null.
	 */
	static Notice notice;
}
