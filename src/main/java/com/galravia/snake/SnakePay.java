/*
 * Declares starting a payment on an activity from a single SnakePayParam bundle.
 */
package com.galravia.snake;

import android.app.Activity;

/**
 * 支付
 */
public interface SnakePay {

    void pay(Activity activity, SnakePayParam payParam);
}
