package org.cocos2dx.lib;

import android.content.Context;

/**
 * File access of the push service, bound to its context.
 */
public class FileService 
{
	private Context context;

	public FileService(Context context) 
	{
		this.context = context;
	}
}
