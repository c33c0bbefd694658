/*
 * Single entry point the game calls. Each method delegates to one of six components passed to the
 * constructor, with lifecycle and init calls going to the channel. The constructor also registers
 * the user-manager, account-switch and pay components in GlobalConstantPool, where SYListener
 * finds them for platform callbacks. So an instance must exist before the platform is initialised
 * and before any callback arrives.
 */
package com.galravia.snake;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galravia.snake.common.Config;
import com.galravia.snake.common.MoneyAssistant;

import java.math.BigDecimal;
import java.util.Map;

public class SnakePluginProxy implements SnakePlugin {

    private SnakeChannel snakeChannel;
    private SnakeUserManager snakeUserManager;
    private SnakePay snakePay;
    private SnakeExtraData snakeExtraData;
    private SnakeAccountSwitch snakeAccountSwitch;
    private SnakeExit snakeExit;

    public SnakePluginProxy(SnakeChannel snakeChannel, SnakeUserManager snakeUserManager,
                            SnakePay snakePay, SnakeExtraData snakeExtraData,
                            SnakeAccountSwitch snakeAccountSwitch, SnakeExit snakeExit) {
        this.snakeChannel = snakeChannel;
        this.snakeUserManager = snakeUserManager;
        this.snakePay = snakePay;
        this.snakeExtraData = snakeExtraData;
        this.snakeAccountSwitch = snakeAccountSwitch;
        this.snakeExit = snakeExit;


        // The callback targets are those of the most recently constructed plugin, because a second
        // construction overwrites these registrations.
        GlobalConstantPool.getInstance().setSnakeUserManager(snakeUserManager);
        GlobalConstantPool.getInstance().setSnakeAccountSwitch(snakeAccountSwitch);
        GlobalConstantPool.getInstance().setSnakePay(snakePay);
    }

    @Override
    public boolean FuncUserCenterSupport() {
        return false;
    }

    @Override
    public void accountSwitch(Activity activity) {
        snakeAccountSwitch.accountSwitch(activity);
    }

    @Override
    public void applicationDestroy(Activity activity) {
        snakeChannel.applicationDestroy(activity);
    }

    @Override
    public void applicationInit(Activity activity) {
        snakeChannel.applicationInit(activity);
    }

    @Override
    public void applicationInit(Activity activity, boolean b) {
        snakeChannel.applicationInit(activity, b);

    }

    @Override
    public void exit(Activity activity, SnakeExitCallback callback) {

        snakeExit.exit(activity, callback);

    }

    @Override
    public String getChannelConfig(Context context, String key) {
        // Reads from the same XML config that GlobalConstantPool.init takes its three values from.
        return Config.getXMLConfig(context.getApplicationContext(), key);
    }

    @Override
    public Map<String, String> getChannelConfig(Context context) {
        return Config.getXMLConfig(context.getApplicationContext());
    }

    @Override
    public boolean hasExitConfirm() {
        return false;
    }

    @Override
    public void login(Activity activity, Object loginInfo) {

        snakeUserManager.login(activity,loginInfo);
    }

    @Override
    public void logout(Activity activity, SnakeLogoutCallback callback) {

        snakeUserManager.logout(activity,callback);

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        snakeChannel.onActivityResult(activity,requestCode,resultCode,intent);
    }

    @Override
    public void onCreate(Activity activity) {
        snakeChannel.onCreate(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        snakeChannel.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        snakeChannel.onNewIntent(intent);
    }


    @Override
    public void onPause(Activity activity) {
        snakeChannel.onPause(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        snakeChannel.onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        snakeChannel.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        snakeChannel.onResume(activity);
    }


    @Override
    public void onStart(Activity activity) {
        snakeChannel.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        snakeChannel.onStop(activity);
    }

    @Override
    public void pay(Activity activity, int count, int priceInFen, String productId, String productName, String productDesc, String callbackUrl, String callbackInfo, SnakePayCallback callback) {
        snakePay.pay(activity,new SnakePayParam(count, MoneyAssistant.createFromRMBFen(BigDecimal.valueOf(priceInFen)),productId,productName,productDesc,
                callbackUrl,callbackInfo,callback));
    }

    @Override
    public void setAccountSwitchCallback(Activity activity, SnakeAccountSwitchCallback callback) {
        // Must run before any platform account switch, because the switch proxy uses the stored
        // context and callback.
        snakeAccountSwitch.setAccountSwitchCallback(activity,callback);

    }

    @Override
    public void setExtraData(Activity activity, String extraData) {
        snakeExtraData.setExtraData(activity,extraData);
    }

    @Override
    public void setLoginCallback(Activity activity, SnakeLoginCallback callback) {

        snakeUserManager.setLoginCallback(activity,callback);
    }

    /**
     * Does nothing, matching FuncUserCenterSupport returning false.
     */
    @Override
    public void userCenter(Activity activity, Object showAccountSwitch) {

    }
}
