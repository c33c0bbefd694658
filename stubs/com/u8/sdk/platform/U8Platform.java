package com.u8.sdk.platform;

import android.app.Activity;

import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the U8 channel SDK (a sign-in and billing service, not rebuilt). init answers 1;
 * login signs a channel user in and answers 4 with a new channel token; logout signs the user out;
 * exit calls onGameExit; pay answers unpaid (11) unless a test's own call to setPaid(true) says
 * otherwise (10). Role data it gets is printed and kept in submitted.
 */
public class U8Platform {

    private static U8Platform instance;
    private static int users;

    public final List<UserExtraData> submitted = new ArrayList<UserExtraData>();

    private U8InitListener listener;
    private String userId;
    private boolean paid;

    public static synchronized U8Platform getInstance() {
        if (instance == null) {
            instance = new U8Platform();
        }
        return instance;
    }

    public void init(Activity activity, U8InitListener listener) {
        this.listener = listener;
        listener.onInitResult(1, "init success");
    }

    public void login(Activity activity) {
        if (userId == null) {
            userId = "u8-" + (++users);
        }
        listener.onLoginResult(4, new UToken(userId, UUID.randomUUID().toString()));
    }

    public void logout() {
        userId = null;
    }

    public void submitExtraData(UserExtraData data) {
        System.out.println("U8 submitExtraData: " + data);
        submitted.add(data);
    }

    public void exitSDK(U8ExitListener exitListener) {
        exitListener.onGameExit();
    }

    /** Only a test's own call sets the billing stand-in paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, PayParams params) {
        System.out.println("U8 pay: " + params + (paid ? " paid" : " unpaid"));
        listener.onPayResult(paid ? 10 : 11, paid ? "pay success" : "unpaid");
    }
}
