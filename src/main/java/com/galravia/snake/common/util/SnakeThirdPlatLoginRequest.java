/*
 * Builds a third-party login request in two steps. The constructor fixes the type, platform, ids
 * and device, and setData attaches the channel's login result afterwards.
 */
package com.galravia.snake.common.util;

/**
 * v1/user/login/3rd 的请求
 */
public class SnakeThirdPlatLoginRequest {

    private int type;
    private String platform;
    private String appid;
    private String channel_id;
    private DeviceInfo device;
    /**
     * Stays null until setData is called, so a request built without that call carries no channel
     * result.
     */
    private SnakeThirdPlatInfo data;

    public SnakeThirdPlatLoginRequest(int type, String platform, String appid, String channel_id, DeviceInfo device) {
        this.type = type;
        this.platform = platform;
        this.appid = appid;
        this.channel_id = channel_id;
        this.device = device;
    }

    public void setData(SnakeThirdPlatInfo data) {
        this.data = data;
    }
}
