/*
 * Pairs a login response code with its data, which is a SnakeLoginInfo holding the token.
 */
package com.galravia.snake.common.util;

public class SnakeLoginResponse {

    private int code;
    private SnakeLoginInfo data;

    public int getCode() {
        return code;
    }

    public SnakeLoginInfo getData() {
        return data;
    }
}
