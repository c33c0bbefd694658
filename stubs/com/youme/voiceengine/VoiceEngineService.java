package com.youme.voiceengine;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the YouMe voice engine's service: a plain service that the app starts.
 */
public class VoiceEngineService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
