/*
 * Joins the channel lifecycle, user, extra-data, account-switch and exit interfaces into one
 * plugin type. It also adds channel-config lookup, user-center support and exit-confirm queries,
 * and a pay whose parameters are passed one by one.
 */
package com.galravia.snake;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Snake sdk 插件接口，游戏通过 SnakeSDK.getInstance() 调用：渠道生命周期、登录、角色数据、切换账号、退出，
 * 以及以下方法
 */
public interface SnakePlugin extends SnakeChannel, SnakeUserManager, SnakeExtraData,
        SnakeAccountSwitch, SnakeExit {

    boolean FuncUserCenterSupport();

    String getChannelConfig(Context context, String key);

    /**
     * Returns the whole channel config at once, whereas the other overload looks up a single key.
     */
    Map<String, String> getChannelConfig(Context context);

    boolean hasExitConfirm();

    /**
     * Unlike SnakePay, which takes a SnakePayParam holding a MoneyAssistant, this form takes the
     * price as a plain int in fen.
     */
    void pay(Activity activity, int count, int priceInFen, String productId, String productName, String productDesc, String callbackUrl, String callbackInfo, SnakePayCallback callback);

    void userCenter(Activity activity, Object showAccountSwitch);
}
