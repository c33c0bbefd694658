package com.u8.sdk.platform;

import com.u8.sdk.verify.UToken;

/**
 * Stand-in for the U8 channel SDK's listener interface (a sign-in and billing service, not rebuilt).
 */
public interface U8InitListener {

    void onInitResult(int result, String msg);

    void onLoginResult(int result, UToken token);

    void onLogout();

    void onPayResult(int result, String msg);

    void onSwitchAccount(UToken token);
}
