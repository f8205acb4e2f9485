import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * A plain stand-in for the game's login server, which is not part of this code. It listens on
 * 127.0.0.1 and answers Client.login: a name's first login registers it with that password, later
 * logins succeed only with the same password. Names match in their display form. Accounts are
 * kept in memory.
 */
public final class LoginServer implements Runnable
{

	public static void main(String args[]) throws IOException
	{
		LoginServer server = new LoginServer(args.length > 0 ? Integer.parseInt(args[0]) : Client.GAME_PORT);
		System.out.println("Listening on 127.0.0.1:" + server.socket.getLocalPort());
		server.run();
	}

	public LoginServer(int port) throws IOException
	{
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	// Serves one login a connection until closed.
	public void run()
	{
		while(!socket.isClosed())
			try(Socket s = socket.accept())
			{
				DataInputStream in = new DataInputStream(s.getInputStream());
				String name = in.readUTF();
				String password = in.readUTF();
				long seed = in.readLong();
				String known = accounts.putIfAbsent(TextUtil.formatName(name), password);
				boolean ok = known == null || known.equals(password);
				System.out.println("Login " + name + " (seed " + seed + "): " + (ok ? "accepted" : "wrong password"));
				s.getOutputStream().write(ok ? Client.LOGIN_OK : Client.WRONG_PASSWORD);
			}
			catch(IOException e)
			{
				if(!socket.isClosed())
					e.printStackTrace();
			}
	}

	public void close() throws IOException
	{
		socket.close();
	}

	private final ServerSocket socket;
	private final Map<String, String> accounts = new HashMap<>();
}
