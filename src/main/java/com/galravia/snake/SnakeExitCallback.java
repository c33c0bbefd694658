package com.galravia.snake;

/**
 * Snake sdk 退出游戏要实现的回调
 */
public interface SnakeExitCallback {

    void onExitSuccess();

    void onExitFailed(String errMsg);
}
