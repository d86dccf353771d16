/*
 * Names the three events the recorder sends and builds their payload, which is always an empty
 * JSON object, "{}".
 */
package com.elsarix.extension.audiorecorder.events;

import org.json.JSONObject;

public class AudioRecoderEvent
{

    public static final String START        = "audiorecorder:start";
    public static final String COMPLETE     = "audiorecorder:complete";
    public static final String PROGRESS     = "audiorecorder:progress";


    public static String formatForEvent()
    {
        JSONObject json = new JSONObject();
        return json.toString();
    }
}
