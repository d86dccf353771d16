/*
 * Holds the settings for one recording and turns the format and encoder names into MediaRecorder
 * constants. Fields are public and filled in directly by the caller; the defaults give MPEG-4 with
 * AAC at 44100 Hz, two channels, 32000 bit/s.
 */
package com.elsarix.extension.audiorecorder.controller;

import android.media.MediaRecorder;
import android.util.Log;

public class AudioRecorderOptions {
    public static final String TAG = "AudioRecorderOptions";

    public String  filename;
    public String  outputFormat  = "mpeg_4";
    public String  audioEncoding = "aac";
    public int     sampleRate    = 44100;
    public int     channels      = 2;
    public int     bitRate       = 32000;

    public int getAudioEncoder()
    {
        // Names must match exactly, in lowercase; any other value, such as "AAC" or "mp3", falls
        // through the switch, is logged, and maps to the platform's DEFAULT encoder.
        switch (  audioEncoding  ) {
            case "aac"    : return MediaRecorder.AudioEncoder.AAC;
            case "aac_eld": return MediaRecorder.AudioEncoder.AAC_ELD;
            case "amr_nb" : return MediaRecorder.AudioEncoder.AMR_NB;
            case "amr_wb" : return MediaRecorder.AudioEncoder.AMR_WB;
            case "he_aac" : return MediaRecorder.AudioEncoder.HE_AAC;
            case "vorbis" : return MediaRecorder.AudioEncoder.VORBIS;
        }
        Log.d("INVALID_AUDIO_ENCODER", "USING MediaRecorder.AudioEncoder.DEFAULT instead of "+ audioEncoding + ": "+ MediaRecorder.AudioEncoder.DEFAULT);
        return MediaRecorder.AudioEncoder.DEFAULT;
    }

    public int getOutputFormat()
    {
        // Matching is exact and case-sensitive, so any name not listed here, such as "MPEG_4", is
        // logged and replaced by the DEFAULT output format.
        switch (  outputFormat  ) {
            case "mpeg_4"    : return MediaRecorder.OutputFormat.MPEG_4;
            case "aac_adts"  : return MediaRecorder.OutputFormat.AAC_ADTS;
            case "amr_nb"    : return MediaRecorder.OutputFormat.AMR_NB;
            case "amr_wb"    : return MediaRecorder.OutputFormat.AMR_WB;
            case "three_gpp" : return MediaRecorder.OutputFormat.THREE_GPP;
            case "webm"      : return MediaRecorder.OutputFormat.WEBM;
        }
        Log.d("INVALID_OUPUT_FORMAT", "USING MediaRecorder.OutputFormat.DEFAULT : "+ MediaRecorder.OutputFormat.DEFAULT);
        return MediaRecorder.OutputFormat.DEFAULT;
    }

}
