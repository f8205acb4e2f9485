public final class LoginScreen
{

	/**
	 * The ticker starts just inside the right edge at content index 0. contentSize is taken once
	 * from content.length.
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

	/**
	 * Draws one frame into a new title buffer, moves the ticker one step, then copies the buffer
	 * to the client graphics.
	 */
	public final void drawLoginScreen()
	{
		int i = Client.screenWidth / 2;
		int j = Client.screenHeight / 2;
		client.beginTitleFrame();
		client.prepareTitleFrame();
		(Client.titleBuffer = new ScreenBuffer(Client.screenWidth, Client.screenHeight)).bind();
		int k = client.drawCycle;
		Sprite views[] = Client.sprites;
		views[6].drawAlpha(Client.screenWidth / 2 - Client.sprites[6].width / 2, Client.screenHeight / 2 - Client.sprites[6].height / 2, 256);
		if(Client.rememberMe)
			Client.sprites[10].draw(i - 186, j - 13);
		scrollX--;
		tickDelay++;
		// Wraps once scrollX drops below minus (line length + 10). For a 24-character line that
		// means below -34. It then restarts past the right edge on the next line, going back to 0
		// after the last line.
		if(scrollX < -content[contentIndex].length() - 10)
		{
			scrollX = Client.screenWidth + 2;
			contentIndex++;
			if(contentIndex >= contentSize)
				contentIndex = 0;
		}
		Client.loginFont.drawText(true, i + 85, 0xB0AFAB, "Client version 3.9", j + 150);
		Client.loginFont.drawText(true, i - 160, 0xB0AFAB, "Remember me?", j + 3);
		Client.loginFont.drawText(true, i + 90, client.mouseWithin(i + 90, j - 4, i + 177, j + 5) ? 0xffffff : 0xB0AFAB, "Forgot password?", j + 5);
		// The caret shows only on the focused field, for 20 of every 40 loop cycles.
		Client.loginFont.drawText(true, i - 145, 0xB0AFAB, TextUtil.formatName(Client.username) + ((client.loginField == 0 & Client.loopCycle % 40 < 20) ? "|" : ""), j - 85);
		if(client.mouseWithin(i - 138, j - 37, i - 112, j - 11))
			Client.loginFont.drawText(true, i - 145, 0xB0AFAB, TextUtil.mask(Client.password) + ((client.loginField == 1 & Client.loopCycle % 40 < 20) ? "|" : ""), j - 27);
		else
			Client.loginFont.drawText(true, i - 145, 0xB0AFAB, TextUtil.mask(Client.password) + ((client.loginField == 1 & Client.loopCycle % 40 < 20) ? "|" : ""), j - 27);
		// When there is a first line, both lines are stacked at i + 4. Otherwise only the second
		// line is drawn, further left.
		if(client.loginMessage1.length() > 0)
		{
			Client.loginFont.drawMessage(0xB0AFAB, i + 4, client.loginMessage1, j + 85, true);
			Client.loginFont.drawMessage(0xB0AFAB, i + 4, client.loginMessage2, j + 100, true);
		} else
		{
			Client.loginFont.drawMessage(0xB0AFAB, i - 65, client.loginMessage2, j + 100, true);
		}
		k = client.drawCycle;
		Client.titleBuffer.draw(0, client.graphics, 0);
	}

	/**
	 * Handles this frame's clicks, then drains every queued key. Field 0 is the username and field
	 * 1 the password.
	 */
	public final void handleLoginInput()
	{
		int i = Client.screenWidth / 2;
		int j = Client.screenHeight / 2;
		int k = client.drawCycle;
		if(client.clickType == 1 && client.clickedWithin(i - 160, j - 99, i + 150, j - 72))
			client.loginField = 0;
		if(client.clickType == 1 && client.clickedWithin(i - 160, j - 50, i + 150, j - 23))
			client.loginField = 1;
		if(client.clickType == 1 && client.clickedWithin(i + 90, j - 4, i + 177, j + 5))
			client.openUrl("http://evergreen.example/forums/index.php?/forum/17-request-help/");
		if(client.clickType == 1 && client.clickedWithin(i - 188, j - 13, i - 165, j + 5))
		{
			Client.rememberMe = !Client.rememberMe;
			// Turning remember-me off clears the typed credentials before the setting is saved.
			if(!Client.rememberMe)
			{
				Client.username = "";
				Client.password = "";
			}
			Settings.save();
		}
		// Saved-login rows start at j - 68 and are 47 pixels apart. Each row's buttons span j4 +
		// 21 to j4 + 40.
		int j4 = j - 68;
		if(SavedLoginStore.logins != null)
		{
			for(int i5 = 0; i5 < SavedLoginStore.getLogins().size(); i5++)
			{
				SavedLogin login = (SavedLogin)SavedLoginStore.getLogins().get(i5);
				// A saved entry is used only when both its name and its password are non-empty.
				if(client.clickType == 1 && client.clickedWithin(i + 212, j4 + 21, i + 312, j4 + 40) && login.username.length() > 0 && login.password.length() > 0)
				{
					client.loginRetries = 0;
					if(Client.username != login.username || Client.password != login.password)
					{
						Client.username = login.username;
						Client.password = login.password;
					}
					client.login(login.username, login.password, false);
					// Returns after a successful login so no later click or key in this frame is
					// handled.
					if(Client.loggedIn)
						return;
				}
				if(client.clickType == 1 && client.clickedWithin(i + 315, j4 + 21, i + 330, j4 + 40))
					SavedLoginStore.remove(login);
				j4 += 47;
			}

			if(client.clickType == 1 && client.clickedWithin(i + 210, j - 67, i + 311, j - 57))
				SavedLoginStore.removeAll();
		}
		if(client.clickType == 1 && client.clickedWithin(i - 70, j + 7, i + 56, j + 52))
		{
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
		int l;
		// readKey returns -1 once no keys are queued.
		while((l = client.readKey(-796)) != -1) 
		{
			boolean flag = false;
			// flag marks a key from this printable set, and only such keys are appended. Tab, LF,
			// CR and backspace never enter the text.
			for(int j5 = 0; j5 < "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!\"\243$%^&*()-_=+[{]};:'@#~,<.>/?\\| ".length(); j5++)
			{
				if(l != "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!\"\243$%^&*()-_=+[{]};:'@#~,<.>/?\\| ".charAt(j5))
					continue;
				flag = true;
				break;
			}

			if(client.loginField == 0)
			{
				if(l == 8 && Client.username.length() > 0)
					Client.username = Client.username.substring(0, Client.username.length() - 1);
				// Tab, LF or CR moves focus from the username to the password.
				if(l == 9 || l == 10 || l == 13)
					client.loginField = 1;
				if(flag)
				{
					String s = Client.username;
					Client.username = (new StringBuilder(String.valueOf(s))).append((char)l).toString();
				}
				// The username is capped at 12 characters and reformatted when cut. The password
				// is capped at 20.
				if(Client.username.length() > 12)
					Client.username = TextUtil.formatName(Client.username.substring(0, 12));
				continue;
			}
			if(client.loginField == 1)
			{
				if(l == 8 && Client.password.length() > 0)
					Client.password = Client.password.substring(0, Client.password.length() - 1);
				// Tab, LF or CR in the password field logs in with the username as typed, not
				// reformatted.
				if(l == 9 || l == 10 || l == 13)
					client.login(Client.username, Client.password, false);
				if(flag)
				{
					String s1 = Client.password;
					Client.password = (new StringBuilder(String.valueOf(s1))).append((char)l).toString();
				}
				if(Client.password.length() > 20)
					Client.password = Client.password.substring(0, 20);
			}
		}
	}

	private final Client client;

	private int scrollX;
	private int tickDelay;

	private int screenState;
	private int worldIds[];
	private String worldNames[];
	private String content[];
	private int contentIndex;
	private int contentSize;
}
