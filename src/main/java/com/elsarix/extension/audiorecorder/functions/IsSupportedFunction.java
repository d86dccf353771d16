/*
 * Always reports the extension as supported on this platform; null is returned only if the runtime
 * rejects the call as made from the wrong thread.
 */
package com.elsarix.extension.audiorecorder.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class IsSupportedFunction implements FREFunction
{

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject	result	= null;
		
		try {
			result = FREObject.newObject( true );
		} catch (FREWrongThreadException e) {
			FREUtils.handleException( context, e );
		}
		
		return result;
	}

}
