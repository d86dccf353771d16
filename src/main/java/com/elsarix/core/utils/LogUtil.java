package com.elsarix.core.utils;

import android.util.Log;

public class LogUtil
{
	/**
	 * Logs the formatted message at debug level under the tag, prefixed with the extension's id.
	 */
	public static void d( String id, String tag, String format, Object... args )
	{
		Log.d( tag, id + ": " + String.format( format, args ) );
	}
}
