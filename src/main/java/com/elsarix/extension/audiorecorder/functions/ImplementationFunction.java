/*
 * Answers the caller with the fixed platform name "Android"; if the runtime rejects the call as
 * made on the wrong thread, it returns null.
 */
package com.elsarix.extension.audiorecorder.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class ImplementationFunction implements FREFunction
{

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject	result	= null;
		
		try {
			result = FREObject.newObject( "Android" );
		} catch (FREWrongThreadException e) {
			FREUtils.handleException( context, e );
		}
		
		return result;
	}

}
