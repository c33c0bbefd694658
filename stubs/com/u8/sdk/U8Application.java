package com.u8.sdk;

import android.app.Application;

/**
 * Stand-in for the U8 channel SDK's application class (a sign-in and billing service, not rebuilt).
 */
public class U8Application extends Application {
}
