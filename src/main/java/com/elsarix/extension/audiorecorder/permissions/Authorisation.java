package com.elsarix.extension.audiorecorder.permissions;

import android.content.pm.PackageManager;

import com.elsarix.core.utils.FREUtils;
import com.elsarix.core.utils.IExtensionContext;

/**
 * Runtime permissions of the context's Activity (Android 6 and later).
 */
public class Authorisation
{
	private static final int REQUEST_CODE = 1;

	private IExtensionContext _extContext;

	public Authorisation( IExtensionContext context )
	{
		_extContext = context;
	}

	public boolean hasPermissions( String[] permissions )
	{
		for ( String permission : permissions )
		{
			if ( _extContext.getActivity().checkSelfPermission( permission ) != PackageManager.PERMISSION_GRANTED )
			{
				return false;
			}
		}
		return true;
	}

	public boolean shouldExplainPermissions( String[] permissions )
	{
		for ( String permission : permissions )
		{
			if ( _extContext.getActivity().shouldShowRequestPermissionRationale( permission ) )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Asks the Activity for the permissions; the user answers later, so this only says whether the
	 * request was made.
	 */
	public boolean requestPermissions( String[] permissions )
	{
		try
		{
			_extContext.getActivity().requestPermissions( permissions, REQUEST_CODE );
			return true;
		}
		catch( Exception e )
		{
			FREUtils.handleException( null, e );
		}
		return false;
	}
}
