package org.cocos2dx.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Starts the push service at boot (manifest) and on each minute's tick (registered by the service).
 */
public class HelloReceiverGBSG extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Log.i("HelloBroadReciever", "onReceive : " + intent.getAction());
		context.startService(new Intent(context, NodifyServiceGBSG.class));
	}
}
