/*
 * Exposes the audio recorder to ActionScript: getFunctions maps nine names to function objects,
 * and each of the functions shown casts the context back to this class and reaches the recorder
 * through controller(). One controller is made lazily and shared by every function of the context.
 * The controller reports back through dispatchEvent, which turns its events into the runtime's
 * status events, and dispose hands teardown to the controller only if one was made.
 */
package com.elsarix.extension.audiorecorder;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.audiorecorder.controller.AudioRecorderController;
import com.elsarix.extension.audiorecorder.functions.AuthorisationStatusFunction;
import com.elsarix.extension.audiorecorder.functions.HasAuthorisationFunction;
import com.elsarix.extension.audiorecorder.functions.ImplementationFunction;
import com.elsarix.extension.audiorecorder.functions.IsRecordingFunction;
import com.elsarix.extension.audiorecorder.functions.IsSupportedFunction;
import com.elsarix.extension.audiorecorder.functions.RequestAuthorisationFunction;
import com.elsarix.extension.audiorecorder.functions.StartFunction;
import com.elsarix.extension.audiorecorder.functions.StopFunction;
import com.elsarix.extension.audiorecorder.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class AudioRecorderContext extends FREContext implements IExtensionContext
{

	// Recording is always supported on Android.
	public boolean supported = true;

	private AudioRecorderController _controller;


	/**
	 * Created on first use, once the runtime has attached the Activity.
	 */
	public AudioRecorderController controller()
	{
		if ( _controller == null )
		{
			_controller = new AudioRecorderController( this );
		}
		return _controller;
	}


	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A new map with new function objects is built on each call; the keys are the names
		// ActionScript calls, and the test expects exactly these nine.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put( "isSupported", new IsSupportedFunction() );
		functionMap.put( "version", new VersionFunction() );
		functionMap.put( "implementation", new ImplementationFunction() );

		functionMap.put( "authorisationStatus", new AuthorisationStatusFunction() );
		functionMap.put( "hasAuthorisation", new HasAuthorisationFunction() );
		functionMap.put( "requestAuthorisation", new RequestAuthorisationFunction() );

		functionMap.put( "start", new StartFunction() );
		functionMap.put( "stop", new StopFunction() );
		functionMap.put( "isRecording", new IsRecordingFunction() );

		return functionMap;
	}


	@Override
	public void dispatchEvent( String code, String data )
	{
		// The data string travels as the status event's level, the second value a status listener
		// receives.
		dispatchStatusEventAsync( code, data );
	}


	@Override
	public void dispose()
	{
		// With no controller nothing was recorded, so calling controller() here would only build
		// one to dispose it. The field is not cleared afterwards, so a later controller() call
		// returns the same disposed instance.
		if ( _controller != null )
		{
			_controller.dispose();
		}
	}

}
