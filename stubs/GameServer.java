// Stand-in for the game's servers, which are not rebuilt. The push server on <port> (the port of
// Logview.ini) prints each 101-byte login and answers it with the 265-byte frame
// [length 4][cmd 1][push length 4][message in GB2312][0], low byte first, carrying <message>;
// the Logview server on 9800 prints each request line and answers 200.
// Run: java stubs/GameServer.java <port> "<message>"
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GameServer 
{
	public static void main(String[] args) throws Exception 
	{
		int port = Integer.parseInt(args[0]);
		byte[] text = args[1].getBytes("GB2312");
		InetAddress loopback = InetAddress.getLoopbackAddress();

		HttpServer logview = HttpServer.create(new InetSocketAddress(loopback, 9800), 0);
		logview.createContext("/", exchange -> {
			System.out.println("Logview: " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
					+ " " + exchange.getProtocol());
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("ok".getBytes());
			exchange.close();
		});
		logview.start();

		try (ServerSocket push = new ServerSocket(port, 50, loopback)) 
		{
			System.out.println("push server on " + port + ", Logview server on 9800");
			while (true) 
			{
				try (Socket contact = push.accept()) 
				{
					byte[] login = new byte[101];
					new DataInputStream(contact.getInputStream()).readFully(login);
					ByteBuffer in = ByteBuffer.wrap(login).order(ByteOrder.LITTLE_ENDIAN);
					System.out.println("login: length " + in.getShort() + ", cmd " + in.get() + ", length "
							+ in.getShort() + ", name " + new String(login, 69, 32, "GB2312").trim());
					contact.getOutputStream().write(ByteBuffer.allocate(265).order(ByteOrder.LITTLE_ENDIAN)
							.putInt(265).put((byte) 1).putInt(text.length + 1).put(text).array());
				}
			}
		}
	}
}
