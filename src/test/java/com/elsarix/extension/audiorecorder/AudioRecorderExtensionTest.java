/*
 * Drives the extension through its function map on a Robolectric Activity, doing the runtime's
 * part: each test gets a context with the Activity attached and a listener that collects status
 * event codes, then calls functions by name. The checks cover the results, the MediaRecorder
 * settings read back from its shadow, and the order and count of events. Permissions are declared
 * by editing the package info and granted through the Activity's shadow. The recorder is read
 * reflectively from the controller's "_recorder" field, so renaming that field breaks these tests.
 */
package com.elsarix.extension.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.MediaRecorder;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.elsarix.extension.audiorecorder.controller.AudioRecorderOptions;
import com.elsarix.extension.audiorecorder.events.AudioRecoderEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith( RobolectricTestRunner.class )
public class AudioRecorderExtensionTest
{
	/**
	 * A thread-safe list, since events may be added while a test is reading it.
	 */
	private final List<String> events = new CopyOnWriteArrayList<>();
	private Activity activity;
	private AudioRecorderExtension extension;
	private FREContext context;

	@Before
	public void load()
	{
		activity = Robolectric.buildActivity( Activity.class ).setup().get();
		extension = new AudioRecorderExtension();
		extension.initialize();
		// Made after initialize; the first test expects the extension's static context to be this
		// one.
		context = newContext();
	}

	private FREContext newContext()
	{
		FREContext ctx = extension.createContext( "" );
		ctx.setActivity( activity );
		// Only the event code is kept; the level (the event's data) is dropped.
		ctx.setStatusListener( ( code, level ) -> events.add( code ) );
		return ctx;
	}

	private void declarePermissions( String... permissions )
	{
		// The authorisation tests depend on which permissions the app declares, and this is where
		// the package info says so.
		shadowOf( activity.getPackageManager() ).getInternalMutablePackageInfo( activity.getPackageName() ).requestedPermissions = permissions;
	}

	private static FREObject call( FREContext ctx, String name, FREObject... args )
	{
		return ctx.getFunctions().get( name ).call( ctx, args );
	}

	/**
	 * Without bitRate, reading that property throws, because getProperty throws on a missing name;
	 * this drives the test that expects start to give null.
	 */
	private static FREObject options( boolean withBitRate ) throws Exception
	{
		FREObject options = FREObject.newObject();
		options.setProperty( "filename", FREObject.newObject( "target/test.mp4" ) );
		options.setProperty( "outputFormat", FREObject.newObject( "three_gpp" ) );
		options.setProperty( "audioEncoding", FREObject.newObject( "amr_nb" ) );
		options.setProperty( "sampleRate", FREObject.newObject( 8000 ) );
		options.setProperty( "channels", FREObject.newObject( 1 ) );
		if ( withBitRate )
		{
			options.setProperty( "bitRate", FREObject.newObject( 12200 ) );
		}
		return options;
	}

	private void awaitProgress() throws InterruptedException
	{
		// Polls up to 100 times at 20 ms, about 2 s in all, because progress events come later
		// than the start call.
		for ( int i = 0; i < 100 && !events.contains( AudioRecoderEvent.PROGRESS ); ++i )
		{
			Thread.sleep( 20 );
		}
		assertTrue( events.contains( AudioRecoderEvent.PROGRESS ) );
	}

	@Test
	public void loadsEveryFunctionAndDisposeClearsTheContext()
	{
		// Set.of compares the names regardless of order.
		assertEquals( Set.of( "isSupported", "version", "implementation", "authorisationStatus", "hasAuthorisation",
				"requestAuthorisation", "start", "stop", "isRecording" ), context.getFunctions().keySet() );
		assertEquals( context, AudioRecorderExtension.context );
		extension.dispose();
		assertNull( AudioRecorderExtension.context );
	}

	@Test
	public void reportsSupportVersionAndImplementation() throws Exception
	{
		assertTrue( call( context, "isSupported" ).getAsBool() );
		assertEquals( "1.0", call( context, "version" ).getAsString() );
		assertEquals( "Android", call( context, "implementation" ).getAsString() );
	}

	@Test
	public void authorisationStatusFollowsRationaleThenGrant() throws Exception
	{
		declarePermissions( Manifest.permission.RECORD_AUDIO );
		// Declared but neither granted nor flagged for a rationale gives "not_determined".
		assertEquals( "not_determined", call( context, "authorisationStatus" ).getAsString() );
		shadowOf( activity.getPackageManager() ).setShouldShowRequestPermissionRationale( Manifest.permission.RECORD_AUDIO, true );
		assertEquals( "should_explain", call( context, "authorisationStatus" ).getAsString() );
		assertFalse( call( context, "hasAuthorisation" ).getAsBool() );
		shadowOf( activity ).grantPermissions( Manifest.permission.RECORD_AUDIO );
		// The rationale flag is still set here, so the test expects a grant to outrank it.
		assertEquals( "authorised", call( context, "authorisationStatus" ).getAsString() );
		assertTrue( call( context, "hasAuthorisation" ).getAsBool() );
	}

	@Test
	public void requestsStorageOnlyWhenTheAppDeclaresIt() throws Exception
	{
		// Nothing is declared yet, and RECORD_AUDIO alone is still requested.
		assertTrue( call( context, "requestAuthorisation" ).getAsBool() );
		assertEquals( Arrays.asList( Manifest.permission.RECORD_AUDIO ),
				Arrays.asList( shadowOf( activity ).getLastRequestedPermission().requestedPermissions ) );

		declarePermissions( Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE );
		// A fresh context has its own controller, so nothing from the first request carries over.
		FREContext declaring = newContext();
		assertTrue( call( declaring, "requestAuthorisation" ).getAsBool() );
		assertEquals( Arrays.asList( Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE ),
				Arrays.asList( shadowOf( activity ).getLastRequestedPermission().requestedPermissions ) );
	}

	@Test
	public void startsOnceAndStopsOnce() throws Exception
	{
		assertTrue( call( context, "start", options( true ) ).getAsBool() );
		assertTrue( call( context, "isRecording" ).getAsBool() );
		MediaRecorder recorder = ReflectionHelpers.getField( ((AudioRecorderContext) context).controller(), "_recorder" );
		ShadowMediaRecorder shadow = shadowOf( recorder );
		assertEquals( MediaRecorder.AudioSource.MIC, shadow.getAudioSource() );
		assertEquals( MediaRecorder.OutputFormat.THREE_GPP, shadow.getOutputFormat() );
		assertEquals( MediaRecorder.AudioEncoder.AMR_NB, shadow.getAudioEncoder() );
		assertEquals( 8000, shadow.getAudioSamplingRate() );
		assertEquals( 1, shadow.getAudioChannels() );
		assertEquals( 12200, shadow.getAudioEncodingBitRate() );
		assertEquals( "target/test.mp4", shadow.getOutputPath() );
		awaitProgress();
		// A second start while recording is refused with false.
		assertFalse( call( context, "start", options( true ) ).getAsBool() );

		assertTrue( call( context, "stop" ).getAsBool() );
		assertEquals( ShadowMediaRecorder.STATE_RELEASED, shadow.getState() );
		assertFalse( call( context, "isRecording" ).getAsBool() );
		// Stopping again after a stop gives false.
		assertFalse( call( context, "stop" ).getAsBool() );
		// Waits 1.1 s so that any late event has arrived before the test checks that START comes
		// first, COMPLETE comes last and COMPLETE appears exactly once.
		Thread.sleep( 1100 );
		assertEquals( AudioRecoderEvent.START, events.get( 0 ) );
		assertEquals( AudioRecoderEvent.COMPLETE, events.get( events.size() - 1 ) );
		assertEquals( 1, events.stream().filter( AudioRecoderEvent.COMPLETE::equals ).count() );
	}

	// As on a device, stop() throws when it comes before any audio data.
	@Implements( MediaRecorder.class )
	public static class ShadowMediaRecorderWithoutData extends ShadowMediaRecorder
	{
		@Implementation
		@Override
		protected void stop()
		{
			throw new RuntimeException( "stop failed" );
		}
	}

	/**
	 * The throwing shadow replaces MediaRecorder's only for this test.
	 */
	@Test
	@Config( shadows = ShadowMediaRecorderWithoutData.class )
	public void stopBeforeAnyAudioStillReleasesTheRecorder() throws Exception
	{
		assertTrue( call( context, "start", options( true ) ).getAsBool() );
		MediaRecorder recorder = ReflectionHelpers.getField( ((AudioRecorderContext) context).controller(), "_recorder" );
		// The failed stop reports false, yet the test expects the recorder to be released and no
		// longer recording.
		assertFalse( call( context, "stop" ).getAsBool() );
		assertFalse( call( context, "isRecording" ).getAsBool() );
		assertEquals( ShadowMediaRecorder.STATE_RELEASED, shadowOf( recorder ).getState() );
	}

	@Test
	public void startWithAMissingPropertyGivesNullAndRecordsNothing() throws Exception
	{
		// The missing bitRate makes start give null, with no recording and no event.
		assertNull( call( context, "start", options( false ) ) );
		assertFalse( call( context, "isRecording" ).getAsBool() );
		assertTrue( events.isEmpty() );
	}

	@Test
	public void disposeDuringARecordingReleasesItAndStopsProgress() throws Exception
	{
		assertTrue( call( context, "start", options( true ) ).getAsBool() );
		MediaRecorder recorder = ReflectionHelpers.getField( ((AudioRecorderContext) context).controller(), "_recorder" );
		awaitProgress();
		context.dispose();
		int count = events.size();
		// controller() hands back the disposed controller rather than a new one.
		assertFalse( ((AudioRecorderContext) context).controller().isRecording() );
		assertEquals( ShadowMediaRecorder.STATE_RELEASED, shadowOf( recorder ).getState() );
		// Waits 1.1 s and expects the event count unchanged, showing that progress events stopped
		// at dispose.
		Thread.sleep( 1100 );
		assertEquals( count, events.size() );
	}

	@Test
	public void optionNamesMapToMediaRecorderConstantsElseDefault()
	{
		AudioRecorderOptions options = new AudioRecorderOptions();
		assertEquals( MediaRecorder.OutputFormat.MPEG_4, options.getOutputFormat() );
		assertEquals( MediaRecorder.AudioEncoder.AAC, options.getAudioEncoder() );
		options.outputFormat = "webm";
		options.audioEncoding = "he_aac";
		assertEquals( MediaRecorder.OutputFormat.WEBM, options.getOutputFormat() );
		assertEquals( MediaRecorder.AudioEncoder.HE_AAC, options.getAudioEncoder() );
		// Names are case-sensitive: upper-case "MPEG_4" and the unknown "mp3" both fall back to
		// DEFAULT.
		options.outputFormat = "MPEG_4";
		options.audioEncoding = "mp3";
		assertEquals( MediaRecorder.OutputFormat.DEFAULT, options.getOutputFormat() );
		assertEquals( MediaRecorder.AudioEncoder.DEFAULT, options.getAudioEncoder() );
	}
}
