/*
 * Returns the fixed version string "1.0", or null if the runtime rejects the call as made on the
 * wrong thread.
 */
package com.elsarix.extension.audiorecorder.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class VersionFunction implements FREFunction
{

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject	result	= null;
		
		try {
			result = FREObject.newObject( "1.0" );
		} catch (FREWrongThreadException e) {
			FREUtils.handleException( context, e );
		}
		
		return result;
	}

}
