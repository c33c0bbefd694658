/*
 * Turns a platform account switch into a server login. SYListener calls syInfoUpload with the new
 * platform token and user ID, which are posted as a third-party login request, and the outcome
 * goes to the game's switch callback. setAccountSwitchCallback must run first, because
 * syInfoUpload uses the stored context and callback. A successful login also replaces the stored
 * server token.
 */
package com.galravia.snake;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.galravia.snake.common.DataUtil;
import com.galravia.snake.common.Entity;
import com.galravia.snake.common.util.DeviceInfo;
import com.galravia.snake.common.util.SnakeDataReq;
import com.galravia.snake.common.util.SnakeDataReqCallback;
import com.galravia.snake.common.util.SnakeLoginInfo;
import com.galravia.snake.common.util.SnakeLoginResponse;
import com.galravia.snake.common.util.SnakeThirdPlatInfo;
import com.galravia.snake.common.util.SnakeThirdPlatLoginRequest;

public class SnakeAccountSwitchProxy implements SnakeAccountSwitch {

    private SnakeAccountSwitchCallback callback;
    private Context context;
    private String appid;
    private String channelId;

    /**
     * Only records the activity as context; nothing is requested here, and results arrive through
     * syInfoUpload.
     */
    @Override
    public void accountSwitch(Activity activity) {
        context=activity;
    }

    public SnakeAccountSwitchCallback getCallback() {
        return callback;
    }

    @Override
    public void setAccountSwitchCallback(Activity activity, SnakeAccountSwitchCallback callback) {
        this.context=activity;
        this.callback = callback;
    }

    /**
     * appid and channelId are reread from the pool on each call and kept in fields so the response
     * handler can build the user info from them.
     */
    public void syInfoUpload(String token,String channelUid){
        appid=GlobalConstantPool.getInstance().getAppid();
        channelId=GlobalConstantPool.getInstance().getChannelID();
        DeviceInfo deviceInfo=new DeviceInfo(context);
        SnakeThirdPlatLoginRequest loginRequest=new SnakeThirdPlatLoginRequest(Entity.PLATFORM_LOGIN_MANUALLY,Entity.PLATFORM_185SY,appid,channelId,deviceInfo);

        SnakeThirdPlatInfo thirdPlatInfo=new SnakeThirdPlatInfo();
        thirdPlatInfo.setToken(token);
        thirdPlatInfo.setChannel_uid(channelUid);
        thirdPlatInfo.setApp_id(appid);

        loginRequest.setData(thirdPlatInfo);

        String param=new Gson().toJson(loginRequest);

        new SnakeDataReq().dataReq("https://sdk.gamehub.example:8080/v1/user/login/3rd", param, "", new SnakeDataReqCallback() {
            @Override
            public void callback(String response) {

                SnakeLoginResponse snakeLoginResponse=new Gson().fromJson(response,SnakeLoginResponse.class);

                // Success needs both the success code and a non-null data block; if either is
                // missing, the callback gets false with no user.
                if(snakeLoginResponse.getCode()==Entity.SNAKE_MUTUAL_SUCCESS){
                    SnakeLoginInfo snakeLoginInfo=snakeLoginResponse.getData();

                    if(snakeLoginInfo==null){
                        callback.accountSwitchSuccess(false,null);
                    }else{
                       String snakeToken=snakeLoginInfo.getToken();
                        // The token is saved so later requests send it, such as the payment order
                        // request and the logout on exit.
                        DataUtil.setSnakeToken(context,snakeToken);
                        SnakeUserInfo snakeUserInfo=new SnakeUserInfo(appid,snakeToken,channelId);

                        callback.accountSwitchSuccess(true,snakeUserInfo);
                    }

                }else {
                    callback.accountSwitchSuccess(false,null);
                }
            }
        });

    }
}
