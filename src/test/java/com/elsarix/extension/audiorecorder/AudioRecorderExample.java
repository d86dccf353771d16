package com.elsarix.extension.audiorecorder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of the extension: does the AIR runtime's part, as an app would, and prints each result
 * and each status event. Its name keeps it out of a plain `mvn test`; start it with
 * `mvn -B test -Dtest=AudioRecorderExample`.
 */
@RunWith( RobolectricTestRunner.class )
public class AudioRecorderExample
{
	private FREContext context;

	private FREObject call( String name, FREObject... args )
	{
		FREObject result = context.getFunctions().get( name ).call( context, args );
		System.out.println( name + " -> " + result );
		return result;
	}

	@Test
	public void run() throws Exception
	{
		Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
		// The app's manifest declares RECORD_AUDIO.
		shadowOf( activity.getPackageManager() ).getInternalMutablePackageInfo( activity.getPackageName() ).requestedPermissions =
				new String[]{ Manifest.permission.RECORD_AUDIO };

		FREExtension extension = new AudioRecorderExtension();
		extension.initialize();
		context = extension.createContext( "" );
		context.setActivity( activity );
		context.setStatusListener( ( code, level ) -> System.out.println( "event " + code + " " + level ) );

		call( "isSupported" );
		call( "version" );
		call( "implementation" );
		call( "authorisationStatus" );
		call( "requestAuthorisation" );
		// The app's user grants the permission.
		shadowOf( activity ).grantPermissions( Manifest.permission.RECORD_AUDIO );
		call( "hasAuthorisation" );

		FREObject options = FREObject.newObject();
		options.setProperty( "filename", FREObject.newObject( "target/example.mp4" ) );
		options.setProperty( "outputFormat", FREObject.newObject( "mpeg_4" ) );
		options.setProperty( "audioEncoding", FREObject.newObject( "aac" ) );
		options.setProperty( "sampleRate", FREObject.newObject( 44100 ) );
		options.setProperty( "channels", FREObject.newObject( 2 ) );
		options.setProperty( "bitRate", FREObject.newObject( 32000 ) );
		call( "start", options );
		call( "isRecording" );
		Thread.sleep( 2000 );
		call( "stop" );
		call( "isRecording" );
	}
}
