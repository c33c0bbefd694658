package com.galravia.snake.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.galravia.android.snake.AppTestBase;
import com.galravia.android.snake.MainActivity;
import com.galravia.android.snake.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The launcher shows the shipped images in name order, then opens MainActivity once. */
public class SnakeSplashActivityTest extends AppTestBase {

    @Test
    public void showsTheImagesThenEntersTheGameOnce() throws Exception {
        SnakeSplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertArrayEquals(new String[]{"1.png", "2.png"}, splash.imagesNames);
        assertEquals(64, splash.ssv.bitmap[0].getWidth());
        assertEquals(96, splash.ssv.bitmap[1].getWidth());
        ShadowActivity shadow = shadowOf(splash);
        assertNull(shadow.peekNextStartedActivity());

        await(() -> shadow.peekNextStartedActivity() != null);
        Thread.sleep(500);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertNull(shadow.getNextStartedActivity());
        assertTrue(splash.isFinishing());
        // A redraw after the last image still draws it.
        splash.ssv.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));

        // With no images the game is entered at once.
        new SnakeSplashView(splash).setSplashImgs(new String[0]);
        Intent entered = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), entered.getComponent().getClassName());

        // An image that fails to open enters the game once, and nothing enters it again.
        new SnakeSplashView(splash).setSplashImgs(new String[]{"missing.png"});
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(2500);
        assertNull(shadow.getNextStartedActivity());
    }
}
