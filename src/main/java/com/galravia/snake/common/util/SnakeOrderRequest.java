/*
 * Collects the fields of one order request through setters, without validating any value. A field
 * that is never set keeps its Java default: 0 for the ints and null for the strings and the
 * device.
 */
package com.galravia.snake.common.util;

/**
 * v1/order/ 的请求
 */
public class SnakeOrderRequest {

    /**
     * type is a bare int with no named values in this class, and it is 0 if never set.
     */
    private int type;
    private String appid;
    private String channel_id;
    private String pay_platform;
    private String order_platform;
    private String extra;
    /**
     * money and real_money are whole ints. MoneyAssistant keeps fen as a BigDecimal, so a caller
     * must convert: for 19.5, intValue gives 19, while intValueExact throws.
     */
    private int money;
    private int real_money;
    /**
     * These role and server fields have the same names as those in SnakeRoleInfo, which also keeps
     * them as strings.
     */
    private String role_id;
    private String role_name;
    private String server_id;
    private String server_name;
    private String product_id;
    /**
     * The count is an int copied as given, with no lower bound checked.
     */
    private int product_count;
    private String product_name;
    private String product_extra;
    private String notify_url;
    /**
     * A DeviceInfo captures the device when it is constructed, so reusing one instance across
     * requests sends the same snapshot every time.
     */
    private DeviceInfo device;

    public void setType(int type) {
        this.type = type;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setPay_platform(String pay_platform) {
        this.pay_platform = pay_platform;
    }

    public void setOrder_platform(String order_platform) {
        this.order_platform = order_platform;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setReal_money(int real_money) {
        this.real_money = real_money;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_extra(String product_extra) {
        this.product_extra = product_extra;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }
}
