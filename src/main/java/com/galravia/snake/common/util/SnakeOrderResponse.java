/*
 * Holds an order response's code, callback URL and order string, readable only through getters.
 */
package com.galravia.snake.common.util;

public class SnakeOrderResponse {

    private int code;
    private String callback_url;
    private String order;

    public int getCode() {
        return code;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public String getOrder() {
        return order;
    }
}
