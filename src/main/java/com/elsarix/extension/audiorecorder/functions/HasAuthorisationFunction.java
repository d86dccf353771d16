package com.elsarix.extension.audiorecorder.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.audiorecorder.AudioRecorderContext;

public class HasAuthorisationFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject	result	= null;
		try
		{
			AudioRecorderContext ctx = (AudioRecorderContext) context;
			// Whether the permissions that recording needs are granted; unsupported contexts report
			// false without touching the controller; any failure returns null after the exception is
			// handled.
			result = FREObject.newObject( (ctx.supported ? ctx.controller().hasAuthorisation() : false) );
		}
		catch( Exception e )
		{
			FREUtils.handleException( context, e );
		}
		return result;
	}

}
