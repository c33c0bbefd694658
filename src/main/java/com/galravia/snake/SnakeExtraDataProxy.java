/*
 * Parses the game's role JSON into the shared SnakeRoleInfo, which payment later reads, and
 * submits the same role to the platform as extra data. Every key must be present; a missing one
 * throws JSONException, which is only logged, so nothing is submitted while the fields set before
 * it keep their new values.
 */
package com.galravia.snake;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8Platform;

import org.json.JSONException;
import org.json.JSONObject;

public class SnakeExtraDataProxy implements SnakeExtraData {


    @Override
    public void setExtraData(Activity activity, String extraData) {
        try {
            JSONObject jsonObject=new JSONObject(extraData);
            SnakeRoleInfo snakeRoleInfo=SnakeRoleInfo.getInstance();
            snakeRoleInfo.setGame(jsonObject.getString("game"));
            snakeRoleInfo.setRole_id(jsonObject.getString("role_id"));
            snakeRoleInfo.setRole_name(jsonObject.getString("role_name"));
            snakeRoleInfo.setServer_id(jsonObject.getString("server_id"));
            snakeRoleInfo.setServer_name(jsonObject.getString("server_name"));
            snakeRoleInfo.setRole_level(jsonObject.getString("role_level"));
            snakeRoleInfo.setVip(jsonObject.getString("vip"));
            snakeRoleInfo.setBalance(jsonObject.getString("balance"));
            snakeRoleInfo.setParty_name(jsonObject.getString("party_name"));
            snakeRoleInfo.setRole_create_time(jsonObject.getString("role_create_time"));

            UserExtraData data = new UserExtraData();
            data.setDataType(4);

            // A server ID, balance or creation time that is not numeric falls back to 0 instead of
            // stopping the submission.
            int serverId=0;
            int coinNum=0;
            long createTime=0;

            //容错提高鲁棒性
            try{
                serverId=Integer.parseInt(snakeRoleInfo.getServer_id());
            }catch (NumberFormatException e){
                //ignore
            }
            try{
                coinNum=Integer.parseInt(snakeRoleInfo.getBalance());
            }catch (NumberFormatException e){
                //ignore
            }
            try{
                // Divided by 1000 to match the level-up time below, which is the current
                // milliseconds over 1000; for example "1500000000500" gives 1500000000.
                createTime=Long.parseLong(snakeRoleInfo.getRole_create_time())/1000;
            }catch (NumberFormatException e){
                //ignore
            }

            data.setServerID(serverId);
            data.setServerName(snakeRoleInfo.getServer_name());
            data.setRoleID(snakeRoleInfo.getRole_id());
            data.setRoleName(snakeRoleInfo.getRole_name());
            data.setRoleLevel(snakeRoleInfo.getRole_level());
            data.setMoneyNum(coinNum);
            data.setRoleCreateTime(createTime);
            // The level-up time is always the moment of this call, not a value from the game.
            data.setRoleLevelUpTime(System.currentTimeMillis()/1000);
            data.setVip(snakeRoleInfo.getVip());

            U8Platform.getInstance().submitExtraData(data);

        } catch (JSONException e) {

            Log.e("snake","extra data save failed");
        }
    }


}
