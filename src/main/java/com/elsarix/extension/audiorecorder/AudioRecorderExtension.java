/*
 * Entry point the native-extension runtime calls to create and dispose the extension context,
 * which is kept in a static field so other code can reach it.
 */
package com.elsarix.extension.audiorecorder;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AudioRecorderExtension implements FREExtension
{
	
	public static String ID = "com.elsarix.AudioRecorder";
	
	public static AudioRecorderContext context;
			

	@Override
	public void initialize()
	{
	}

    @Override
	public FREContext createContext( String contextType )
	{
		// Each call replaces the static reference, so only the most recently created context is
		// reachable through it.
		context = new AudioRecorderContext();
		return context;
	}
	

	@Override
	public void dispose()
	{
		context = null;
		
	}

}
