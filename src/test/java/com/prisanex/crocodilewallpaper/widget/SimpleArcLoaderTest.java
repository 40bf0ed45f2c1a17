/*
 * Builds a SimpleArcLoader inside a Robolectric activity and checks that it starts running. It
 * then draws the loader into a bitmap to check the colour of its first arc. Finally it advances
 * the main looper to check that the drawable's angle changes while running and stays fixed after
 * stop().
 */
package com.prisanex.crocodilewallpaper.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleArcLoaderTest {

    @Test
    public void drawsItsArcsAndTurnsThemWhileRunning() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleArcLoader loader = new SimpleArcLoader(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(loader);
        assertTrue(loader.isRunning());

        int size = loader.arcDrawable.config.size;
        // Measures and lays out the loader at exactly its configured size, so that it has real
        // bounds before it is drawn.
        loader.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        loader.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        loader.draw(new Canvas(bitmap));
        // The first of the four default colours starts at angle 0, the right edge of the ring.
        int r = size / 2 - loader.arcDrawable.config.thickness / 2 - 1;
        // r is the middle of the stroke less one pixel, 2 px below the centre line. For example,
        // with size 100 and thickness 10, r = 50 - 5 - 1 = 44, giving pixel (94, 52).
        int edge = bitmap.getPixel(size / 2 + r, size / 2 + 2);
        // Forcing full alpha makes the check compare RGB only, so edge antialiasing cannot fail
        // it.
        assertEquals(Color.parseColor("#F90101"), edge | 0xFF000000);

        float before = loader.arcDrawable.angle;
        // Runs the main-looper tasks due within 100 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(loader.arcDrawable.angle != before);

        loader.stop();
        assertFalse(loader.isRunning());
        float stopped = loader.arcDrawable.angle;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // A delta of 0 demands exact equality, so any angle update after stop() fails the test.
        assertEquals(stopped, loader.arcDrawable.angle, 0f);
    }
}
