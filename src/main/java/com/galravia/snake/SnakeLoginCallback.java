package com.galravia.snake;

/**
 * Snake sdk 登录要实现的回调
 */
public interface SnakeLoginCallback {

    /**
     * @param userInfo 登录成功的用户信息
     * @param trans 透传参数
     */
    void onLoginSuccess(SnakeUserInfo userInfo, Object trans);

    void onLoginFailed(String msg, Object trans);
}
