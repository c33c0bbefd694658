/*
 * Exits through the platform's exit flow. Once the game exit is confirmed, it logs the server
 * session out before reporting success.
 */
package com.galravia.snake;

import android.app.Activity;

import com.galravia.snake.common.DataUtil;
import com.galravia.snake.common.util.SnakeDataReq;
import com.galravia.snake.common.util.SnakeDataReqCallback;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8Platform;

public class SnakeExitProxy implements SnakeExit {

    private SnakeExitCallback exitCallback;

    @Override
    public void exit(final Activity activity, final SnakeExitCallback callback) {
        U8Platform.getInstance().exitSDK(new U8ExitListener() {
            @Override
            public void onGameExit() {

                // With no stored server token there is nothing to log out. Otherwise the token is
                // cleared when the logout request answers, whatever the response, so later calls
                // find no token.
                if (DataUtil.getSnakeToken(activity) == null) {
                    callback.onExitSuccess();
                } else {
                    new SnakeDataReq().dataReq("https://sdk.gamehub.example:8080/v1/user/logout", "", DataUtil.getSnakeToken(activity), new SnakeDataReqCallback() {
                        @Override
                        public void callback(String response) {

                            DataUtil.setSnakeToken(activity, null);
                            callback.onExitSuccess();
                        }
                    });
                }

            }
        });

    }
}
