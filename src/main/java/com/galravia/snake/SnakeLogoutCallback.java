package com.galravia.snake;

/**
 * Snake sdk 注销要实现的回调，当用户成功注销或注销失败，请实现此方法
 */
public interface SnakeLogoutCallback {

    /**
     * 账号注销成功回调方法
     * @param isSuccess 是否注销成功
     */
    void onLogoutSuccess(boolean isSuccess);

    void onLogoutFailed(String msg);


}
