// Stand-in for the sign-in SDK, which no registry serves: a plain call that lets Rjcolorj run.
package com.tencent.weibo.oauthv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class OAuthV2 
{
	public static void setAccessTokenb(Activity activity, Bundle savedInstanceState, Intent intent) 
	{
	}
}
