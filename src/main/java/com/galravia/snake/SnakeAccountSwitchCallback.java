package com.galravia.snake;

/**
 * Snake sdk 切换账号要实现的回调，当用户成功切换账号或切换账号失败，请实现此方法
 */
public interface SnakeAccountSwitchCallback {

    /**
     * 账号切换回调方法
     * @param isSuccess 是否成功
     * @param userInfo 切换账号成功的用户信息
     */
    void accountSwitchSuccess(boolean isSuccess, SnakeUserInfo userInfo);

}
