/*
 * Runs a purchase in two steps. pay posts an order built from the pay parameters, the stored role
 * info and the device info to the server, and on success syPay passes the returned order and
 * notify URL to the platform pay call. The platform result comes back through
 * SYListener.onPayResult, which reads payCallback and callbackInfo from this object, so these
 * fields describe the most recent pay call.
 */
package com.galravia.snake;

import android.app.Activity;

import com.google.gson.Gson;
import com.galravia.snake.common.DataUtil;
import com.galravia.snake.common.Entity;
import com.galravia.snake.common.util.DeviceInfo;
import com.galravia.snake.common.util.SnakeDataReq;
import com.galravia.snake.common.util.SnakeDataReqCallback;
import com.galravia.snake.common.util.SnakeOrderRequest;
import com.galravia.snake.common.util.SnakeOrderResponse;
import com.u8.sdk.PayParams;
import com.u8.sdk.platform.U8Platform;

public class SnakePayProxy implements SnakePay {

    private SnakePayCallback payCallback;
    private String callbackInfo;
    private DeviceInfo deviceInfo;


    /**
     * Role fields come from SnakeRoleInfo as last set by setExtraData.
     */
    private SnakeOrderRequest getOrderRequest(SnakePayParam payParam){
        //组装订单信息请求
        SnakeOrderRequest orderRequest=new SnakeOrderRequest();
        orderRequest.setType(Entity.SNAKE_ORDER_CREATE_PLAT);
        orderRequest.setAppid(GlobalConstantPool.getInstance().getAppid());
        orderRequest.setChannel_id(GlobalConstantPool.getInstance().getChannelID());
        orderRequest.setPay_platform(Entity.PLATFORM_185SY);
        orderRequest.setOrder_platform(Entity.PLATFORM_185SY);
        orderRequest.setExtra(payParam.getCallbackInfo());
        // The price goes out in fen for both money and real money; for example, 6 yuan is sent as
        // 600.
        orderRequest.setMoney(payParam.getPrice().valueOfRMBFen().intValue());
        orderRequest.setReal_money(payParam.getPrice().valueOfRMBFen().intValue());
        orderRequest.setRole_id(SnakeRoleInfo.getInstance().getRole_id());
        orderRequest.setRole_name(SnakeRoleInfo.getInstance().getRole_name());
        orderRequest.setServer_name(SnakeRoleInfo.getInstance().getServer_name());
        orderRequest.setServer_id(SnakeRoleInfo.getInstance().getServer_id());
        orderRequest.setProduct_id(payParam.getProductId());
        orderRequest.setProduct_count(payParam.getCount());
        orderRequest.setProduct_name(payParam.getProductName());
        orderRequest.setProduct_extra(payParam.getProductDesc());
        orderRequest.setNotify_url(payParam.getCallbackUrl());
        orderRequest.setDevice(deviceInfo);

        return orderRequest;
    }

    private void syPay(Activity activity, String order, String callbackUrl,SnakePayParam payParam){


        SnakeRoleInfo roleInfo=SnakeRoleInfo.getInstance();


        PayParams params = new PayParams();
        params.setProductId(payParam.getProductId());
        params.setProductName(payParam.getProductName());
        params.setProductDesc(payParam.getProductDesc());
        // The platform gets the price in yuan, so a 600-fen price is passed as 6.
        params.setPrice(payParam.getPrice().valueOfRMBYuan().intValue());
        // The platform buy count is fixed at 1, while the server order carries the count from
        // payParam.
        params.setBuyNum(1);
        // The server's order string travels with the platform payment as its extension.
        params.setExtension(order);

        int coinNum=0;
        int roleLevel=0;

        //容错提高鲁棒性
        try{
            coinNum=Integer.parseInt(roleInfo.getBalance());
            roleLevel=Integer.parseInt(roleInfo.getRole_level());
        }catch (NumberFormatException e){
            //ignore
        }

        //建议从游戏服务器获取以下参数，保证参数的一致性
        params.setCoinNum(coinNum);
        params.setServerId(roleInfo.getServer_id());
        params.setServerName(roleInfo.getServer_name());
        params.setRoleId(roleInfo.getRole_id());
        params.setRoleName(roleInfo.getRole_name());
        params.setRoleLevel(roleLevel);
        params.setVip(roleInfo.getVip());
        params.setPayNotifyUrl(callbackUrl);

        U8Platform.getInstance().pay(activity, params);
    }


    public SnakePayCallback getPayCallback() {
        return payCallback;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    @Override
    public void pay(final Activity activity, final SnakePayParam payParam) {

        this.payCallback=payParam.getPayCallback();
        this.deviceInfo=new DeviceInfo(activity);
        this.callbackInfo=payParam.getCallbackInfo();

       String dataReq=new Gson().toJson(getOrderRequest(payParam));

        //向snake服务器请求订单信息
        new SnakeDataReq().dataReq("https://sdk.gamehub.example:8080/v1/order/", dataReq, DataUtil.getSnakeToken(activity), new SnakeDataReqCallback() {
            @Override
            public void callback(String response) {

                //解析返回的订单信息
                SnakeOrderResponse orderResponse=new Gson().fromJson(response, SnakeOrderResponse.class);

                // Any code other than success fails the payment with a fixed message, and the
                // platform is never called.
                if(orderResponse.getCode()==Entity.SNAKE_MUTUAL_SUCCESS){
                    syPay(activity,orderResponse.getOrder(),orderResponse.getCallback_url(),payParam);
                }else {
                    payCallback.onPayFailed("operation error");
                }

            }
        });

    }
}
