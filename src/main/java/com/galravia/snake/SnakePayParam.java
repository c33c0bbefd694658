/*
 * Holds everything one payment needs. All values are set once through the constructor and read
 * back through getters, and there are no setters, so a built parameter set never changes. The
 * price is a MoneyAssistant, so it is stored in fen and can also be read as yuan. The payCallback
 * is the SnakePayCallback that receives the payment's outcome.
 */
package com.galravia.snake;

import com.galravia.snake.common.MoneyAssistant;

/**
 * 一次支付的参数
 */
public class SnakePayParam {

    private int count;
    /**
     * Stored in fen, so a price created from 600 fen reads back as 6.00 through valueOfRMBYuan.
     */
    private MoneyAssistant price;
    private String productId;
    private String productName;
    private String productDesc;
    private String callbackUrl;
    /**
     * This is the pass-through value that SnakePayCallback.onPaySuccess expects to be handed back.
     */
    private String callbackInfo;
    private SnakePayCallback payCallback;

    /**
     * No argument is checked. Null strings, a null price or callback, and a zero or negative count
     * are all stored exactly as given.
     */
    public SnakePayParam(int count, MoneyAssistant price, String productId, String productName,
                         String productDesc, String callbackUrl, String callbackInfo,
                         SnakePayCallback payCallback) {
        this.count = count;
        this.price = price;
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.callbackUrl = callbackUrl;
        this.callbackInfo = callbackInfo;
        this.payCallback = payCallback;
    }

    public int getCount() {
        return count;
    }

    public MoneyAssistant getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public SnakePayCallback getPayCallback() {
        return payCallback;
    }
}
