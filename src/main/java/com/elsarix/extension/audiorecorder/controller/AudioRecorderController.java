/*
 * Records microphone audio to a file with MediaRecorder and reports the recording's life to the
 * runtime through events. The constructor builds the list of permissions to check and request, and
 * the authorisation methods all test that same list. start() creates, configures and starts one
 * recorder, sends START, and then sends PROGRESS once a second from a timer. stop() or dispose()
 * cancels that timer and releases the recorder. Whether a recorder exists is the only recording
 * state, and isRecording() reports it.
 */
package com.elsarix.extension.audiorecorder.controller;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.audiorecorder.AudioRecorderExtension;
import com.elsarix.extension.audiorecorder.events.AudioRecoderEvent;
import com.elsarix.extension.audiorecorder.permissions.Authorisation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecorderController extends ActivityStateListener
{

    public static final String TAG = AudioRecorderController.class.getSimpleName();

    private static final String     FILEPROVIDER_SUFFIX = ".fileprovider";
    /**
     * Set by every constructor call to the package name plus ".fileprovider", so it is empty until
     * a controller has been built.
     */
    public static String            FILEPROVIDER        = "";

    private IExtensionContext _extContext;

    private Authorisation _auth;
    private String[]      _permissions;

    private MediaRecorder _recorder;
    private Timer         _timer;

    public AudioRecorderController( IExtensionContext context )
    {
        _extContext = context;
        _auth = new Authorisation( _extContext );

        // RECORD_AUDIO is always requested; WRITE_EXTERNAL_STORAGE is added only when the app's
        // own manifest declares it, because asking at runtime for an undeclared permission cannot
        // be granted.
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add( Manifest.permission.RECORD_AUDIO );
        PackageManager pm = _extContext.getActivity().getPackageManager();
        try
        {
            PackageInfo info       = pm.getPackageInfo( _extContext.getActivity().getPackageName(), PackageManager.GET_PERMISSIONS );
            String      p[]        = info.requestedPermissions;
            for ( int i = 0; i < p.length; ++i )
            {
                if ( Manifest.permission.WRITE_EXTERNAL_STORAGE.equals( p[i] ) )
                {
                    permissions.add( Manifest.permission.WRITE_EXTERNAL_STORAGE );
                }
            }
        }
        catch( Exception e )
        {
            // If the package lookup fails, the permission list keeps only RECORD_AUDIO and
            // construction still completes.
            e.printStackTrace();
        }
        _permissions = permissions.toArray( new String[0] );

        FILEPROVIDER = _extContext.getActivity().getPackageName() + FILEPROVIDER_SUFFIX;
    }


    //
    //  AUTHORISATION

    public String authorisationStatus()
    {
        LogUtil.d( AudioRecorderExtension.ID, TAG, "authorisationStatus()" );
        // Full grant wins over the rationale check, so "should_explain" means at least one
        // permission is missing and the system suggests showing a reason; anything else is
        // "not_determined".
        if ( _auth.hasPermissions( _permissions ) )
        {
            return "authorised";
        }
        else if ( _auth.shouldExplainPermissions( _permissions ) )
        {
            return "should_explain";
        }
        return "not_determined";
    }


    public boolean hasAuthorisation()
    {
        LogUtil.d( AudioRecorderExtension.ID, TAG, "hasAuthorisation()" );
        return _auth.hasPermissions( _permissions );
    }


    public boolean requestAuthorisation()
    {
        LogUtil.d( AudioRecorderExtension.ID, TAG, "requestAuthorisation()" );
        return _auth.requestPermissions( _permissions );
    }


    ///////////////////////////////////////////////////////////
    //  RECORD
    //

    public boolean start( AudioRecorderOptions options )
    {
        LogUtil.d( AudioRecorderExtension.ID, TAG, "start( [%s, %s -> %s] )", options.outputFormat, options.audioEncoding, options.filename );
        boolean result      = false;
        String  fileNameUri = options.filename;
        try {
            // A second start() while a recorder exists does nothing and returns false, leaving the
            // running recording untouched.
            if( _recorder == null ) {
                _recorder = new MediaRecorder();
                // MediaRecorder needs this order: audio source, then output format, then output
                // file and encoder settings, and prepare() only after all of them.
                _recorder.setAudioSource( MediaRecorder.AudioSource.MIC );
                _recorder.setOutputFormat( options.getOutputFormat() );
                _recorder.setOutputFile( fileNameUri );
                _recorder.setAudioEncoder( options.getAudioEncoder() );
                _recorder.setAudioSamplingRate( options.sampleRate );
                _recorder.setAudioChannels( options.channels );
                _recorder.setAudioEncodingBitRate( options.bitRate );
                try {
                    _recorder.prepare();
                }
                catch( IOException ioe ) {
                    LogUtil.d( AudioRecorderExtension.ID, TAG, "prepare() failed" );
                    // Rethrown so that the outer catch releases the half-built recorder and clears
                    // the field.
                    throw ioe;
                }
                _recorder.start();
                result = true;

                // START is sent only after the recorder has actually begun, and progress ticks
                // start after it.
                _extContext.dispatchEvent( AudioRecoderEvent.START, AudioRecoderEvent.formatForEvent() );

                startTimer();
            }
        }
        catch( Exception e )
        {
            FREUtils.handleException( null, e );
            // The finally block clears the field even if release() throws, so isRecording()
            // reports false after a failed start.
            try {
                if( _recorder!=null) {
                    _recorder.release();
                }
            }
            finally {
                _recorder = null;
            }
            result = false;
        }

        return result;
    }


    public boolean stop()
    {
        LogUtil.d( AudioRecorderExtension.ID, TAG, "stop()" );
        boolean result      = false;
        try {
            // The timer is cancelled first, so no PROGRESS event can arrive after COMPLETE.
            stopTimer();
            if( _recorder != null ) {
                try {
                    // If stop() throws, the recorder is still released and cleared, but COMPLETE
                    // is not dispatched and false is returned.
                    _recorder.stop();
                }
                finally {
                    _recorder.release();
                    _recorder = null;
                }

                _extContext.dispatchEvent( AudioRecoderEvent.COMPLETE, AudioRecoderEvent.formatForEvent() );
                result = true;
            }
        }
        catch( Exception e )
        {
            FREUtils.handleException( null, e );
        }
        return result;
    }


    /**
     * True from a successful start() until stop() or dispose(); a failed start() leaves the field
     * null.
     */
    public boolean isRecording()
    {
        return _recorder != null;
    }


    private void startTimer()
    {
        // Cancels any earlier timer, so no more than one PROGRESS timer runs at a time.
        stopTimer();

        _timer = new Timer();
        // Delay 0 and period 1000 ms: the first PROGRESS fires at once, then one each second, on
        // the timer's own background thread, not the caller's.
        _timer.scheduleAtFixedRate( new TimerTask()
        {
            @Override
            public void run()
            {
                _extContext.dispatchEvent( AudioRecoderEvent.PROGRESS, AudioRecoderEvent.formatForEvent() );
            }

        }, 0, 1000 );
    }


    private void stopTimer()
    {
        if( _timer != null )
        {
            _timer.cancel();
            // purge() drops the cancelled task from the timer's queue before the reference is
            // released.
            _timer.purge();
            _timer = null;
        }
    }


    /**
     * Safe to call when nothing is recording; it then only cancels a leftover timer.
     */
    public void dispose()
    {
        // Ends a recording in progress without COMPLETE: the context that would hear it is gone.
        stopTimer();
        if( _recorder != null ) {
            try {
                _recorder.stop();
            }
            catch( Exception e ) {
                FREUtils.handleException( null, e );
            }
            finally {
                _recorder.release();
                _recorder = null;
            }
        }
    }

}
