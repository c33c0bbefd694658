/*
 * Receives results from SnakeSDK and turns each one into a sendCallBack to Unity through the
 * owning SnakeForUnityContext. Logout, pay and exit results are forwarded directly. A successful
 * SDK login is not: its token is first posted to the server at user_check_url on a background
 * thread. The outcome comes back as a Handler message, so handleMessage sends OnLoginSuccess or
 * OnLoginFailed on the Handler's thread. Every login failure, whether local or from the server, is
 * sent as JSON carrying errorMsg.
 */
package com.galravia.snakesdkforunity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.galravia.snake.SnakeAccountSwitchCallback;
import com.galravia.snake.SnakeExitCallback;
import com.galravia.snake.SnakeLoginCallback;
import com.galravia.snake.SnakeLogoutCallback;
import com.galravia.snake.SnakePayCallback;
import com.galravia.snake.SnakeSDK;
import com.galravia.snake.SnakeUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 游戏方在对应的游戏接口回调接口，渠道SDK将按照开发者在初始化SDK时所设置的回调监听器回调
 * 
 */
public class SnakeForUnityListener implements SnakeLoginCallback,
		SnakeAccountSwitchCallback, SnakeLogoutCallback, SnakePayCallback,
		SnakeExitCallback, Handler.Callback {

	/**
	 * These are the what codes for messages from the verification thread to handleMessage.
	 */
	private static final int LOGIN_SUCCES = 1;
	private static final int LOGIN_FAILED = 0;

	private Handler m_Handler;

	private String TAG = SnakeForUnityListener.class.getSimpleName();

	private SnakeForUnityContext context;

	public SnakeForUnityListener(SnakeForUnityContext context) {
		// new Handler(this) binds to the creating thread's Looper; the listener is built in
		// initSDK from onCreate, so handleMessage runs on the main thread.
		m_Handler = new Handler(this);
		this.context = context;
	}

	/**
	 * 功能：获取渠道AppId<br>
	 * 
	 * @return AppId
	 */
	public String GetAppId() {
		return SnakeSDK.getInstance().getChannelConfig(context, "appid");
	}

	private void _GetUserInfo(final SnakeUserInfo user, final Object trans) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					// 一、参数
					JSONObject reqJson = new JSONObject();
					// The body sent is just {"token": <user token>}, written as raw bytes.
					reqJson.put("token", user.getToken());

					Log.e(TAG, "login http--");
					String url = SnakeSDK.getInstance().getChannelConfig(
							context, "user_check_url");
					if (!TextUtils.isEmpty(url)) {
						URL httpUrl = new URL(url);
						connection = (HttpURLConnection) httpUrl
								.openConnection();
						// 设置允许输入输出流
						connection.setDoOutput(true);
						connection.setDoInput(true);
						// 设置提交方式
						connection.setRequestMethod("POST");
						// 设置连接超时时间
						connection.setConnectTimeout(5000);
						// Connect and read each give up after 5 s; a timeout lands in the catch
						// and becomes a login failure carrying the exception message.
						connection.setReadTimeout(5000);

						DataOutputStream dos = new DataOutputStream(
								connection.getOutputStream());
						dos.writeBytes(reqJson.toString());

						int state = connection.getResponseCode();
						// Any status other than 200 fails; for example, 500 gives an errorMsg
						// ending in state:500.
						if (state != HttpURLConnection.HTTP_OK) {// 结果异常
							Log.e(TAG, "登录失败，网络错误，无法获取uid, state:" + state);
							// 通知游戏端登录失败
							Message msg = new Message();
							msg.what = LOGIN_FAILED;
							JSONObject json = new JSONObject();
							json.put("errorMsg", "网络错误，state:" + state);
							json.put("trans", trans == null ? "" : trans);
							msg.obj = json;
							m_Handler.sendMessage(msg);
							return;
						}

						// 接收返回值
						InputStream is = connection.getInputStream();
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						byte[] b = new byte[1024];
						int len;
						while ((len = is.read(b)) != -1) {
							body.write(b, 0, len);
						}
						// Bytes are collected first and decoded as UTF-8 in one step, so multibyte
						// characters split across 1024-byte reads stay intact.
						String response = body.toString("UTF-8");
						Log.e(TAG, "----------- login response:" + response);
						JSONObject resJson = new JSONObject(response);
						// The server JSON is forwarded whole with trans (empty if null) and token
						// added, so {"code":0} reaches Unity with trans "" and the token as extra
						// keys.
						resJson.put("trans", trans == null ? "" : trans);
						resJson.put("token", user.getToken());
						// Only an integer code of 0 counts as success. Any other code, or a
						// missing one, fails with the response's error field. If that field is
						// absent, getString throws and the catch reports that exception's message
						// instead.
						if (resJson.has("code") && resJson.getInt("code") == 0) {
							// 通知游戏端服务器uid
							Message msg = new Message();
							msg.what = LOGIN_SUCCES;
							msg.obj = resJson;
							m_Handler.sendMessage(msg);
							return;
						} else {
							// 通知游戏端登录失败
							Message msg = new Message();
							msg.what = LOGIN_FAILED;
							JSONObject json = new JSONObject();
							json.put("errorMsg", resJson.getString("error"));
							json.put("trans", trans == null ? "" : trans);
							msg.obj = json;
							m_Handler.sendMessage(msg);
							return;
						}
					} else {
						Log.e(TAG, "user_check_url is null");
						// 通知游戏端登录失败
						Message msg = new Message();
						msg.what = LOGIN_FAILED;
						JSONObject json = new JSONObject();
						json.put("errorMsg", "user_check_url is null");
						json.put("trans", trans == null ? "" : trans);
						msg.obj = json;
						m_Handler.sendMessage(msg);
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// If building the failure message itself throws, nothing reaches Unity.
					try {
						// 通知游戏端登录失败
						Message msg = new Message();
						msg.what = LOGIN_FAILED;
						JSONObject json = new JSONObject();
						json.put("errorMsg", e.getMessage());
						json.put("trans", trans == null ? "" : trans);
						msg.obj = json;
						m_Handler.sendMessage(msg);
					} catch (Exception e1) {
					}
				} finally {
					// This runs on every path, including the early returns after each message.
					if (connection != null) {
						connection.disconnect();
					}
				}

			}
		}).start();
	}

	/**
	 * 登录回调监听器
	 */
	@Override
	public void onLoginSuccess(SnakeUserInfo user, Object trans) {
		Log.e(TAG, "onLoginSuccess ------ 准备获取用户信息--appId:" + user.getAppid()
				+ "--appId:" + user.getAppid());
		_GetUserInfo(user, trans);
	}

	@Override
	public void accountSwitchSuccess(boolean isExit, SnakeUserInfo user) {
		Log.e(TAG, "accountSwitchSuccess：" + (user == null ? 0 : 1));
		// A switch that comes with a user re-runs server verification with a null trans, sent on
		// as an empty string; isExit true with a null user sends nothing.
		if (isExit && user != null) {
			_GetUserInfo(user, null);
		} else if (!isExit) {
			context.sendCallBack(
					SnakeForUnityContext.CALLBACK_LOGOUT_SUCCESS,
					"切换账号失败");
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {

		case LOGIN_FAILED:// 登录失败
			context.sendCallBack(
					SnakeForUnityContext.CALLBACK_LOGIN_FAILED,
					msg.obj.toString());
			break;

		case LOGIN_SUCCES:// 登录成功
			context.sendCallBack(
					SnakeForUnityContext.CALLBACK_LOGIN_SUCCESS,
					msg.obj.toString());
			break;

		default:
			break;
		}
		// Returning false lets the Handler also call its own handleMessage, which does nothing for
		// a plain Handler.
		return false;
	}

	@Override
	public void onLoginFailed(String msg, Object trans) {
		Log.e(TAG, "onLoginFailed");
		JSONObject json = new JSONObject();
		try {
			// Unlike the server path, errorMsg here is the SDK's text and trans is passed through
			// as given.
			json.put("errorMsg", msg);
			// A null trans leaves the trans key out of the JSON instead of storing null.
			json.put("trans", trans);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		context.sendCallBack(SnakeForUnityContext.CALLBACK_LOGIN_FAILED,
				json.toString());
	}

	/**
	 * 登出回调监听器
	 */
	@Override
	public void onLogoutFailed(String msg) {
		// 退出账号失败
		Log.e(TAG, "onLogoutFailed");
		context.sendCallBack(SnakeForUnityContext.CALLBACK_LOGOUT_FAILED, msg);
	}

	@Override
	public void onLogoutSuccess(boolean isGameLogic) {
		// 退出账号成功
		Log.e(TAG, "onLogoutSuccess");
		// 仅在非游戏主动登出时通知游戏
		if (!isGameLogic) {
			context.sendCallBack(SnakeForUnityContext.CALLBACK_LOGOUT_SUCCESS,
					null);
		}

	}

	/**
	 * 支付回调
	 */
	@Override
	public void onPayFailed(String msg) {
		// 支付取消、支付失败
		Log.e(TAG, "onPayFailed");
		// Pay and exit results are forwarded with the SDK's text as the plain parameter, not
		// wrapped in JSON.
		context.sendCallBack(SnakeForUnityContext.CALLBACK_PAY_FAILED, msg);
	}

	@Override
	public void onPaySuccess(String callbackInfo) {
		// 支付成功
		Log.e(TAG, "onPaySuccess:" + callbackInfo);
		context.sendCallBack(SnakeForUnityContext.CALLBACK_PAY_SUCCESS, callbackInfo);
	}

	/**
	 * 退出游戏回调监听器
	 */
	@Override
	public void onExitFailed(String errMsg) {
		Log.e(TAG, "onExitFailed");
		context.sendCallBack(SnakeForUnityContext.CALLBACK_EXIT_FAILED, errMsg);
	}

	/**
	 * 退出游戏回调监听器
	 */
	@Override
	public void onExitSuccess() {
		Log.e(TAG, "onExitSuccess");
		// Reaches Unity with an empty parameter, because sendCallBack replaces null.
		context.sendCallBack(SnakeForUnityContext.CALLBACK_EXIT_SUCCESS, null);
	}

}
