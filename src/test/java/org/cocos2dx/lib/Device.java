package org.cocos2dx.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The device's part under Robolectric: the service's files path leads to the app's files folder,
 * broadcasts reach their receivers, and the services that the app starts are run, once created.
 */
class Device 
{
	final Application app = RuntimeEnvironment.getApplication();
	ServiceController<NodifyServiceGBSG> service;

	Device() throws Exception 
	{
		Path link = Paths.get("data/data/org.cocos2dx.rabbitjump/files");
		Files.createDirectories(link.getParent());
		Files.deleteIfExists(link);
		Files.createSymbolicLink(link, app.getFilesDir().toPath());
	}

	void broadcast(String action) 
	{
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	void boot() 
	{
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		deliverServices();
	}

	void deliverServices() 
	{
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) 
		{
			if (service == null)
				service = Robolectric.buildService(NodifyServiceGBSG.class, intent).create();
			service.withIntent(intent).startCommand(0, 1);
		}
	}

	/**
	 * On a device the service's worker ends with its process; here it lives on until the JVM ends,
	 * which deletes the files folders first. An empty last contact time leaves it only sleeping.
	 */
	static void endProcess() throws Exception 
	{
		Field mytime = NodifyServiceGBSG.class.getDeclaredField("mytime");
		mytime.setAccessible(true);
		mytime.set(null, "");
	}
}
