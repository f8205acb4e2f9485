/*
 * Checks SavedLogin's file helpers: writeFile replaces a file's whole contents, readFile gives
 * null for a missing file, and loadSeed keeps one seed in both a cache-folder file and a
 * home-folder file.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SavedLoginFilesTest
{

	@TempDir
	File dir;

	static long seedIn(File f) throws IOException
	{
		// The first eight bytes of the file are read as one big-endian long, ByteBuffer's default
		// order.
		return ByteBuffer.wrap(Files.readAllBytes(f.toPath())).getLong();
	}

	@Test
	void writeFileCutsAnOlderLongerFile()
	{
		File f = new File(dir, "data");
		SavedLogin.writeFile(f, new byte[] {1, 2, 3, 4});
		SavedLogin.writeFile(f, new byte[] {9, 8});
		assertArrayEquals(new byte[] {9, 8}, SavedLogin.readFile(f.getPath()));
		assertNull(SavedLogin.readFile(new File(dir, "missing").getPath()));
	}

	@Test
	void loadSeedKeepsOneSeedInEveryLocationAndTheOldestFileDecides() throws IOException
	{
		File cache = new File(ClientEnv.cacheDirectory(), "venran.dat");
		File home = new File(System.getProperty("user.home"), "venkey.dat");
		cache.delete();
		home.delete();
		long seed = SavedLogin.loadSeed();
		// A second call returns the same seed, so it is read back and not made again.
		assertEquals(seed, SavedLogin.loadSeed());
		assertEquals(seed, seedIn(cache));
		assertEquals(seed, seedIn(home));

		// The home copy gets seed + 1 and is made 60000 ms, one minute, older than the cache copy;
		// the older file decides, and its value is copied into the cache file.
		Files.write(home.toPath(), ByteBuffer.allocate(8).putLong(seed + 1).array());
		home.setLastModified(cache.lastModified() - 60000);
		assertEquals(seed + 1, SavedLogin.loadSeed());
		assertEquals(seed + 1, seedIn(cache));
	}
}
