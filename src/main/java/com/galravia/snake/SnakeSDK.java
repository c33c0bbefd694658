/*
 * Builds the game's single plugin on first use by wiring one proxy per area into a
 * SnakePluginProxy, then returns that same object on every later call.
 */
package com.galravia.snake;

/**
 * Snake sdk 入口：游戏所用的唯一插件实例
 */
public class SnakeSDK {

    private static SnakePlugin instance;

    /**
     * The method is synchronized, so concurrent first calls build only one set of proxies.
     */
    public static synchronized SnakePlugin getInstance() {
        if (instance == null) {
            instance = new SnakePluginProxy(new SnakeChannelProxy(), new SnakeUserManagerProxy(),
                    new SnakePayProxy(), new SnakeExtraDataProxy(), new SnakeAccountSwitchProxy(),
                    new SnakeExitProxy());
        }
        return instance;
    }
}
