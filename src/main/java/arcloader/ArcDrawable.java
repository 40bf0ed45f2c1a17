/*
 * A spinning multi-colour arc used as a loading indicator. While running is set, the host view
 * runs run() every 16 ms. Each run advances angle by config.speed and invalidates, and draw()
 * paints one arc per colour starting at that angle. stop() removes the pending post, so no further
 * frames are scheduled.
 */
package arcloader;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import styles.ArcStyles;

/**
 * Draws one arc per colour around the centre of its bounds and, while running, turns them by
 * config.speed degrees every frame (16 ms) through the host view.
 */
public class ArcDrawable extends Drawable implements Runnable {

    public static final long FRAME_MILLIS = 16;

    public final ArcConfig config;
    public final View host;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean running;
    public float angle;

    public ArcDrawable(ArcConfig config, View host) {
        this.config = config;
        this.host = host;
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is read once here, so a later change to config.thickness alters the
        // oval size in draw() but not the stroke.
        paint.setStrokeWidth(config.thickness);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The diameter is the smaller of config.size and the bounds, minus the thickness so the
        // stroke, centred on the oval edge, stays inside. Example: size 100, bounds 80x120 and
        // thickness 8 give a 72 px oval.
        float size = Math.min(config.size, Math.min(bounds.width(), bounds.height())) - config.thickness;
        if (size <= 0 || config.colors.length == 0) {
            return;
        }
        RectF oval = new RectF(bounds.exactCenterX() - size / 2, bounds.exactCenterY() - size / 2,
                bounds.exactCenterX() + size / 2, bounds.exactCenterY() + size / 2);
        // Each colour owns an equal slice: three colours get 120 degrees each, of which the simple
        // style draws 72.
        float sweep = 360f / config.colors.length;
        // The simple style leaves a gap after each arc; the complete style closes the ring.
        float drawn = config.style == ArcStyles.SIMPLE_ARC ? sweep * 0.6f : sweep;
        for (int i = 0; i < config.colors.length; i++) {
            paint.setColor(config.colors[i]);
            canvas.drawArc(oval, angle + i * sweep, drawn, false, paint);
        }
    }

    public void start() {
        // The running check keeps repeated start() calls from queuing extra frame loops, which
        // would spin the arcs faster.
        if (!running) {
            running = true;
            host.postDelayed(this, FRAME_MILLIS);
        }
    }

    public void stop() {
        running = false;
        host.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (running) {
            // The modulo keeps the angle below 360; for example 350 plus a speed of 15 gives 5.
            angle = (angle + config.speed) % 360;
            invalidateSelf();
            host.postDelayed(this, FRAME_MILLIS);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
