/*
 * Activity that hosts the Unity player and bridges it to the SnakeSDK singleton. Each lifecycle
 * callback calls the base class first and then the matching SnakeSDK method. onCreate runs
 * initSDK, which creates the one SnakeForUnityListener used for login, account switch, logout,
 * exit and pay. Methods called from Unity post their SDK call to the UI thread. Results come back
 * through the listener to sendCallBack, which delivers them with UnitySendMessage to the game
 * object named in gameInitSuccess, so that call must happen before any result is expected.
 */
package com.galravia.snakesdkforunity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galravia.snake.GlobalConstantPool;
import com.galravia.snake.SnakeSDK;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述：渠道Activity代理类,此类为unity3d调用<br>
 * 
 */
public class SnakeForUnityContext extends UnityPlayerActivity {
	private static final String TAG = SnakeForUnityContext.class.getName();

	/**
	 * Created in initSDK; exit, logout and pay hand it to the SDK, so they rely on onCreate having
	 * run.
	 */
	private SnakeForUnityListener listener;

	private String m_gameObject;// 接收回调消息的unity gameObject名字

	/*
	 * 游戏回调方法
	 */
	public static final String CALLBACK_LOGIN_SUCCESS = "OnLoginSuccess";
	public static final String CALLBACK_LOGIN_FAILED = "OnLoginFailed";
	public static final String CALLBACK_LOGOUT_SUCCESS = "OnLogoutSuccess";
	public static final String CALLBACK_LOGOUT_FAILED = "OnLogoutFailed";
	public static final String CALLBACK_EXIT_SUCCESS = "OnExitSuccess";
	public static final String CALLBACK_EXIT_FAILED = "OnExitFailed";
	public static final String CALLBACK_PAY_SUCCESS = "OnPaySuccess";
	public static final String CALLBACK_PAY_FAILED = "OnPayFailed";
	public static final String CALLBACK_ACCOUNT_SWITCH = "OnAccountSwitch";

	/**
	 * 功能：unity3d在调用渠道SDK时需要传入的appId
	 * 
	 * @return appId
	 */
	public String GetAppId() {
		// Read from GlobalConstantPool, unlike the listener's GetAppId, which reads the channel
		// config key appid.
		return GlobalConstantPool.getInstance().getAppid();
	}

	/**
	 * 功能：unity3d在调用渠道SDK时需要传入的ChannelId
	 * 
	 * @return channelId
	 */
	public String GetChannelId() {
		Log.e(TAG, "getChannelType -------------------------- "
				+ GlobalConstantPool.getInstance().getChannelID());
		return GlobalConstantPool.getInstance().getChannelID();
	}

	/**
	 * 功能：切换账号
	 */
	public void accountSwitch() {
		// Like the other Unity-facing actions, the SDK call is posted to the UI thread and runs
		// after this method returns, so no result comes back here.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SnakeSDK.getInstance().accountSwitch(SnakeForUnityContext.this);
			}
		});
	}

	/**
	 * 功能：游戏退出
	 */
	public void exit() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SnakeSDK.getInstance().exit(SnakeForUnityContext.this,
						listener);
			}
		});
	}

	/**
	 * 功能：游戏初始化成功后通知SDK<br>
	 * 
	 * @param gameObjectname
	 *            unity的gameObject名字，回调时使用
	 */
	public void gameInitSuccess(String gameObjectname) {
		// Stores the name that sendCallBack targets; until this runs, every result is dropped with
		// only a log line.
		m_gameObject = gameObjectname;
	}

	/**
	 * 功能：是否有SDK的退出确认界面<br>
	 * 
	 * @return hasExitConfirm
	 */
	public boolean hasExitConfirm() {
		return SnakeSDK.getInstance().hasExitConfirm();
	}

	/**
	 * 功能：初始化方法，进入游戏时所调用的方法。
	 */
	protected void initSDK() {
		// Application---启动方法
		SnakeSDK.getInstance().applicationInit(this, true);
		// Activity---创建方法
		SnakeSDK.getInstance().onCreate(this);

		// Built before registering, so the same instance receives login and account-switch
		// results.
		listener = new SnakeForUnityListener(this);
		// 设置登录回调监听器
		SnakeSDK.getInstance().setLoginCallback(this, listener);
		// 设置切换账号回调监听器
		SnakeSDK.getInstance().setAccountSwitchCallback(this,
				listener);
	}

	/**
	 * 功能：是否支持用户中心
	 * 
	 * @return isUserCenterSupport
	 */
	public boolean isSupportUserCenter() {
		return SnakeSDK.getInstance().FuncUserCenterSupport();
	}

	/**
	 * 功能：登录<br>
	 * 
	 * @param trans
	 *            透传参数（登录回调时会回传给游戏）
	 */
	public void login(final String trans) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SnakeSDK.getInstance().login(SnakeForUnityContext.this, trans);
			}
		});
	}

	/**
	 * 功能：登出
	 */
	public void logout() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SnakeSDK.getInstance().logout(SnakeForUnityContext.this, listener);
			}
		});
	}

	/**
	 * 功能：生命周期方法，放在回调onActivityResult()中<br>
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SnakeSDK.getInstance().onActivityResult(this, requestCode, resultCode,
				data);
	}

	/**
	 * 功能：生命周期方法，创建时初始化SDK<br>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSDK();
	}

	/**
	 * 功能：生命周期方法，放在回调onDestroy()中
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SnakeSDK.getInstance().onDestroy(this);
		// Activity teardown runs before application teardown, the reverse of the order used in
		// initSDK.
		SnakeSDK.getInstance().applicationDestroy(this);
	}

	/**
	 * 功能：生命周期方法
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SnakeSDK.getInstance().onNewIntent(intent);
	}

	/**
	 * 功能：生命周期方法，放在回调onPause()中
	 */
	@Override
	protected void onPause() {
		super.onPause();
		SnakeSDK.getInstance().onPause(this);
	}

	/**
	 * 功能：生命周期方法，放在回调onRequestPermissionsResult()中
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SnakeSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	/**
	 * 功能：生命周期方法，放在回调onRestart()中
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		SnakeSDK.getInstance().onRestart(this);
	}

	/**
	 * 功能：生命周期方法，放在回调 onResume()中
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SnakeSDK.getInstance().onResume(this);
	}

	/**
	 * 功能：生命周期方法，放在回调onStart()中
	 */
	@Override
	protected void onStart() {
		super.onStart();
		SnakeSDK.getInstance().onStart(this);
	}

	/**
	 * 功能：生命周期方法，放在回调onStop()中
	 */
	@Override
	protected void onStop() {
		super.onStop();
		SnakeSDK.getInstance().onStop(this);
	}

	/**
	 * 功能：手动调用支付<br>
	 * 
	 * @param params
	 *            支付需要使用到的参数</br> <b>params参数说明</b>
	 *            <ul>
	 *            <li>count 购买的数量 </li>
	 *            <li>totalMoney 钱数</li>
	 *            <li>productId 商品ID</li>
	 *            <li>productName 商品名称</li>
	 *            <li>productDesc 商品描述</li>
	 *            <li>callBackInfo 支付回调时回传给应用服务器的信息</li>
	 *            <li>callBackUrl 应用服务器的回调地址</li>
	 *            </ul>
	 */
	public void pay(final String params) {
		// Logs the raw parameters, including callBackInfo and callBackUrl.
		Log.e(TAG, "pay param -- " + params);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// A missing key makes getString throw JSONException, which is only printed: no
					// payment starts and Unity gets no callback.
					final JSONObject json = new JSONObject(params);
					int count = Integer
							.parseInt(json.getString("count"));
					// 金额换算为分
					int totalMoney = (int) (Double
							.parseDouble(json
									.getString("totalMoney")) * 100.0);
					// The cast above truncates toward zero, so 12.5 becomes 1250 and 0.015 becomes
					// 1.
					String productId = json
							.getString("productId");
					String productName = json
							.getString("productName");
					String productDesc = json
							.getString("productDesc");
					String callBackInfo = json
							.getString("callBackInfo");
					String callBackUrl = json
							.getString("callBackUrl");
					// The SDK takes callBackUrl before callBackInfo, the reverse of the order in
					// which they are read.
					SnakeSDK.getInstance().pay(SnakeForUnityContext.this, count,
							totalMoney, productId, productName, productDesc,
							callBackUrl, callBackInfo, listener);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 功能：通过UnitySendMessage回调游戏<br>
	 * <b>注意</b> 需要在unity3d中的gameObject上挂载对应的回调脚本，且脚本的方法能够接收对应的消息<br>
	 */
	public void sendCallBack(String methodName, String param) {
		// Without a registered game object the message is lost; the exception is thrown and caught
		// only to print a stack trace.
		if (TextUtils.isEmpty(m_gameObject)) {
			Log.e(TAG, "游戏尚未初始化成功！！！！！！！！！！！！！！");
			try {
				throw new Exception("游戏尚未初始化成功");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Null becomes empty, so callers such as onExitSuccess can pass null.
			if (param == null) {
				param = "";
			}
			UnityPlayer.UnitySendMessage(m_gameObject, methodName, param);
		}
	}

	/**
	 * 功能：设置额外数据<br>
	 * 
	 * @param params
	 *            额外数据
	 */
	public void setExtraData(final String params) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				SnakeSDK.getInstance().setExtraData(SnakeForUnityContext.this,
						params);
			}
		});
	}

	/**
	 * 功能：打开用户中心<br>
	 * 
	 * @param showAccountSwitch
	 *            是否显示切换账号选项
	 */
	public void userCenter(final String showAccountSwitch) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// The flag is passed through as the string Unity sent, unparsed.
				SnakeSDK.getInstance().userCenter(SnakeForUnityContext.this,
						showAccountSwitch);
			}
		});
	}
}
