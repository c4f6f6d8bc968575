package org.cocos2dx.rabbitjump;

import android.app.Activity;
import android.util.Log;

/**
 * Receives the lifecycle stages of Rjcolorj: 0 start, 1 stop, 2 destroy, 3 resume, 4 pause.
 */
public class GravityBoy 
{
	public static int lastStage = -1;

	public static void onStage(Activity activity, int stage) 
	{
		lastStage = stage;
		Log.i("GravityBoy", activity.getClass().getSimpleName() + " stage " + stage);
	}
}
