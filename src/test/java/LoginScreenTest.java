/*
 * Drives a real Client through its login screen in one process. A LoginServer thread listens on
 * the game port, the client draws into an off-screen image, and input is fed by setting the click
 * fields or calling keyPressed, then running one processCycle. Checks read pixels from that image
 * and the client's fields. Each test starts with no settings or saved-login files and with the
 * shared fields emptied, because those fields are static and outlive any Client.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LoginScreenTest
{

	static LoginServer server;
	static Thread serving;
	/**
	 * Screen positions in the tests are offsets from this centre: 765 / 2 = 382 and 503 / 2 = 251.
	 */
	final int centerX = Client.screenWidth / 2;
	final int centerY = Client.screenHeight / 2;
	final BufferedImage window = new BufferedImage(Client.screenWidth, Client.screenHeight, BufferedImage.TYPE_INT_RGB);
	String opened;
	Client client;

	static void startServer() throws Exception
	{
		// The server listens on the same port that login() connects to.
		server = new LoginServer(Client.GAME_PORT);
		(serving = new Thread(server)).start();
	}

	@BeforeAll
	static void beforeAll() throws Exception
	{
		startServer();
	}

	@AfterAll
	static void afterAll() throws Exception
	{
		server.close();
	}

	// A fresh start: no files, the fields empty, not logged in.
	@BeforeEach
	void start()
	{
		new File(ClientEnv.cacheDirectory(), "settings.dat").delete();
		new File(ClientEnv.cacheDirectory(), "logins.dat").delete();
		Client.rememberMe = false;
		Client.username = "";
		Client.password = "";
		restart();
	}

	void restart()
	{
		Client.loggedIn = false;
		// The notice is static, so it is cleared here; otherwise a greeting from an earlier test
		// could still be drawn.
		SavedLogin.notice = null;
		Settings.load();
		SavedLoginStore.load();
		// openUrl is overridden to record the address instead of opening a browser.
		client = new Client() {
			public void openUrl(String url)
			{
				opened = url;
			}
		};
		// All window output lands in this image; the first processCycle draws the login screen so
		// pixels can be checked right away.
		client.graphics = window.getGraphics();
		client.processCycle();
	}

	void click(int x, int y)
	{
		// Sets the fields as mousePressed would; processCycle clears clickType afterwards.
		client.clickType = 1;
		client.clickX = x;
		client.clickY = y;
		client.processCycle();
	}

	/**
	 * Each character goes in as a key event with VK_UNDEFINED but a real character, so keyPressed
	 * queues it; all of them are handled in the one cycle that follows.
	 */
	void type(String keys)
	{
		for(char c : keys.toCharArray())
			client.keyPressed(new KeyEvent(new Canvas(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		client.processCycle();
	}

	void enter(String name, String password)
	{
		// The fields are emptied first because typing appends to what they hold.
		Client.username = "";
		Client.password = "";
		// A click 85 pixels above centre focuses the name field, and the Tab in the typed text
		// then moves to the password field.
		click(centerX, centerY - 85);
		type(name + "\t" + password);
	}

	boolean painted(int x1, int y1, int x2, int y2, int rgb)
	{
		// Searches the box, both corners included, for any pixel of the colour, ignoring the alpha
		// byte.
		for(int x = x1; x <= x2; x++)
			for(int y = y1; y <= y2; y++)
				if((window.getRGB(x, y) & 0xffffff) == rgb)
					return true;
		return false;
	}

	@Test
	void drawsTheLoginScreen()
	{
		// The centre shows the title sprite's colour, so the background was drawn.
		assertEquals(0x2b2620, window.getRGB(centerX, centerY) & 0xffffff);
		assertTrue(painted(centerX + 85, centerY + 140, centerX + 180, centerY + 150, 0xB0AFAB), "Client version");
		assertTrue(painted(centerX - 160, centerY - 7, centerX - 80, centerY + 3, 0xB0AFAB), "Remember me?");
		assertTrue(painted(centerX + 90, centerY - 5, centerX + 177, centerY + 5, 0xB0AFAB), "Forgot password?");
		// Before a password is typed, no masked text shows in the password field's box.
		assertFalse(painted(centerX - 145, centerY - 37, centerX - 60, centerY - 27, 0xB0AFAB));
		enter("", "abc");
		assertTrue(painted(centerX - 145, centerY - 37, centerX - 60, centerY - 27, 0xB0AFAB), "masked password");
	}

	@Test
	void typingFillsTheFocusedFieldWithinItsCap()
	{
		click(centerX, centerY - 35);
		assertEquals(1, client.loginField);
		click(centerX, centerY - 85);
		assertEquals(0, client.loginField);
		type("abc\b\t");
		assertEquals("ab", Client.username);
		assertEquals(1, client.loginField);
		// 24 digits are typed and 20 kept, so the password field stops growing at 20 characters.
		type("123456789012345678901234");
		assertEquals("12345678901234567890", Client.password);
		click(centerX, centerY - 85);
		type("cd_efghijklmnop");
		// Typing appends to "ab" and the name is formatted and capped: "ab" + "cd_efghijk" gives
		// "Abcd Efghijk", 12 characters.
		assertEquals("Abcd Efghijk", Client.username);
	}

	@Test
	void logsInWithTheButtonOrEnter()
	{
		// The login button sits 30 below centre; with both fields empty it only asks for them.
		click(centerX, centerY + 30);
		assertEquals("Please enter a username and password.", client.loginMessage2);
		enter("new_player", "secret");
		click(centerX, centerY + 30);
		assertTrue(Client.loggedIn);
		assertEquals("", client.loginMessage2);
		restart();
		// A trailing '\n' presses Enter and logs in without the button.
		enter("new_player", "other\n");
		assertFalse(Client.loggedIn);
		assertEquals("Invalid username or password.", client.loginMessage1);
		// Six backspaces clear the previous attempt before the right password is typed.
		type("\b\b\b\b\b\bsecret\n");
		assertTrue(Client.loggedIn);
	}

	@Test
	void reportsAnUnreachableServer() throws Exception
	{
		// A closed socket may still take a connection until its thread leaves accept().
		server.close();
		serving.join();
		try
		{
			enter("nobody", "secret");
			click(centerX, centerY + 30);
		}
		finally
		{
			// Restarted in finally so that later tests have a server even if this one fails.
			startServer();
		}
		assertFalse(Client.loggedIn);
		assertEquals("The server could not be reached.", client.loginMessage2);
		// Only the failed connection counts, which gives one retry.
		assertEquals(1, client.loginRetries);
	}

	@Test
	void rememberMeIsSavedAndClearsTheFieldsWhenTurnedOff()
	{
		enter("remembered", "secret");
		// The remember-me box is 180 left of and 5 above centre; the first click ticks it and
		// draws the tick sprite's colour.
		click(centerX - 180, centerY - 5);
		assertTrue(Client.rememberMe);
		assertTrue(painted(centerX - 186, centerY - 13, centerX - 170, centerY, 0x3fa040), "tick");
		// Unticking also empties both fields.
		click(centerX - 180, centerY - 5);
		assertEquals("", Client.username);
		assertEquals("", Client.password);
		// Only the in-memory flag is set; restart reloads settings.dat and the flag comes back
		// false, so the file's value wins.
		Client.rememberMe = true;
		restart();
		assertFalse(Client.rememberMe);
		click(centerX - 180, centerY - 5);
		enter("remembered", "secret");
		// Logging in with the box ticked saves the settings, so after the restart the flag, name
		// and password are read back.
		click(centerX, centerY + 30);
		Client.username = "";
		Client.password = "";
		restart();
		assertTrue(Client.rememberMe);
		assertEquals("remembered", Client.username);
		assertEquals("secret", Client.password);
	}

	@Test
	void forgotPasswordOpensItsAddress()
	{
		// A click right of centre hits the forgot-password link, which opens its address and
		// leaves the message empty.
		click(centerX + 100, centerY);
		assertEquals("http://evergreen.example/forums/index.php?/forum/17-request-help/", opened);
		assertEquals("", client.loginMessage2);
	}

	@Test
	void savedLoginsLogInAreRemovedAndSurviveARestart()
	{
		click(centerX - 180, centerY - 5);
		enter("saved_one", "pw1");
		click(centerX, centerY + 30);
		restart();
		enter("saved_two", "pw2");
		click(centerX, centerY + 30);
		restart();
		assertEquals(2, SavedLoginStore.getLogins().size());
		// Saved logins are listed right of the form, each entry 47 pixels below the one before;
		// clicking the second logs in with it.
		click(centerX + 250, centerY - 68 + 47 + 30);
		assertTrue(Client.loggedIn);
		// The stored name is the formatted one typed into the field.
		assertEquals("Saved Two", Client.username);
		restart();
		// This spot removes the first entry, so after a reload "Saved Two" sits at index 0.
		click(centerX + 320, centerY - 68 + 30);
		restart();
		assertEquals("Saved Two", SavedLoginStore.getLogins().get(0).username);
		// This spot clears every saved login.
		click(centerX + 250, centerY - 62);
		restart();
		assertTrue(SavedLoginStore.getLogins().isEmpty());
	}

	@Test
	void greetsThePlayerOverTheLoggedInFrame()
	{
		enter("greeted", "pw");
		click(centerX, centerY + 30);
		// The notice slides in over several cycles, so 30 are run before its band and white text
		// are checked.
		for(int n = 0; n < 30; n++)
			client.processCycle();
		assertNotEquals(0, window.getRGB(10, 30) & 0xffffff);
		assertTrue(painted(400, 30, 764, 60, 0xffffff), "greeting");
		// By Notice's numbers, the alpha of 200 drops by 5 each tick after tick 200 and reaches 0
		// at tick 240, after which the pixel is black again.
		for(int n = 0; n < 300; n++)
			client.processCycle();
		assertEquals(0, window.getRGB(10, 30) & 0xffffff);
	}

	@Test
	void savedFilesReadBackOverAnOlderLongerFile()
	{
		Client.rememberMe = true;
		Client.username = "a_much_longer_name";
		Client.password = "a_much_longer_password";
		// Long values are written first and short ones later, so each later file is shorter than
		// the one it replaces and the old tail must not be read back.
		Settings.save();
		SavedLoginStore.add("first", "pw");
		SavedLoginStore.add("second", "pw");
		// Removing the first entry leaves only "second", and the file is rewritten with a count of
		// 1.
		SavedLoginStore.remove(SavedLoginStore.getLogins().get(0));
		Client.username = "b";
		Client.password = "c";
		Settings.save();
		Client.username = "";
		restart();
		assertEquals("b", Client.username);
		assertEquals("c", Client.password);
		assertEquals(1, SavedLoginStore.getLogins().size());
		assertEquals("second", SavedLoginStore.getLogins().get(0).username);
	}

	@Test
	void formatNameCapitalisesEachWord()
	{
		assertEquals("John Doe Smith", TextUtil.formatName("john_doe SMITH"));
	}
}
