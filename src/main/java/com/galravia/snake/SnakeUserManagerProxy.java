/*
 * Connects a U8Platform login to the server. login remembers the activity's application context
 * and the caller's pass-through object, then starts the platform login. syInfoUpload later trades
 * the platform token and channel user id for a server token, stores it through DataUtil, and
 * reports the outcome through the login callback inherited from SnakeUserCheckProxy. logout ends
 * the platform session, notifies the server and clears the stored token. The context field is
 * shared state that syInfoUpload depends on, so login must be called before it.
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
import com.u8.sdk.platform.U8Platform;

public class SnakeUserManagerProxy extends SnakeUserCheckProxy {
    private Object penetrateObject;
    private Context context;
    private String appid;
    private String channelId;

    @Override
    public void login(Activity activity, Object cpInfo) {
        // Kept for syInfoUpload, which builds DeviceInfo and reads and stores the server token
        // with it.
        context = activity.getApplicationContext();
        // Handed back unchanged with every login success or failure callback.
        penetrateObject = cpInfo;

        U8Platform.getInstance().login(activity);
    }

    @Override
    public void logout(final Activity activity, final SnakeLogoutCallback callback) {
        U8Platform.getInstance().logout();
        SnakeDataReq loginReq = new SnakeDataReq();
        String url = Entity.SERVER_URL + "v1/user/logout";
        // Sends an empty body with the stored token; whatever the response holds, the callback
        // clears the stored token and reports onLogoutSuccess(false).
        loginReq.dataReq(url, "", DataUtil.getSnakeToken(activity), new SnakeDataReqCallback() {
            @Override
            public void callback(String response) {
                DataUtil.setSnakeToken(activity, null);
                callback.onLogoutSuccess(false);
            }
        });
    }


    /**
     * 平台获取用户信息失败的回调
     */
    public void platformUserInfoGetFailed(String msg){
        // Without a registered login callback the result is dropped.
        if (getLoginCallback() != null){
            getLoginCallback().onLoginFailed(msg, penetrateObject);
        }
    }

    public void platformUserInfoGetSuccess(SnakeUserInfo user){
        if(getLoginCallback() != null){
            getLoginCallback().onLoginSuccess(user, penetrateObject);
        }
    }

    public void setPenetrateObject(Object o) {
        penetrateObject = o;
    }

    /**
     * appid and channelId are refreshed from GlobalConstantPool on each call and reused in the
     * success result.
     */
    public void syInfoUpload(String token, String channelUid) {
        appid = GlobalConstantPool.getInstance().getAppid();
        channelId = GlobalConstantPool.getInstance().getChannelID();
        DeviceInfo deviceInfo = new DeviceInfo(context);
        SnakeThirdPlatLoginRequest req = new SnakeThirdPlatLoginRequest(Entity.PLATFORM_LOGIN_MANUALLY, Entity.PLATFORM_185SY, appid, channelId, deviceInfo);
        SnakeThirdPlatInfo data = new SnakeThirdPlatInfo();
        data.setToken(token);
        data.setChannel_uid(channelUid);
        data.setApp_id(appid);
        req.setData(data);
        Gson gson = new Gson();
        String param = gson.toJson(req);
        SnakeDataReq loginReq = new SnakeDataReq();
        String url = Entity.SERVER_URL + "v1/user/login/3rd";
        // The request carries the previously stored server token, which is null until one has been
        // saved.
        loginReq.dataReq(url, param, DataUtil.getSnakeToken(context), new SnakeDataReqCallback() {
            @Override
            public void callback(String response) {
                Gson gson = new Gson();
                SnakeLoginResponse res = gson.fromJson(response, SnakeLoginResponse.class);
                // Code 0 with data stores the returned token and reports success; code 0 without
                // data reports "userInfo is null", and any other code reports "error".
                if (res.getCode() == Entity.SNAKE_MUTUAL_SUCCESS) {
                    SnakeLoginInfo loginInfo = res.getData();
                    if (loginInfo == null) {
                        platformUserInfoGetFailed("userInfo is null");
                    } else {
                        // This local token shadows the parameter: it is the server's token, not
                        // the platform's.
                        String token = loginInfo.getToken();
                        DataUtil.setSnakeToken(context, token);
                        SnakeUserInfo userInfo = new SnakeUserInfo(appid, token, channelId);
                        platformUserInfoGetSuccess(userInfo);
                    }
                } else {
                    platformUserInfoGetFailed("error");
                }
            }
        });
    }
}
