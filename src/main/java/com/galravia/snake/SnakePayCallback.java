package com.galravia.snake;

/**
 * Snake sdk 支付要实现的回调
 */
public interface SnakePayCallback {

    /**
     * @param callbackInfo 支付时传入的透传信息
     */
    void onPaySuccess(String callbackInfo);

    void onPayFailed(String msg);
}
