/*
 * Constants shared across the SDK: login and order codes, the meta-data type selectors that
 * Config.getManifestMeta switches on, the server base URL that endpoint paths are appended to, and
 * orientation strings.
 */
package com.galravia.snake.common;

public class Entity {
    public static final String PLATFORM_185SY = "185sy";

    public static final int PLATFORM_LOGIN_MANUALLY = 1;
    public static final int SNAKE_ORDER_CREATE_PLAT = 3;

    public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 501;

    /**
     * The response code that SnakeUserManagerProxy treats as a successful login.
     */
    public static final int SNAKE_MUTUAL_SUCCESS = 0;

    public static final int SNAKE_META_DATA_TYPE_STRING = 1;
    public static final int SNAKE_META_DATA_TYPE_BOOLEAN = 2;
    public static final int SNAKE_META_DATA_TYPE_INT = 3;
    public static final int SNAKE_META_DATA_TYPE_FLOAT = 4;

    public static final String SERVER_URL = "https://sdk.gamesvc.example:8080/";
    public static final String SCREEN_LANDSCAPE = "landscape";//横屏
    public static final String SCREEN_PORTRAIT = "portrait";//竖屏
}
