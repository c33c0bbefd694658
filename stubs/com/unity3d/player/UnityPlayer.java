package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view (the engine is not rebuilt). UnitySendMessage prints
 * each message the game would get and keeps it in MESSAGES, as {gameObject, method, param}.
 */
public class UnityPlayer extends FrameLayout {

    public static final List<String[]> MESSAGES = new ArrayList<String[]>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public View getView() {
        return this;
    }

    public void configurationChanged(Configuration newConfig) {
        requestLayout();
    }

    public static void UnitySendMessage(String gameObject, String method, String param) {
        System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + param + ")");
        synchronized (MESSAGES) {
            MESSAGES.add(new String[]{gameObject, method, param});
        }
    }
}
