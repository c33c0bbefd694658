package com.u8.sdk.verify;

/**
 * Stand-in for the U8 channel SDK's login result (a sign-in service, not rebuilt).
 */
public class UToken {

    private final String sdkUserID;
    private final String token;

    public UToken(String sdkUserID, String token) {
        this.sdkUserID = sdkUserID;
        this.token = token;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getToken() {
        return token;
    }
}
