/*
 * Drives the push service through Device from a boot broadcast and plays both servers on this
 * machine: answer takes one contact on 9801 and replies with a frame, and http serves BODY and
 * queues each request URI. Checks read the service's files and notifications; to get another
 * contact, a test writes OLD_TIME into mytime.txt.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The push service as the device runs it; this test plays the push server (the port of the
 * assets' Logview.ini) and the Logview server (9800) on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class NodifyServiceGBSGTest 
{
	/**
	 * Ten thousand bytes, served for every path but /missing.
	 */
	private static final byte[] BODY = "0123456789".repeat(1000).getBytes();
	/**
	 * A last contact time far more than 24 hours back, written to make the worker contact again.
	 */
	private static final String OLD_TIME = "2013-01-01 00:00:00";
	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Filled on the HTTP handler thread and drained by the test thread.
	 */
	private final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
	private Device device;
	private NotificationManager nm;

	@Before
	public void setUp() throws Exception 
	{
		device = new Device();
		nm = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void tearDown() throws Exception 
	{
		Device.endProcess();
	}

	@Test
	public void bootAndEachTimeTickStartTheService() 
	{
		device.broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertStarted();
		// The tick receiver is registered by a created service, and the boot's start is cleared so
		// the check sees only the tick's.
		Robolectric.buildService(NodifyServiceGBSG.class).create();
		shadowOf(device.app).clearStartedServices();
		device.broadcast(Intent.ACTION_TIME_TICK);
		assertStarted();
	}

	@Test
	public void startUpCopiesTheAssetsAndStartsTheWorker() throws Exception 
	{
		try (ServerSocket push = new ServerSocket(9801)) 
		{
			device.boot();
			// An empty reply just ends the contact; by then the assets are copied and mytime.txt
			// exists.
			answer(push, new byte[0]);
			assertEquals("[configInfo]\nip=127.0.0.1\nport=9801\n", read("Logview.ini"));
			assertTrue(new File(device.app.getFilesDir(), "mytime.txt").exists());
		}
	}

	@Test
	public void missingPortStopsTheStartBeforeTheWorker() throws Exception 
	{
		write("Logview.ini", "[configInfo]\nip=127.0.0.1\n");
		device.boot();
		assertFalse(new File(device.app.getFilesDir(), "mytime.txt").exists());
	}

	@Test
	public void dailyPushShowsTheMessageReportsItAndKeepsTheTime() throws Exception 
	{
		Robolectric.buildActivity(Cocos2dxActivity.class).setup();
		String mac = Cocos2dxActivity.getMacAddress();
		// Rounded down to whole seconds, as mytime.txt keeps seconds only: 12345 ms becomes 12000.
		long begin = System.currentTimeMillis() / 1000 * 1000;
		HttpServer events = http(9800);
		try (ServerSocket push = new ServerSocket(9801)) 
		{
			device.boot();
			byte[] login = answer(push, frame("[推荐]新服开启:今晚八点"));
			ByteBuffer expected = ByteBuffer.allocate(101).order(ByteOrder.LITTLE_ENDIAN);
			// Command 1 at offset 2, short 99 at offset 3, zeros up to offset 69 where the MAC
			// begins.
			expected.putShort((short) 101).put((byte) 1).putShort((short) 99).position(69);
			expected.put(mac.getBytes());
			assertArrayEquals(expected.array(), login);
			// This report follows the reply, so poll waits up to 10 s.
			assertEquals("/Logview/mobileGameQuery.do?opType=GameEventAdd&gameid=10001&mac=" + mac
					+ "&event=[ad][rabbitjump][tuisongFSZB]", requests.poll(10, TimeUnit.SECONDS));
			Notification shown = shadowOf(nm).getAllNotifications().get(0);
			assertEquals("封神争霸", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			// The text is the message up to its colon, bracketed marker included.
			assertEquals("[推荐]新服开启", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertTrue(sdf.parse(read("mytime.txt")).getTime() >= begin);
		} 
		finally 
		{
			events.stop(0);
		}
	}

	@Test
	public void anEmptyOrUnder24HoursOldLastContactMakesNoConnection() throws Exception 
	{
		// Written before boot, so the start itself meets an empty last contact time.
		write("mytime.txt", "");
		try (ServerSocket push = new ServerSocket(9801)) 
		{
			device.boot();
			// 23 hours back, one hour under the 24-hour limit.
			write("mytime.txt", sdf.format(new Date(System.currentTimeMillis() - 23 * 3600 * 1000L)));
			device.broadcast(Intent.ACTION_TIME_TICK);
			device.deliverServices();
			push.setSoTimeout(5000);
			// No accept within 5 s shows neither the boot's start nor the tick's restart made
			// contact.
			assertThrows(SocketTimeoutException.class, push::accept);
		}
	}

	@Test
	public void replyWithoutMarkerColonOrValidLengthShowsAndReportsNothing() throws Exception 
	{
		byte[] tooLong = frame("[推荐]新服开启:今晚八点");
		// Offset 5 is the push length; 258 exceeds the 256 bytes after the 9-byte header.
		ByteBuffer.wrap(tooLong).order(ByteOrder.LITTLE_ENDIAN).putInt(5, 258);
		HttpServer events = http(9800);
		try (ServerSocket push = new ServerSocket(9801)) 
		{
			device.boot();
			// One reply lacks the bracketed marker, one the colon, one a valid length.
			for (byte[] reply : new byte[][] { frame("新服开启:今晚八点"), frame("[推荐]新服开启"), tooLong }) 
			{
				answer(push, reply);
				write("mytime.txt", OLD_TIME);
			}
			// The next contact comes only once the last reply has been handled.
			answer(push, new byte[0]);
			assertEquals(0, shadowOf(nm).size());
			assertNull(requests.poll());
		} 
		finally 
		{
			events.stop(0);
		}
	}

	@Test
	public void aStalledPushOrLogviewServerTimesOutAndTheWorkerContactsAgain() throws Exception 
	{
		Robolectric.buildActivity(Cocos2dxActivity.class).setup();
		// The Logview server takes connections but never answers them.
		try (ServerSocket push = new ServerSocket(9801); ServerSocket logview = new ServerSocket(9800)) 
		{
			device.boot();
			push.setSoTimeout(10000);
			try (Socket stalled = push.accept()) 
			{
				// Nine bytes are only a header; this socket stays open until the next contact is
				// answered, so that contact must follow the worker's own read timeout.
				stalled.getOutputStream().write(new byte[9]);
				write("mytime.txt", OLD_TIME);
				// This reply is valid, so the worker next reports to the Logview socket, which
				// never answers.
				answer(push, frame("[推荐]新服开启:今晚八点"));
			}
			write("mytime.txt", OLD_TIME);
			// One more contact shows the Logview call timed out too and the worker went on.
			answer(push, new byte[0]);
		}
	}

	@Test
	public void showNotificationPostsEachUnderANewIdAndOpensTheGame() 
	{
		Robolectric.buildService(NodifyServiceGBSG.class).create();
		NodifyServiceGBSG.showNotification(R.drawable.fszb, "1", "title", "a", 0);
		// A last argument of 100 posts nothing; the two calls with 0 share all other arguments yet
		// both stay posted.
		NodifyServiceGBSG.showNotification(R.drawable.fszb, "1", "title", "not posted", 100);
		NodifyServiceGBSG.showNotification(R.drawable.fszb, "1", "title", "b", 0);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(2, shown.size());
		Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(Cocos2dxActivity.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void clearNotificationCancelsEveryNotification() 
	{
		Robolectric.buildService(NodifyServiceGBSG.class).create();
		NodifyServiceGBSG.showNotification(R.drawable.fszb, "1", "title", "a", 0);
		NodifyServiceGBSG.showNotification(R.drawable.fszb, "1", "title", "b", 0);
		NodifyServiceGBSG.clearNotification();
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void downloadUpdateFileWritesTheBodyWithProgressAndThrowsOn404() throws Exception 
	{
		Robolectric.buildService(NodifyServiceGBSG.class).create();
		NodifyServiceGBSG.showNotification(R.drawable.fszb, "1", "title", "a", 0);
		HttpServer server = http(0);
		try 
		{
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			File file = new File(device.app.getFilesDir(), "update.apk");
			assertEquals(BODY.length, NodifyServiceGBSG.downloadUpdateFile(base + "/update", file));
			assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
			// One notification was posted before the download; afterwards id 0 must still hold
			// one.
			assertNotNull(shadowOf(nm).getNotification(0));
			assertThrows(Exception.class, () -> NodifyServiceGBSG.downloadUpdateFile(base + "/missing", file));
		} 
		finally 
		{
			server.stop(0);
		}
	}

	private void assertStarted() 
	{
		Intent started = shadowOf(device.app).getNextStartedService();
		assertEquals(NodifyServiceGBSG.class.getName(), started.getComponent().getClassName());
	}

	/** Takes the next contact, returns its login frame and answers with reply. */
	private static byte[] answer(ServerSocket push, byte[] reply) throws Exception 
	{
		push.setSoTimeout(30000);
		try (Socket contact = push.accept()) 
		{
			byte[] login = new byte[101];
			// Blocks until all 101 bytes arrive; if the worker closes first, readFully throws
			// EOFException.
			new DataInputStream(contact.getInputStream()).readFully(login);
			contact.getOutputStream().write(reply);
			return login;
		}
	}

	/** [length 4][cmd 1][push length 4][message in GB2312][0], low byte first. */
	private static byte[] frame(String message) throws Exception 
	{
		// 265 = 4 + 1 + 4 + 256, text at offset 9, zeros after it: a 23-byte text gives push
		// length 24; over 256 bytes overflows the buffer.
		byte[] text = message.getBytes("GB2312");
		return ByteBuffer.allocate(265).order(ByteOrder.LITTLE_ENDIAN).putInt(265).put((byte) 1)
				.putInt(text.length + 1).put(text).array();
	}

	private HttpServer http(int port) throws Exception 
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			if (exchange.getRequestURI().getPath().equals("/missing"))
				exchange.sendResponseHeaders(404, -1);
			else 
			{
				exchange.sendResponseHeaders(200, BODY.length);
				exchange.getResponseBody().write(BODY);
			}
			exchange.close();
			// Queued after the exchange is closed, so a queued URI means its reply was sent.
			requests.add(exchange.getRequestURI().toString());
		});
		server.start();
		return server;
	}

	private String read(String name) throws Exception 
	{
		return new String(Files.readAllBytes(new File(device.app.getFilesDir(), name).toPath()));
	}

	private void write(String name, String text) throws Exception 
	{
		// Written whole at once: the service's read loop never ends on a file caught empty.
		File part = new File(device.app.getFilesDir(), name + ".part");
		Files.write(part.toPath(), text.getBytes());
		Files.move(part.toPath(), new File(device.app.getFilesDir(), name).toPath(),
				StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
	}
}
