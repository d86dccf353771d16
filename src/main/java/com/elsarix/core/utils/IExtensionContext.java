package com.elsarix.core.utils;

import android.app.Activity;

/**
 * What a controller needs of its extension context: the app's Activity and a way to send status
 * events to ActionScript.
 */
public interface IExtensionContext
{
	Activity getActivity();

	void dispatchEvent( String code, String data );
}
