// Stand-in for the cocos2d-x engine's game screen: a plain Activity (the engine's GL view and the
// native game are not rebuilt) that keeps its context and gives the Wi-Fi MAC.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity 
{
	private static Context sContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public static String getMacAddress() 
	{
		WifiManager wifi = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}
}
