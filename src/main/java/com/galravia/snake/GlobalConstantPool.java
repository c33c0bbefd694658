/*
 * Holds process-wide SDK state in one lazily created instance. It stores three config values read
 * from XML by init, plus the user-manager, account-switch and pay implementations that
 * SnakePluginProxy registers in its constructor. SYListener reads those implementations back when
 * platform callbacks arrive, so the plugin must be constructed before any such callback.
 * SnakeApplication calls init at application start, and until then the config getters return null.
 */
package com.galravia.snake;

import android.content.Context;

import com.galravia.snake.common.Config;

public class GlobalConstantPool {

    private static GlobalConstantPool instance;


    private SnakeUserManager snakeUserManager;
    private SnakeAccountSwitch snakeAccountSwitch;
    private SnakePay snakePay;

    private String appid;
    private String channelID;
    private String screenOrientation;


    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static GlobalConstantPool getInstance(){

        if(instance == null){
            instance = new GlobalConstantPool();
        }

        return instance;
    }


    public String getAppid() {
        return appid;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }

    public SnakeAccountSwitch getSnakeAccountSwitch() {
        return snakeAccountSwitch;
    }

    public SnakePay getSnakePay() {
        return snakePay;
    }

    public SnakeUserManager getSnakeUserManager() {
        return snakeUserManager;
    }

    public void init(Context context){
        this.appid=Config.getXMLConfig(context,"appid");
        this.channelID=Config.getXMLConfig(context,"channel_id");
        this.screenOrientation=Config.getXMLConfig(context,"screen_orientation");
    }

    public void setSnakeAccountSwitch(SnakeAccountSwitch snakeAccountSwitch) {
        this.snakeAccountSwitch = snakeAccountSwitch;
    }

    public void setSnakePay(SnakePay snakePay) {
        this.snakePay = snakePay;
    }

    public void setSnakeUserManager(SnakeUserManager snakeUserManager) {
        this.snakeUserManager = snakeUserManager;
    }
}
