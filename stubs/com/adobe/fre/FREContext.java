// Stand-in for the Adobe AIR runtime's API (not served by any registry): only what this extension
// calls, plus the runtime's side: attaching the app's Activity and hearing status events.
// Compiled with the main code, left out of the jar: a real app gets it from the runtime.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext
{
	private Activity _activity;
	private BiConsumer<String, String> _statusListener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return _activity;
	}

	/** Runtime side: the Activity of the app that holds this context. */
	public void setActivity( Activity activity )
	{
		_activity = activity;
	}

	/** Runtime side: receives each status event (code, level) as ActionScript would. */
	public void setStatusListener( BiConsumer<String, String> listener )
	{
		_statusListener = listener;
	}

	public void dispatchStatusEventAsync( String code, String level )
	{
		BiConsumer<String, String> listener = _statusListener;
		if ( listener != null )
		{
			listener.accept( code, level );
		}
	}
}
