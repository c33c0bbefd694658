/*
 * Plays the splash images one after another, about two seconds each, then asks the activity to
 * enter the game. setSplashImgs decodes every asset into the bitmap array and starts a background
 * thread running splashRun. That thread advances num and calls postInvalidate, and onDraw fits
 * bitmap[num] into the size recorded by onSizeChanged.
 */
package com.galravia.snake.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 描述：闪屏界面组件，依次播放闪屏图片
 * 
 */
public class SnakeSplashView extends ImageView {

	// 内部使用
	public Bitmap[] bitmap;

	private Context context;

	private Matrix scaleMatrix;

	private Paint paint;

	// 当前所显示的图片
	int num = 0;

	// 闪屏时间值
	int splashTime = 0;

	public SnakeSplashView(Context context) {
		this(context, null);
	}

	public SnakeSplashView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SnakeSplashView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setScaleType(ScaleType.MATRIX);
		scaleMatrix = new Matrix();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * 功能：闪屏时调用的线程
	 */
	Runnable splashRun = new Runnable() {
		@Override
		public void run() {
			while (true) {
				if (changeRun) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					splashTime++;
					// Each pass sleeps 200 ms and every tenth tick moves on. With 3 images, num
					// goes from 0 to 1 at tick 10 and from 1 to 2 at tick 20. At tick 30, num + 1
					// equals the length and enterGame runs, about 6 s in all, on this thread
					// rather than the UI thread.
					if (splashTime % 10 == 0) {
						if (num + 1 != bitmap.length) {
							num++;
							postInvalidate();
						} else {
							// Clearing the flag makes the next loop pass break, which ends the
							// thread.
							changeRun = false;
							SnakeSplashActivity.instence.enterGame();
						}
					}
				} else {
					break;
				}
			}
		}
	};

	/**
	 * 功能：释放bitmap使用的内存
	 */
	public void bitmapRecycle() {
		if (bitmap != null) {
			if (bitmap.length != 0) {
				for (Bitmap be : bitmap) {
					if (be != null) {
						if (!be.isRecycled()) {
							be.recycle();
						}
					}
				}
			}
		}
	}

	// 闪屏线程是否继续运行
	private boolean changeRun = true;

	private float scale;

	private int width;

	private int height;

	/**
	 * 功能：重绘闪屏界面，无特效
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null && bitmap.length != 0) {
			scaleMatrix.reset();
			int bmpWidth = bitmap[num].getWidth();
			int bmpHeight = bitmap[num].getHeight();
			// 缩放比
			if (bmpWidth > width && bmpHeight < height) {
				// Only too wide, for example a 1200x800 bitmap in a 1080x1920 view, gives scale =
				// 1080 / 1200 = 0.9.
				scale = 1.0f * width / bmpWidth;
			} else if (bmpWidth < width && bmpHeight > height) {
				scale = 1.0f * height / bmpHeight;
			} else {
				// When both sides are too big, both are too small or a side matches exactly, the
				// smaller ratio fits the whole bitmap, enlarging it when it is smaller than the
				// view.
				scale = Math.min(1.0f * width / bmpWidth, 1.0f * height / bmpHeight);
			}
			// 平移
			int dx = width / 2 - bmpWidth / 2;
			int dy = height / 2 - bmpHeight / 2;
			// The bitmap is centred first, so the example above gets dx = 540 - 600 = -60 and dy =
			// 960 - 400 = 560, then scaled about the view centre so it stays centred.
			scaleMatrix.postTranslate(dx, dy);
			// 缩放
			scaleMatrix.postScale(scale, scale, width / 2, height / 2);
			// 绘制
			canvas.drawBitmap(bitmap[num], scaleMatrix, paint);
		}
	}

	/**
	 * 功能：当界面显示大小改变时
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;
	}

	/**
	 * 功能：设置所有的闪屏图片
	 * 
	 */
	public void setSplashImgs(String[] imageNames) {
		// An empty list skips the splash: enterGame runs immediately on the caller's thread and no
		// timer thread starts.
		if (imageNames.length == 0) {
			SnakeSplashActivity.instence.enterGame();
		} else {
			bitmap = new Bitmap[imageNames.length];
			for (int i = 0; i < imageNames.length; i++) {
				try {
					InputStream in = context.getAssets().open("snake_splash_images/" + imageNames[i]);
					bitmap[i] = BitmapFactory.decodeStream(in);
					in.close();
				} catch (IOException e) {
					// A failed asset stops loading and skips the splash, and the timer thread is
					// never started.
					Log.e("snake", "get splash images failed!");
					SnakeSplashActivity.instence.enterGame();
					return;
				}
			}
			new Thread(splashRun).start();
		}
	}
}
