/*
 * Runs the client window. main loads the settings and saved logins, builds a frame whose canvas
 * feeds mouse and key events into one Client, and then calls processCycle about every 20 ms. AWT's
 * event thread writes the click, the pointer position and the key queue, and the loop thread reads
 * them. Before login the LoginScreen reads that input and draws. login() talks to the game server
 * over a socket and, on success, sets loggedIn, so later cycles draw the welcome notice on a fresh
 * buffer instead.
 */
import java.awt.Canvas;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayDeque;

public class Client extends MouseAdapter implements KeyListener
{

	public static void main(String args[])
	{
		// Settings load first because they fill username, password and rememberMe before the login
		// screen shows them.
		Settings.load();
		SavedLoginStore.load();
		Client client = new Client();
		Canvas canvas = new Canvas();
		canvas.setPreferredSize(new Dimension(screenWidth, screenHeight));
		canvas.addMouseListener(client);
		canvas.addMouseMotionListener(client);
		canvas.addKeyListener(client);
		// Tab is a login key, so AWT must not take it for focus traversal.
		canvas.setFocusTraversalKeysEnabled(false);
		Frame frame = new Frame("Client");
		frame.add(canvas);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		frame.setResizable(false);
		frame.pack();
		frame.setVisible(true);
		canvas.requestFocus();
		// The loop draws through this Graphics, so it is taken after pack has made the canvas
		// displayable; before that, getGraphics returns null.
		client.graphics = canvas.getGraphics();
		while(true)
		{
			client.processCycle();
			try
			{
				// With a 20 ms sleep the loop runs at most about 50 cycles a second; an interrupt
				// ends main.
				Thread.sleep(20);
			}
			catch(InterruptedException e)
			{
				return;
			}
		}
	}

	/**
	 * One loop cycle: the login screen until logged in, then the logged-in frame with the notice
	 * over it. The cycle's click is cleared once its input is handled.
	 */
	public final void processCycle()
	{
		loopCycle++;
		if(!loggedIn)
		{
			loginScreen.handleLoginInput();
			loginScreen.drawLoginScreen();
		} else
		{
			(titleBuffer = new ScreenBuffer(screenWidth, screenHeight)).bind();
			SavedLogin.drawNotice();
			titleBuffer.draw(0, graphics, 0);
		}
		// Clearing here lets a click act for one cycle only; clickX and clickY keep their old
		// values.
		clickType = 0;
	}

	/**
	 * Sends the name, the password and the seed to the game server and reads one response code.
	 */
	public void login(String name, String pass, boolean reconnecting)
	{
		int code;
		// try-with-resources closes the socket on every path, including after the read.
		try(Socket socket = new Socket(ServerConfig.servers[0], GAME_PORT))
		{
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeUTF(name);
			out.writeUTF(pass);
			// The server gets two length-prefixed modified-UTF strings, then the seed as eight
			// big-endian bytes.
			out.writeLong(SavedLogin.loadSeed());
			out.flush();
			// read() gives one byte from 0 to 255, or -1 if the server closes without answering,
			// and -1 then falls to the unexpected-response message.
			code = socket.getInputStream().read();
		}
		catch(IOException e)
		{
			loginMessage1 = "Error connecting to server.";
			loginMessage2 = "The server could not be reached.";
			// Only a failed connection counts as a retry; a wrong password does not.
			loginRetries++;
			return;
		}
		if(code != LOGIN_OK)
		{
			loginMessage1 = code == WRONG_PASSWORD ? "Invalid username or password." : "Unexpected server response.";
			loginMessage2 = "Please try again.";
			return;
		}
		loggedIn = true;
		loginMessage1 = "";
		loginMessage2 = "";
		SavedLogin.showNotice("Welcome, " + TextUtil.formatName(name) + "!", 0x3a6ea5);
		// With remember me on, the fields go to settings.dat and the pair joins the saved logins,
		// unless that name is saved already.
		if(rememberMe)
		{
			Settings.save();
			SavedLoginStore.add(name, pass);
		}
	}

	public void openUrl(String url)
	{
		try
		{
			// Without desktop browsing it falls back to xdg-open; any failure, a bad URI included,
			// is only reported to stderr.
			if(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				Desktop.getDesktop().browse(new URI(url));
			else
				new ProcessBuilder("xdg-open", url).start();
		}
		catch(Exception e)
		{
			ClientEnv.reportError("Cannot open " + url + ": " + e);
		}
	}

	public final void beginTitleFrame()
	{
		drawCycle++;
	}

	/**
	 * The title art is missing, so the sprites are plain placeholders.
	 */
	public final void prepareTitleFrame()
	{
		// Runs once: a non-null loginFont marks that the sprites and fonts exist.
		if(loginFont != null)
			return;
		sprites[6] = new Sprite(700, 360, 0x2b2620);
		sprites[10] = new Sprite(18, 18, 0x3fa040);
		loginFont = new BitmapFont(new Font(Font.SANS_SERIF, Font.BOLD, 12));
		noticeFont = new BitmapFont(new Font(Font.SANS_SERIF, Font.BOLD, 16));
	}

	public final boolean clickedWithin(int x1, int y1, int x2, int y2)
	{
		// The edges count as inside, so a box from 10 to 20 takes clicks at both 10 and 20.
		return clickX >= x1 && clickX <= x2 && clickY >= y1 && clickY <= y2;
	}

	public final boolean mouseWithin(int x1, int y1, int x2, int y2)
	{
		return mouseX >= x1 && mouseX <= x2 && mouseY >= y1 && mouseY <= y2;
	}

	// Returns -1 once no key is queued.
	public final int readKey()
	{
		// keys is filled on the event thread and drained on the loop thread, so both sides lock
		// it.
		synchronized(keys)
		{
			Integer key = keys.poll();
			return key == null ? -1 : key;
		}
	}

	public final void keyPressed(KeyEvent e)
	{
		// Only keys that have a character are queued, so arrows and Shift are dropped; Tab,
		// Backspace and Enter arrive as '\t', '\b' and '\n'.
		if(e.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
			synchronized(keys)
			{
				keys.add((int)e.getKeyChar());
			}
	}

	public final void keyReleased(KeyEvent e)
	{
	}

	public final void keyTyped(KeyEvent e)
	{
	}

	public final void mousePressed(MouseEvent e)
	{
		// Only the left button sets a click.
		if(e.getButton() != MouseEvent.BUTTON1)
			return;
		clickX = e.getX();
		clickY = e.getY();
		clickType = 1;
	}

	public final void mouseMoved(MouseEvent e)
	{
		mouseX = e.getX();
		mouseY = e.getY();
	}

	public final void mouseDragged(MouseEvent e)
	{
		// Dragging still moves the pointer, so hover tracking keeps up while a button is held.
		mouseMoved(e);
	}

	public static final int GAME_PORT = 43594;
	public static final int LOGIN_OK = 2;
	public static final int WRONG_PASSWORD = 3;
	public static final int screenWidth = 765;
	public static final int screenHeight = 503;
	public static ScreenBuffer titleBuffer;
	public static final Sprite sprites[] = new Sprite[11];
	public static boolean rememberMe;
	public static BitmapFont loginFont;
	public static BitmapFont noticeFont;
	public static String username = "";
	public static String password = "";
	public static int loopCycle;
	public static boolean loggedIn;
	public Graphics graphics;
	public int drawCycle;
	public int loginField;
	public String loginMessage1 = "";
	public String loginMessage2 = "";
	public int loginRetries;
	/**
	 * These are volatile because the event thread writes them while the loop thread reads them.
	 */
	public volatile int clickType;
	public volatile int clickX;
	public volatile int clickY;
	/**
	 * -1 until the first move, which keeps the pointer outside any box that starts at 0.
	 */
	private volatile int mouseX = -1;
	private volatile int mouseY = -1;
	private final ArrayDeque<Integer> keys = new ArrayDeque<>();
	private final LoginScreen loginScreen = new LoginScreen(this);
}
