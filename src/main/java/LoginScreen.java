/**
 * Draws the login screen into a fresh screen buffer and turns clicks and key presses into changes
 * of the client's login state. drawLoginScreen renders the background, the remember-me tick, both
 * text fields with a blinking caret and the status messages, and it advances a scroll position
 * through the content lines. handleLoginInput sets the focused field, toggles remember-me, logs in
 * from a saved row or from the typed fields, and edits the focused field from queued keys. Both
 * methods read and write the static username, password and flags on Client, so changes made by
 * input show on the next draw.
 */
public final class LoginScreen
{

	/**
	 * scrollX starts two pixels left of the right edge. content and its cached length drive the
	 * rotation in drawLoginScreen.
	 */
	public LoginScreen(Client client) {
		scrollX = Client.screenWidth - 2;
		tickDelay = 0;
		screenState = -1;
		worldIds = new int[] {
			1, 2, 3, 4
		};
		worldNames = (new String[] {
			"Evergreen - Main world", "N/A", "Development World - Developers only", "Staff World - Staff member access only"
		});
		content = (new String[] {
			"Welcome to the Evergreen", "Vote every 12 hours for great rewards!", "Want to support Evergreen? Money me!"
		});
		contentIndex = 0;
		contentSize = content.length;
		this.client = client;
	}

	public final void drawLoginScreen()
	{
		int centerX = Client.screenWidth / 2;
		int centerY = Client.screenHeight / 2;
		client.beginTitleFrame();
		client.prepareTitleFrame();
		(Client.titleBuffer = new ScreenBuffer(Client.screenWidth, Client.screenHeight)).bind();
		// Subtracting half the sprite's width and height centres it on the screen.
		Client.sprites[6].drawAlpha(centerX - Client.sprites[6].width / 2, centerY - Client.sprites[6].height / 2, 256);
		if(Client.rememberMe)
			Client.sprites[10].draw(centerX - 186, centerY - 13);
		scrollX--;
		tickDelay++;
		// A line wraps once scrollX falls below minus its length minus 10. A 24-character line
		// wraps at -35: scrollX jumps to screenWidth + 2 and the index moves to the next line,
		// back to 0 after the last.
		if(scrollX < -content[contentIndex].length() - 10)
		{
			scrollX = Client.screenWidth + 2;
			contentIndex++;
			if(contentIndex >= contentSize)
				contentIndex = 0;
		}
		Client.loginFont.drawText(true, centerX + 85, 0xB0AFAB, "Client version 3.9", centerY + 150);
		Client.loginFont.drawText(true, centerX - 160, 0xB0AFAB, "Remember me?", centerY + 3);
		Client.loginFont.drawText(true, centerX + 90, client.mouseWithin(centerX + 90, centerY - 4, centerX + 177, centerY + 5) ? 0xffffff : 0xB0AFAB, "Forgot password?", centerY + 5);
		// The caret shows for 20 of every 40 loop cycles, and only on the focused field: 0 is the
		// username and 1 is the password.
		Client.loginFont.drawText(true, centerX - 145, 0xB0AFAB, TextUtil.formatName(Client.username) + ((client.loginField == 0 & Client.loopCycle % 40 < 20) ? "|" : ""), centerY - 85);
		if(client.mouseWithin(centerX - 138, centerY - 37, centerX - 112, centerY - 11))
			Client.loginFont.drawText(true, centerX - 145, 0xB0AFAB, TextUtil.mask(Client.password) + ((client.loginField == 1 & Client.loopCycle % 40 < 20) ? "|" : ""), centerY - 27);
		else
			Client.loginFont.drawText(true, centerX - 145, 0xB0AFAB, TextUtil.mask(Client.password) + ((client.loginField == 1 & Client.loopCycle % 40 < 20) ? "|" : ""), centerY - 27);
		// When there is a first line, both lines are stacked at centerX + 4. Otherwise only the
		// second line is drawn, further left.
		if(client.loginMessage1.length() > 0)
		{
			Client.loginFont.drawMessage(0xB0AFAB, centerX + 4, client.loginMessage1, centerY + 85, true);
			Client.loginFont.drawMessage(0xB0AFAB, centerX + 4, client.loginMessage2, centerY + 100, true);
		} else
		{
			Client.loginFont.drawMessage(0xB0AFAB, centerX - 65, client.loginMessage2, centerY + 100, true);
		}
		Client.titleBuffer.draw(0, client.graphics, 0);
	}

	public final void handleLoginInput()
	{
		int centerX = Client.screenWidth / 2;
		int centerY = Client.screenHeight / 2;
		// Every hit test below also requires clickType 1.
		if(client.clickType == 1 && client.clickedWithin(centerX - 160, centerY - 99, centerX + 150, centerY - 72))
			client.loginField = 0;
		if(client.clickType == 1 && client.clickedWithin(centerX - 160, centerY - 50, centerX + 150, centerY - 23))
			client.loginField = 1;
		if(client.clickType == 1 && client.clickedWithin(centerX + 90, centerY - 4, centerX + 177, centerY + 5))
			client.openUrl("http://evergreen.example/forums/index.php?/forum/17-request-help/");
		// Turning remember-me off also wipes the username and password. Settings are saved after
		// either change.
		if(client.clickType == 1 && client.clickedWithin(centerX - 188, centerY - 13, centerX - 165, centerY + 5))
		{
			Client.rememberMe = !Client.rememberMe;
			if(!Client.rememberMe)
			{
				Client.username = "";
				Client.password = "";
			}
			Settings.save();
		}
		// Saved-login rows start at centerY - 68 and are 47 pixels apart. Each row's buttons span
		// rowY + 21 to rowY + 40.
		int rowY = centerY - 68;
		if(SavedLoginStore.logins != null)
		{
			for(int index = 0; index < SavedLoginStore.getLogins().size(); index++)
			{
				SavedLogin login = SavedLoginStore.getLogins().get(index);
				// A saved row logs in only if both its username and password are non-empty. It
				// first copies them into the typed fields and resets loginRetries.
				if(client.clickType == 1 && client.clickedWithin(centerX + 212, rowY + 21, centerX + 312, rowY + 40) && login.username.length() > 0 && login.password.length() > 0)
				{
					client.loginRetries = 0;
					if(Client.username != login.username || Client.password != login.password)
					{
						Client.username = login.username;
						Client.password = login.password;
					}
					client.login(login.username, login.password, false);
					// A successful login ends handling at once, so later rows, buttons and keys
					// are not processed in this call.
					if(Client.loggedIn)
						return;
				}
				if(client.clickType == 1 && client.clickedWithin(centerX + 315, rowY + 21, centerX + 330, rowY + 40))
					SavedLoginStore.remove(login);
				// rowY advances for every row, clicked or not, so row n sits at centerY - 68 +
				// 47n. The second row is at centerY - 21.
				rowY += 47;
			}

			if(client.clickType == 1 && client.clickedWithin(centerX + 210, centerY - 67, centerX + 311, centerY - 57))
				SavedLoginStore.removeAll();
		}
		if(client.clickType == 1 && client.clickedWithin(centerX - 70, centerY + 7, centerX + 56, centerY + 52))
		{
			// With an empty field, only the second message line is set and the first is cleared,
			// which makes drawLoginScreen draw the message at its left position.
			if(Client.username.length() > 0 && Client.password.length() > 0)
			{
				client.loginRetries = 0;
				client.login(TextUtil.formatName(Client.username), Client.password, false);
				if(Client.loggedIn)
					return;
			} else
			{
				client.loginMessage1 = "";
				client.loginMessage2 = "Please enter a username and password.";
			}
		}
		int key;
		// Keys are read until readKey gives -1, so every pending key is handled in one call.
		while((key = client.readKey()) != -1) 
		{
			boolean printable = false;
			// printable marks a key from this printable set, and only such keys are appended. Tab,
			// LF, CR and backspace never enter the text.
			for(int charIndex = 0; charIndex < "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!\"\243$%^&*()-_=+[{]};:'@#~,<.>/?\\| ".length(); charIndex++)
			{
				if(key != "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!\"\243$%^&*()-_=+[{]};:'@#~,<.>/?\\| ".charAt(charIndex))
					continue;
				printable = true;
				break;
			}

			if(client.loginField == 0)
			{
				if(key == 8 && Client.username.length() > 0)
					Client.username = Client.username.substring(0, Client.username.length() - 1);
				// After focus moves to the password, continue stops this same key from also being
				// applied to the password branch.
				if(key == 9 || key == 10 || key == 13)
					client.loginField = 1;
				if(printable)
				{
					Client.username += (char)key;
				}
				// A name longer than 12 characters is cut to 12 and passed through formatName
				// again.
				if(Client.username.length() > 12)
					Client.username = TextUtil.formatName(Client.username.substring(0, 12));
				continue;
			}
			if(client.loginField == 1)
			{
				if(key == 8 && Client.password.length() > 0)
					Client.password = Client.password.substring(0, Client.password.length() - 1);
				if(key == 9 || key == 10 || key == 13)
					client.login(Client.username, Client.password, false);
				if(printable)
				{
					Client.password += (char)key;
				}
				// The password is capped at 20 characters by truncation.
				if(Client.password.length() > 20)
					Client.password = Client.password.substring(0, 20);
			}
		}
	}

	private final Client client;

	/**
	 * Decremented on each draw and reset to screenWidth + 2 when a line wraps.
	 */
	private int scrollX;
	private int tickDelay;

	private int screenState;
	private int worldIds[];
	private String worldNames[];
	/**
	 * contentIndex selects the current line and always stays below contentSize.
	 */
	private String content[];
	private int contentIndex;
	private int contentSize;
}
