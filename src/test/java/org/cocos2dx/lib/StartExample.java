package org.cocos2dx.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test (mvn test leaves it out): does the device's part under Robolectric and no
 * more. Start the stand-in servers first (README), then: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample 
{
	@Test
	public void start() throws Exception 
	{
		ShadowLog.stream = System.out;
		Device device = new Device();
		Robolectric.buildActivity(Cocos2dxActivity.class).setup();
		device.boot();
		for (int i = 0; i < 200 && !contactDone(); i++)
			Thread.sleep(100);

		NotificationManager nm = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications())
			System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
					+ n.extras.getCharSequence(Notification.EXTRA_TEXT));

		Robolectric.buildActivity(Rjcolorj.class).setup().pause().stop().destroy();
		Device.endProcess();
	}

	private static boolean contactDone() 
	{
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Nodify7c"))
			if (item.msg.equals("run finally"))
				return true;
		return false;
	}
}
