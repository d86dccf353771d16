package com.elsarix.core.utils;

import android.util.Log;

import com.adobe.fre.FREContext;

public class FREUtils
{
	public static final String TAG = FREUtils.class.getSimpleName();

	/**
	 * Logs the exception with its stack trace; the context may be null.
	 */
	public static void handleException( FREContext context, Exception e )
	{
		Log.e( TAG, String.valueOf( e.getMessage() ), e );
	}
}
