/*
 * Shows a full-screen splash of the images in the assets folder snake_splash_images and leaves
 * starting the game to a subclass through enterGame. onCreate sorts the image names, publishes the
 * activity in instence and hands the names to SnakeSplashView, and onDestroy frees that view's
 * bitmaps.
 */
package com.galravia.snake.splash;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.util.Arrays;

/**
 * 
 * 描述：闪屏界面基类
 * 
 */
public abstract class SnakeSplashActivity extends Activity {
	public static SnakeSplashActivity instence;// 对象本身

	SnakeSplashView ssv;

	String[] imagesNames;

	private void init() {
		// If the listing fails, this stays empty, so the view enters the game at once.
		imagesNames = new String[0];
		try {
			// 获得assets中的图片
			imagesNames = getAssets().list("snake_splash_images");
			// 按文件名进行排序
			Arrays.sort(imagesNames);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// 全屏
	private void setFullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullScreen();
		// This must come before setContentView, since window features can only be requested before
		// content is added.
		init();
		// This must precede setSplashImgs, which calls enterGame through this field, and does so
		// at once when there are no images.
		instence = this;
		ssv = new SnakeSplashView(this);
		// 注意，闪屏界面背景颜色，返回的必须是个ColorInt颜色值。
		ssv.setBackgroundColor(fillBackgroundColor());
		ssv.setSplashImgs(imagesNames);
		setContentView(ssv);
	}

	/**
	 * 闪屏结束后进入游戏
	 */
	public abstract void enterGame();

	/**
	 * 描述：填充闪屏界面背景颜色
	 * 
	 */
	public abstract int fillBackgroundColor();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ssv != null) {
			ssv.bitmapRecycle();
		}
	}
}
