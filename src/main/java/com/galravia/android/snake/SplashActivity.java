package com.galravia.android.snake;

import android.content.Intent;
import android.graphics.Color;

import com.galravia.snake.splash.SnakeSplashActivity;

/**
 * Launcher: shows the images in assets/snake_splash_images, then opens MainActivity.
 */
public class SplashActivity extends SnakeSplashActivity {

	@Override
	public void enterGame() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public int fillBackgroundColor() {
		return Color.BLACK;
	}
}
