package com.elsarix.extension.audiorecorder.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.audiorecorder.AudioRecorderContext;

public class RequestAuthorisationFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject	result	= null;
		try
		{
			AudioRecorderContext ctx = (AudioRecorderContext) context;
			// Asks the Activity for the permissions that recording needs and says whether it asked;
			// unsupported contexts report false; any failure returns null after the exception is
			// handled.
			result = FREObject.newObject( (ctx.supported ? ctx.controller().requestAuthorisation() : false) );
		}
		catch( Exception e )
		{
			FREUtils.handleException( context, e );
		}
		return result;
	}

}
