package com.galravia.android.snake;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts MainActivity as Android does and reads what the app sent to Unity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected MainActivity start() {
        UnityPlayer.MESSAGES.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** The params Unity got for a method, oldest first. */
    protected static List<String> sent(String method) {
        List<String> params = new ArrayList<>();
        synchronized (UnityPlayer.MESSAGES) {
            for (String[] message : UnityPlayer.MESSAGES) {
                if (message[1].equals(method)) {
                    params.add(message[2]);
                }
            }
        }
        return params;
    }

    /** Runs the main looper until the condition holds (worker threads answer through it). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
