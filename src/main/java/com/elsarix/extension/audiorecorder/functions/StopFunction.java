/*
 * Stops the current recording through the controller and returns its result, or false when the
 * context is not supported.
 */
package com.elsarix.extension.audiorecorder.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.audiorecorder.AudioRecorderContext;

public class StopFunction implements FREFunction
{

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject	result	= null;
		
		try
		{
			AudioRecorderContext ctx = (AudioRecorderContext) context;
			result = FREObject.newObject( (ctx.supported ? ctx.controller().stop() : false) );
		}
		catch( FREWrongThreadException e )
		{
			FREUtils.handleException( context, e );
		}
		
		return result;
	}

}
