/*
 * Reads the recording settings from the caller's options object, starts recording through the
 * context's controller, and returns whether it started.
 */
package com.elsarix.extension.audiorecorder.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.audiorecorder.AudioRecorderContext;
import com.elsarix.extension.audiorecorder.controller.AudioRecorderOptions;

public class StartFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, final FREObject[] args )
	{
		FREObject	result				= null;
		boolean		success				= false;
		
		try
		{
			AudioRecorderContext ctx = (AudioRecorderContext) context;
			if ( ctx.supported )
			{
                AudioRecorderOptions options = new AudioRecorderOptions();
                // Every property is read without a default, so the caller's object must supply all
                // six; a missing or mistyped one throws and the function returns null.
                options.filename = args[0].getProperty( "filename" ).getAsString();
                options.outputFormat = args[0].getProperty( "outputFormat" ).getAsString();
                options.audioEncoding = args[0].getProperty( "audioEncoding" ).getAsString();
                options.sampleRate = args[0].getProperty( "sampleRate" ).getAsInt();
                options.channels = args[0].getProperty( "channels" ).getAsInt();
                options.bitRate = args[0].getProperty( "bitRate" ).getAsInt();

				// Stays false when the context is unsupported, so the caller gets false without
				// any recorder being touched.
				success = ctx.controller().start( options );
			}
			result = FREObject.newObject( success );
		}
		catch( Exception e )
		{
			FREUtils.handleException( context, e );
		}
		return result;
	}

}
