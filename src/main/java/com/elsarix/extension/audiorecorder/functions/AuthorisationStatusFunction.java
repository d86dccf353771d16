package com.elsarix.extension.audiorecorder.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.audiorecorder.AudioRecorderContext;

public class AuthorisationStatusFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject	result	= null;
		try
		{
			AudioRecorderContext ctx = (AudioRecorderContext) context;
			// "authorised", "should_explain" or "not_determined"; unsupported contexts report
			// "not_determined" without touching the controller; any failure returns null after the
			// exception is handled.
			result = FREObject.newObject( (ctx.supported ? ctx.controller().authorisationStatus() : "not_determined") );
		}
		catch( Exception e )
		{
			FREUtils.handleException( context, e );
		}
		return result;
	}

}
