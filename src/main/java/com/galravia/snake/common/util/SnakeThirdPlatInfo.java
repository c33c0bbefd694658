/*
 * Collects the channel token, the channel user id and the app id through setters.
 * SnakeThirdPlatLoginRequest carries this object as its data.
 */
package com.galravia.snake.common.util;

/**
 * 渠道登录结果，随第三方登录请求上传
 */
public class SnakeThirdPlatInfo {

    private String token;
    private String channel_uid;
    private String app_id;

    public void setToken(String token) {
        this.token = token;
    }

    public void setChannel_uid(String channel_uid) {
        this.channel_uid = channel_uid;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
