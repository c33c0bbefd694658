/*
 * Carries a login result. The app id, token and channel id are private and set only in the
 * constructor, so they never change afterwards.
 */
package com.galravia.snake;

/**
 * 登录成功的用户信息
 */
public class SnakeUserInfo {

    private String appid;
    private String token;
    private String channelId;

    public SnakeUserInfo(String appid, String token, String channelId) {
        this.appid = appid;
        this.token = token;
        this.channelId = channelId;
    }

    public String getAppid() {
        return appid;
    }

    public String getToken() {
        return token;
    }
}
