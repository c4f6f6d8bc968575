/*
 * Runs as a started Android service that contacts a push server from one background thread and
 * turns the reply into a status-bar notification. onStart copies Logview.ini and mytime.txt from
 * assets when they are absent, reads the server ip and port and the last-contact time, and takes
 * the Wi-Fi MAC text as the name to send. It then starts run, which checks every 3 s whether 24
 * hours have passed since that time. When they have, run rewrites the time, exchanges one request
 * and reply over a socket, and for a reply tagged "[推荐]" posts a notification and sends an HTTP
 * GET event log. Static fields carry state between these methods. downloadUpdateFile uses the
 * notification and pt fields, so showNotification must run before it.
 */
package org.cocos2dx.lib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EncodingUtils;

/**
 * 服务器端消息推送 
 */
public class NodifyServiceGBSG extends Service implements Runnable 
{
	/**
	 * Set to this in onCreate; showNotification, clearNotification and downloadUpdateFile use it
	 * as their Context.
	 */
	private static NodifyServiceGBSG service;
	/**
	 * Shared by connect, sendMsg, getNodify and closeSocket; null means no socket is held.
	 */
	private static Socket socket = null;
	
	/**
	 * Read from the configInfo section of Logview.ini in onStart; the same host also receives the
	 * HTTP event log.
	 */
	private static String  targetIpAddress  = "";
	private static int targetPort = 0;
	private static NetDataTypeTransform trans = new NetDataTypeTransform();
	/**
	 * The Wi-Fi MAC text from onStart, sent as the name field by sendMsg.
	 */
	private static String  strName = "";
	private static FileService file = null;
	
	private static NotificationManager nm;
	/**
	 * Incremented before each post, so the first message gets id 2; download progress uses id 0
	 * and never collides with these.
	 */
	private static int notification_id = 1;
	private static Intent notificationIntent;
	private static PendingIntent pt;

	private static ComponentName componentName = null;

	private static long lastRingTime = 0;//定义时间变量

	private static Notification notification = null;

	/**
	 * Counts how many times run has contacted the server.
	 */
	private static int mycount = 0;	//连接服务器的次数

	// 下载相关
	private static final int DOWNLOAD_COMPLETE = 0; // 下载完成

	private static final int DOWNLOAD_FAIL = 1; // 下载失败

	private static File updateDir = null;

	private static File updateFile = null;

	private static boolean bhavestart = true;
	
	private static boolean btest = true;

	/**
	 * Set true when a tagged push arrives; set false when showNotification is called with nDelay
	 * 100.
	 */
	private static boolean btuisong = true;

	private static boolean bdownload = true;

	/**
	 * Last-contact time as "yyyy-MM-dd HH:mm:ss" text from mytime.txt; while it is empty, run
	 * never contacts the server.
	 */
	private static String mytime = "";

	private static String myendtime = "";

	public static Object notification_idx = null;

	private static Handler updateHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{

			switch (msg.what) 
			{
			default:
				break;
			}

		}
	};
	
	/**
	 * Streams the URL into saveFile, overwriting it, and returns the number of bytes written.
	 * Progress is shown by reposting notification id 0. A 404 or any I/O error is thrown to the
	 * caller, and the connection and both streams are closed in finally.
	 */
	public static long downloadUpdateFile(String downloadUrl, File saveFile)throws Exception 
	{

		bdownload = true;
		
		int downloadCount = 0;

		int currentSize = 0;

		long totalSize = 0;

		int updateTotalSize = 0;

		HttpURLConnection httpConnection = null;

		InputStream is = null;

		FileOutputStream fos = null;

		
		try {
			URL url = new URL(downloadUrl);

			httpConnection = (HttpURLConnection) url.openConnection();

			httpConnection.setRequestProperty("User-Agent",
					"PacificHttpClient");

			if (currentSize > 0) {
				httpConnection.setRequestProperty("RANGE", "bytes="
						+ currentSize + "-");
			}
			httpConnection.setConnectTimeout(10000);

			httpConnection.setReadTimeout(20000);

			updateTotalSize = httpConnection.getContentLength();

			if (httpConnection.getResponseCode() == 404) {
				throw new Exception("fail!");

			}

			is = httpConnection.getInputStream();

			fos = new FileOutputStream(saveFile, false);

			byte[] buffer = new byte[4096];

			int readsize = 0;

			while ((readsize = is.read(buffer)) > 0) {

				fos.write(buffer, 0, readsize);

				totalSize += readsize;

				// 为了防止频繁的通知，百分比有增加时才通知一次
				Log.i("Nodify7c", "downloadUpdateFile : " + totalSize
						* 100);
				
				// downloadCount rises by one per update, not to the percentage. With 100000 bytes
				// and 4096-byte reads, the first read posts at 4% (count 0), the second at 8%
				// since 7 > 1, and the third at 12% since 11 > 2.
				if ((downloadCount == 0) || (int) (totalSize * 100/ updateTotalSize) - 1 > downloadCount) 
				{
					downloadCount += 1;

					notification.setLatestEventInfo(service, "封神争霸正在下载",
							(int) (totalSize * 100/ updateTotalSize) + "%", pt);

					// Id 0 makes each progress update replace the previous one.
					nm.notify(0, notification);

				}
			}

		}
		finally
		{
			if (httpConnection != null) {
				httpConnection.disconnect();

			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}

		}

		return totalSize;

	}

	/**
	 * Volatile because onDestroy clears it on the main thread while run reads it on the worker
	 * thread.
	 */
	private volatile Thread mThread;

	/**
	 * Registered for ACTION_TIME_TICK in onCreate and unregistered in onDestroy.
	 */
	private HelloReceiverGBSG hr;
	
	/**
	 * Any open socket is closed first. A new socket is opened only when the field is null
	 * afterwards. A read gives up after 20 s, as in downloadUpdateFile.
	 */
	private void connect() throws Exception
	{
		closeSocket();
		if( socket == null )
			socket = new Socket(targetIpAddress,targetPort);
		// A timeout in getNodify propagates to run's catch. Because mytime.txt was rewritten
		// before connect, the next pass does not reconnect for another 24 hours.
		socket.setSoTimeout(20000);
	}
	
	private void sendMsg() throws Exception 
	{
	    // The capacity is 1+2+2+32+32+32 = 101 bytes. The GB2312 bytes of the name must fit in the
	    // space left after the earlier fields, or put throws BufferOverflowException.
	    ByteBuffer buffer = ByteBuffer.allocate(1 + 2 + 2 + 32 + 32 + 32 );	// [长度][CMD][推送在线标识][帐号][帐号][姓名]   
	   
	    byte[] rLenbyte = trans.ShortToByteArray( (short)(1 + 2 + 2 + 32 + 32 + 32) );
	    
	    byte cmdId = 1;
	    
	    // The inner length is 99, which is the total of 101 minus the two bytes counted before it
	    // in the header comment.
	    byte[] Lenbyte = trans.ShortToByteArray( (short)( 1 + 2 + 32 + 32 + 32) );
	    
		// The account and bound-account fields are sent as 32 zero bytes each.
		byte[] byAccount = new byte[32];
	    for( int i = 0;i < 32;i++)
	    {
	    	byAccount[i] = 0;
	    }
	    byte[] byBindAccount =  new byte[32];
	    for( int i = 0;i < 32;i++)
	    {
	    	byBindAccount[i] = 0;
	    }
	    
	    
	    
	    buffer.put( rLenbyte );
	    buffer.put( cmdId );
	    buffer.put( Lenbyte );
	    buffer.put( byAccount );	// 帐号
	    buffer.put( byBindAccount );	// 绑定帐号
	    buffer.put( strName.getBytes("GB2312") );	// 姓名
	    
        OutputStream out = socket.getOutputStream();
        // The whole backing array is written, so any bytes after the name go out as zero padding
        // and every request is 101 bytes.
        out.write( buffer.array() );
	} 
	
	private String getNodify() throws Exception 
	{
		// Exactly 265 bytes are read. If the stream ends sooner, the method returns "".
		byte[] data = new byte[256+9];// 头部 [接收数据长度 4字节][CMD 1字节][推送长度 4字节][推送消息][空]
		
		Log.i( "Nodify7c", "数据大小" + data.length );
		
		InputStream in = socket.getInputStream();
		
		int totalBytesRcvd = 0; // Total bytes received so far
		
		Log.i( "Nodify7c", "数据大小" + data.length );
		int bytesRcvd = 0;
		while( totalBytesRcvd < data.length )
		{
			// A single read can return fewer bytes than asked, so the loop keeps filling from the
			// current offset.
			bytesRcvd = in.read(data, totalBytesRcvd, data.length - totalBytesRcvd);
			if (bytesRcvd == -1) // if connection closed, return;
				return "";
			totalBytesRcvd += bytesRcvd;
		}
		
		Log.i( "Nodify7c", "数据总大小" + totalBytesRcvd );
		
		byte[] byNodifyLen = new byte[4];
		// Offset 5 skips the 4-byte length and the 1-byte CMD.
		System.arraycopy( data, 5, byNodifyLen, 0, 4 );
		
		byte[] byNodify = null;
		int nNodifyLen = trans.ByteArrayToInt(byNodifyLen);
		// The minus one drops the trailing empty byte. For example, a field of 11 copies 10 bytes
		// starting at offset 9. The largest accepted value, 256, ends at index 264, which is the
		// buffer's last byte.
		nNodifyLen -= 1;
		Log.i( "Nodify7c", "nNodifyLen : " + String.valueOf(nNodifyLen) );
		
		if( nNodifyLen > 0 && nNodifyLen <= 256 )
		{
			byNodify = new byte[nNodifyLen];
			System.arraycopy( data, 9, byNodify, 0, nNodifyLen );
		}
		
		// 长度无效时没有推送内容
		if( byNodify == null )
			return "";
		
		return new String(byNodify,"gb2312");
	}
 
 
	private void closeSocket() throws Exception 
	{
	    if( socket != null && !socket.isClosed() ) 
	    {
	        socket.close();
	        socket = null;
	    }
	}
 

	static class updateRunnable implements Runnable {

		Message message = updateHandler.obtainMessage();

		public void run() {

			Log.i( "Nodify7c", "--org/cocos2dx/lib/NodifyServiceGBSG$updateRunnable--");
		}
	}

	/**
	 * This cancels every notification of the app, including download progress. It needs service
	 * to have been set in onCreate. Errors are ignored.
	 */
	public static void clearNotification() 
	{
		try 
		{
			// This local variable shadows the static nm field.
			NotificationManager nm = (NotificationManager) service
					.getSystemService(Context.NOTIFICATION_SERVICE);
			if (nm != null) 
			{
				nm.cancelAll();
			}
		} 
		catch (Exception ex) {

		}
	}

	/*
	 * 推送消息 nDelay: 为100时不推送通知栏消息，只把推送标记置为假
	 */
	public static void showNotification(int icon, String tickertext,
			String title, String content, long nDelay) {
		try {
			notification_id++; // 每条通知使用新的id

			nm = (NotificationManager) service
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// Both branches stamp the current time, since nDelay is 0 in the first.
			if (nDelay == 0) {
				notification = new Notification(icon, // notification icon
						tickertext, // ticker-text
						System.currentTimeMillis() + nDelay// notification time
				);
			} else {
				notification = new Notification(icon, // notification icon
						tickertext, // ticker-text
						System.currentTimeMillis() // notification time

				);
			}

			Date curDate = new Date(System
					.currentTimeMillis());// 获取当前时间

			// This only records the time and does not stop the post. For example, if the last ring
			// was at 10:00, a call at 10:31 updates it, but only during hours 8 to 22.
			if ((System.currentTimeMillis() - lastRingTime) > (1000 * 60 * 30))// 30分钟发一次
			{
				if (curDate.getHours() >= 8 && curDate.getHours() < 23) {
					// 记录发送通知的时间
					lastRingTime = System.currentTimeMillis();
				}
			}

			notification.defaults = Notification.DEFAULT_LIGHTS;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notificationIntent = new Intent(service, Cocos2dxActivity.class);
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
			}
			notificationIntent.putExtra("org.cocos2dx.lib.notify", "yes");
			// Request code 0 with FLAG_UPDATE_CURRENT makes all notifications share one
			// PendingIntent whose extras are replaced. A tap opens Cocos2dxActivity with the extra
			// "org.cocos2dx.lib.notify" set to "yes".
			pt = PendingIntent.getActivity(service, 0, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(service, title, content, pt);
			
			// With nDelay 100 the notification is built but not posted.
			if( nDelay != 100 )
				nm.notify(notification_id, notification);	// 推送通知栏消息
			else
			// 大厅计算推送
				btuisong = false;
			// 下载
			if (!bdownload && !btuisong) // 开始下载
			{
				Log.i( "Nodify7c", "showNotification : 开始下载");
			}
		} catch (Exception ex) 
		{
			// Any failure, such as service still being null before onCreate, is only logged.
			Log.i( "Nodify7c", "showNotification : 异常抛出");
		}
	}

	// 执行连接服务器的线程
	public void run() 
	{
		// The loop ends once onDestroy clears mThread, so one thread serves the service's life.
		while (mThread == Thread.currentThread()) 
		{
			try 
			{
				closeSocket(); // the last exchange's socket, done or failed
				Date nowtime = new Date();
				Date begintime;
				String s = "";
				// The pattern must match the text in mytime.txt. A parse failure throws into the
				// outer catch, which also skips the 3 s sleep.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");

				// 判断是否已经访问过服务器 是否超过24小时
				if (mytime.equals("")) 
				{
					Log.i("Nodify7c", "onstart : mytime = " + mytime);
					// 文件中没有数据
				} 
				else 
				{
					// 文件中有数据，重新读取上次访问时间
					FileInputStream fis = openFileInput("mytime.txt");
					// The file is reread on every pass, so mytime follows what the last contact
					// wrote.
					byte[] by = new byte[fis.available()];
					while (fis.read(by) != -1) {
						mytime = new String(by);
					}
					fis.close();

					begintime = sdf.parse(mytime); // 将字符串转换成date格式

					long beginTime = begintime.getTime();
					long endTime = nowtime.getTime();
					long l = (endTime - beginTime) / 1000; // 相差时间，以秒为单位

					// For example, with 08:00 stored, a pass at 07:59 the next day gives 86340 s
					// and does nothing, while one at 08:00 gives 86400 s and contacts the server.
					if (l >= 24 * 60 * 60) 
					{
						// The time is written before connecting, so a failed exchange still waits
						// a full day.
						FileOutputStream fout = openFileOutput("mytime.txt",
								Context.MODE_PRIVATE);
						byte[] bytes = (sdf.format(nowtime)).getBytes();
						fout.write(bytes);
						fout.close();

						mycount += 1;

						// 连接服务器
						Log.i( "Nodify7c", "NodifyServiceGBSG connect");
						connect();
						Log.i( "Nodify7c", "NodifyServiceGBSG sendMsg");
						sendMsg();
						Log.i( "Nodify7c", "NodifyServiceGBSG recv !!!");
						
						s = getNodify();

						// The length check guarantees that substring(0, 4) can take the
						// 4-character tag.
						if (s.length() > 3) 
						{
							Log.e("Nodify7c", s.substring(0, 4));
							
							if (s.substring(0, 4).equals("[推荐]"))
							{
								// 有推荐活动信息返回
		
								btuisong = true; // 标记 是否要设置推送为真.
		
								Log.i( "Nodify7c", "接收到服务器端的推送");
								
								String strTitle = "封神争霸";
								
								Log.i( "Nodify7c", "NodifyServiceGBSG recv :" + s );
								// parts[1] needs at least one ':' in the reply; without one the
								// index error goes to the outer catch after the tag was seen.
								String parts[] = s.split(":"); // 如果有推荐 直接显示在桌面上
								Log.i( "Nodify7c", "NodifyServiceGBSG recv :" + parts[0] );
								Log.i( "Nodify7c", "NodifyServiceGBSG recv :" + parts[1] );
								
								// nDelay 1 posts at once, with the text before the first ':' as
								// the content.
								showNotification(R.drawable.fszb, "1", strTitle,
										parts[0], 1);// 收到信息以后直接显示

								String str = "http://%s:9800/Logview/mobileGameQuery.do?opType=GameEventAdd&gameid=10001&mac=%s&event=%s";
								String strLog = "[ad][rabbitjump][tuisongFSZB]";
		
								try 
								{
									// strLog is plain ASCII, so decoding its bytes as ISO-8859-1
									// gives the same text.
									strLog = new String(
											strLog.getBytes(), "iso-8859-1");
								} 
								catch (UnsupportedEncodingException e) 
								{
									e.printStackTrace();
								}
		
								// The first %s takes the ip of Logview.ini, the second the MAC
								// address and the third the event tag.
								String url = String.format(str, targetIpAddress, Cocos2dxActivity
										.getMacAddress(), strLog);
		
								try 
								{
									// HttpClient对象
									HttpClient httpclient = new DefaultHttpClient();
									// Sets the same 20 s read timeout as the socket.
									HttpConnectionParams.setSoTimeout(httpclient.getParams(), 20000);
									// 获得HttpGet对象
									HttpGet request = new HttpGet(url);
									
		
									// BasicResponseHandler throws for status 300 and above, which
									// the catches below log.
									String response = httpclient.execute(request,
											new BasicResponseHandler());
									
									Log.e("Nodify7c", "haha : 显示log");
									Log.v("response text", response);
									
								} 
								catch (ClientProtocolException e) 
								{
									e.printStackTrace();
								}
								catch (IOException e) 
								{
									e.printStackTrace();
								} 
								finally 
								{
									Log.i( "Nodify7c", "run finally");
								}
		
							} 
						}
					}
				}

				// Sets the polling interval. It is skipped when an exception is thrown earlier in
				// the pass.
				Thread.sleep(3000);
			} catch (Exception e) 
			{
				e.printStackTrace();
				Log.i( "Nodify7c", String.valueOf(e.getMessage()) );
			}

		}
	}
		
	@Override
	public IBinder onBind(Intent intent) 
	{
		// Binding is not supported, so the service only runs when started.
		return null;
	}

	@Override
	public void onCreate() 
	{
		super.onCreate();
		Log.e("HelloBroadReciever", "BOOT_COMPLETED 接收到了");
		
		service = this;	// 静态赋值 自身
		
		file = new FileService(this);

		componentName = new ComponentName("org.sevenstar.kingofwar",
				"org.sevenstar.kingofwar.HelloCpp");

		// The service starts itself, so onStart runs and the worker thread begins even when the
		// service was created some other way.
		Intent intent = new Intent(this, NodifyServiceGBSG.class);
		intent.putExtra("pMessage", "启动程序");
		startService(intent);
		Log.i( "Nodify7c", "MyStartService: 成功在C++中调用JAVA的代码2");

		IntentFilter filter = new IntentFilter();
		// ACTION_TIME_TICK reaches only receivers registered at runtime, which is why it is
		// registered here and not in a manifest.
		filter.addAction(Intent.ACTION_TIME_TICK);
		hr = new HelloReceiverGBSG();
		
		registerReceiver(hr, filter);
		if (hr != null) {
			Log.e("HelloBroadReciever", "BOOT_COMPLETED 接收到了1");
		}

	}

	public void onDestroy() 
	{
		unregisterReceiver(hr);
		// Ends run's loop after the current pass; the thread is not interrupted.
		mThread = null;
		super.onDestroy();
	}

	public void onStart(Intent intent, int startId)
	{
		try 
		{

			Log.i( "Nodify7c", "开始运行了");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String ly_time = sdf.format(new Date());
			Log.e("nodify7c", ly_time);

			File f;
			InputStream is;
			FileOutputStream fout;

			f = new File(
					"./data/data/org.cocos2dx.rabbitjump/files/Logview.ini");
			Log.e("Nodify7c", "onStart : 创建logview.ini文件");
			if (!f.exists()) 
			{
				is = this.getResources().getAssets().open("Logview.ini");
				Log.e("Nodify7c", " onStart : 文件logview.ini不存在创建");
				// available() is taken as the full asset size, and the asset is read with one
				// call.
				int length = is.available();
				byte[] buffer = new byte[length];
				is.read(buffer);
				is.close();
				String res = EncodingUtils.getString(buffer, "UTF-8");
				try 
				{
					fout = openFileOutput("Logview.ini", Context.MODE_PRIVATE);
					byte[] bytes = res.getBytes();
					fout.write(bytes);
					fout.close();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
					Log.e("Nodify7c", "onstart : 手机上创建logview.ini");
				}
			}

			Log.e("Nodify7c", "LoadOfflineNodify : 路径");
			JavaIniReader reader = new JavaIniReader(
					"./data/data/org.cocos2dx.rabbitjump/files/Logview.ini");
			Log.e("onstart", "没读取到3");
			targetIpAddress = reader.getValue("configInfo", "ip");
			Log.e("onstart", "没读取到4");
			// A missing or non-numeric port throws NumberFormatException into the outer catch, and
			// the thread is then never started.
			targetPort = Integer.parseInt( reader.getValue("configInfo", "port") );
			Log.e("onstart", "没读取到0");

			f = new File(
					"./data/data/org.cocos2dx.rabbitjump/files/mytime.txt");
			Log.e("onstart", "没读取到1");
			if (!f.exists()) {
				is = getResources().getAssets().open("mytime.txt");
				Log.e("Nodify7c", "onstart : 不存在创建mytime.txt");
				int length = is.available();
				byte[] buffer = new byte[length];
				is.read(buffer);
				is.close();
				String res = EncodingUtils.getString(buffer, "UTF-8");
				try {
					fout = openFileOutput("mytime.txt", Context.MODE_PRIVATE);
					byte[] bytes = res.getBytes();
					fout.write(bytes);
					fout.close();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("Nodify7c", "onstart : 写入信息到手机上的mytime.txt");
				}
			}

			try {
				FileInputStream fis = openFileInput("mytime.txt");
				byte[] by = new byte[fis.available()];
				// With an empty file the loop does not run, so mytime keeps its previous value,
				// which starts as "".
				while (fis.read(by) > 0) {
					mytime = new String(by);
					Log.e("Nodify7c", "onstart : mytime = " + mytime);
				}
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 获取当前MAC
			String ly_mac = null;
			WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = (null == wifiMgr ? null : wifiMgr
					.getConnectionInfo());
			if (null != info) 
			{
				ly_mac = info.getMacAddress();
			}
			// ly_mac stays null when no Wi-Fi info is available; sendMsg then sends an empty name.
			strName = ly_mac == null ? "" : ly_mac;
			Log.e("Nodify7c", targetIpAddress + ":" + targetPort + ":"
					+ strName);

			// Repeated onStart calls reuse the one thread, and the isAlive check keeps it from
			// being started twice.
			if (mThread == null)
				mThread = new Thread(this);

			if (!mThread.isAlive())
				mThread.start();
			super.onStart(intent, startId);

		} catch (Exception e) {
			e.printStackTrace();
			Log.i( "Nodify7c", String.valueOf(e.getMessage()) );
		} finally {
			Log.i( "Nodify7c", "onStart finally");
		}
	}
}
