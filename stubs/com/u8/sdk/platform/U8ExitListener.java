package com.u8.sdk.platform;

/**
 * Stand-in for the U8 channel SDK's exit listener (a sign-in service, not rebuilt).
 */
public interface U8ExitListener {

    void onGameExit();
}
