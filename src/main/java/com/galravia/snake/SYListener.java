/*
 * Receives the platform's init, login, logout, pay and account-switch callbacks and forwards each
 * to the proxy registered in GlobalConstantPool. It casts each registered object to its concrete
 * proxy class, so registering any other implementation makes these casts throw ClassCastException.
 * SnakeChannelProxy passes the single instance to the platform init.
 */
package com.galravia.snake;

import android.util.Log;

import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.UToken;

public class SYListener implements U8InitListener {


    private static SYListener instance;

    private SYListener(){

    }

    public static SYListener getInstance(){
        if(instance==null){
            instance=new SYListener();
        }

        return instance;
    }

    @Override
    public void onInitResult(int result, String msg) {
        Log.i("snake", "sy onInitResult:" + result);
        // Only 1 and 2 get their own log line; any other code is logged above and otherwise
        // ignored.
        switch (result){
            case 1:
                Log.i("snake", "sy init succeed!");
                break;
            case 2:
                Log.e("snake", "sy init failed!");
                break;

        }
    }

    @Override
    public void onLoginResult(int result, UToken token) {
        Log.i("snake","sy onLoginResult:"+result);

        SnakeUserManagerProxy snakeUserManagerProxy= (SnakeUserManagerProxy) GlobalConstantPool.getInstance().getSnakeUserManager();

        // Result 4 is the only value treated as a successful login. The platform token and user ID
        // are then sent to the server, and anything else reports failure.
        if(result==4){
            snakeUserManagerProxy.syInfoUpload(token.getToken(),token.getSdkUserID());
        }else {
            snakeUserManagerProxy.platformUserInfoGetFailed("failed");
        }

    }

    @Override
    public void onLogout() {
        Log.i("snake","sy onLogout");

        SnakeAccountSwitchProxy snakeAccountSwitchProxy= (SnakeAccountSwitchProxy) GlobalConstantPool.getInstance().getSnakeAccountSwitch();

        // A platform logout reaches the game as a failed account switch with no user, not through
        // a logout callback.
        snakeAccountSwitchProxy.getCallback().accountSwitchSuccess(false,null);
    }

    @Override
    public void onPayResult(int result, String msg) {
        Log.i("snake","sy onPayResult:"+result);
        SnakePayProxy snakePayProxy=(SnakePayProxy)GlobalConstantPool.getInstance().getSnakePay();

        // Result 10 alone counts as paid, and the callback info stored by the latest pay call is
        // returned unchanged.
        if(result==10){
            snakePayProxy.getPayCallback().onPaySuccess(snakePayProxy.getCallbackInfo());
        }else {
            snakePayProxy.getPayCallback().onPayFailed("failed");
        }
    }

    @Override
    public void onSwitchAccount(UToken token) {
        Log.i("snake","sy onSwitchAccount");
        SnakeAccountSwitchProxy snakeAccountSwitchProxy= (SnakeAccountSwitchProxy) GlobalConstantPool.getInstance().getSnakeAccountSwitch();

        snakeAccountSwitchProxy.syInfoUpload(token.getToken(),token.getSdkUserID());
    }
}
