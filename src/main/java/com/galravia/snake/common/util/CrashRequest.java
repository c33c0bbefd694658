/*
 * Holds one crash report. Platform, version, app and channel ids, language, device and message are
 * set by the constructor; message can be replaced later, and stacktrace is filled in only through
 * its setter.
 */
package com.galravia.snake.common.util;

/**
 * v1/crashlytics 的崩溃报告
 */
public class CrashRequest {

    private String platform;
    private String version;
    private String appid;
    private String channel_id;
    private String language;
    private DeviceInfo device;
    private String message;
    /**
     * Stays null until setStacktrace runs, because the constructor does not take it.
     */
    private String stacktrace;

    public CrashRequest(String platform, String version, String appid, String channel_id,
                        String language, DeviceInfo device, String message) {
        this.platform = platform;
        this.version = version;
        this.appid = appid;
        this.channel_id = channel_id;
        this.language = language;
        this.device = device;
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStacktrace(String stacktrace) {
        this.stacktrace = stacktrace;
    }
}
