/*
 * Passes the raw response string of a SnakeDataReq request to callers, who parse it themselves.
 */
package com.galravia.snake.common.util;

public interface SnakeDataReqCallback {
    void callback(String response);
}
