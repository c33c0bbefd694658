/*
 * Holds the token found in a login response's data, read through getToken.
 */
package com.galravia.snake.common.util;

public class SnakeLoginInfo {

    private String token;

    public String getToken() {
        return token;
    }
}
