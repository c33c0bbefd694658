/*
 * Holds shared string keys for game, role, app and channel attributes, plus the two
 * screen-orientation values. Nothing here reads or writes them, so they only work as names that
 * callers agree on.
 */
package com.galravia.snake;

public class SnakeProperty {
    public static final String GAME = "game";
    public static final String BALANCE = "balance";
    public static final String VIP = "vip";
    public static final String PARTY_NAME = "party_name";
    public static final String SERVER_ID = "server_id";
    public static final String SERVER_NAME = "server_name";

    public static final String ROLE_ID = "role_id";
    public static final String ROLE_NAME = "role_name";
    public static final String ROLE_LEVEL = "role_level";
    public static final String ROLE_CREATE_TIME = "role_create_time";

    public static final String SNAKE_APP_ID = "snake_app_id";
    public static final String SNAKE_CHANNEL_ID = "snake_channel_id";

    /**
     * These values equal Entity.SCREEN_LANDSCAPE and Entity.SCREEN_PORTRAIT, so constants from
     * either class compare equal.
     */
    public static final String SNAKE_ORIENTATION_LANDSCAPE = "landscape";//横屏
    public static final String SNAKE_ORIENTATION_PORTRAIT = "portrait";//竖屏

}
