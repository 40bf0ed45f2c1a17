/*
 * Draws a live-wallpaper slideshow on the main thread. Each frame locks the surface, clears it to
 * black, decodes the current image file from the service's list and centre-crops it over the
 * canvas. While visible, drawFrame posts this runnable after the preference interval; run advances
 * the index and draws again. The visibility and surface callbacks start drawing or remove the
 * pending runnable, and drawFrame posts nothing once visible is false.
 */
package slideshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.prisanex.crocodilewallpaper.autowall.AutoLiveWallpaperService;
import com.prisanex.crocodilewallpaper.models.ImageDataModel;

import java.util.List;

/**
 * The live wallpaper's engine: while visible it draws the service's images in turn, each scaled
 * to fill the surface, changing at the "change_interval" of the "AMOLEDLiveWall" preferences. With
 * no images it draws a plain black background.
 */
public class SlideshowController extends WallpaperService.Engine implements Runnable {

    public final AutoLiveWallpaperService service;
    /**
     * Tied to the main looper, so run and every scheduled draw execute on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SurfaceHolder surfaceHolder;
    public boolean visible;
    /**
     * Only grows, one per step; drawFrame reduces it modulo the current list size, so a list of a
     * new length still yields a valid position.
     */
    public int index;

    public SlideshowController(AutoLiveWallpaperService service) {
        // Qualified super call: an Engine is an inner class and must be bound to its enclosing
        // WallpaperService instance.
        service.super();
        this.service = service;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        surfaceHolder = holder;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;
        if (visible) {
            drawFrame();
        } else {
            handler.removeCallbacks(this);
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        visible = false;
        surfaceHolder = null;
        handler.removeCallbacks(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Advances before drawing; drawFrame reposts this runnable while visible, which keeps the
        // cycle running.
        index++;
        drawFrame();
    }

    public long interval() {
        // The interval is stored as a string of milliseconds, as postDelayed expects, and defaults
        // to 10000 (10 s). A non-numeric value throws NumberFormatException. It is read again on
        // every frame, so a change applies from the next step.
        return Long.parseLong(service.getSharedPreferences("AMOLEDLiveWall", Context.MODE_PRIVATE).getString("change_interval", "10000"));
    }

    public void drawFrame() {
        // Clearing first keeps at most one step queued, even when a visibility change redraws
        // while a step is pending.
        handler.removeCallbacks(this);
        SurfaceHolder holder = surfaceHolder;
        // A null holder, before creation or after destruction, skips drawing; the frame is still
        // rescheduled if visible.
        Canvas canvas = holder == null ? null : holder.lockCanvas();
        if (canvas != null) {
            try {
                canvas.drawColor(Color.BLACK);
                List<ImageDataModel> images = service.imageList;
                // Example: with 3 images and index 7, image 7 % 3 = 1 is decoded. A missing or
                // undecodable file yields null and leaves only the black fill.
                Bitmap image = images == null || images.isEmpty() ? null
                        : BitmapFactory.decodeFile(images.get(index % images.size()).getImage());
                if (image != null) {
                    // Centre-crop: scale to cover the surface and cut what overflows.
                    float scale = Math.max((float) canvas.getWidth() / image.getWidth(), (float) canvas.getHeight() / image.getHeight());
                    // Example: a 1080x1920 canvas with a 2000x2000 image gives scale = max(0.54,
                    // 0.96) = 0.96, width = round(1080 / 0.96) = 1125, height = 2000, left = 437
                    // and top = 0. That source rectangle is stretched over the whole canvas.
                    int width = Math.round(canvas.getWidth() / scale);
                    int height = Math.round(canvas.getHeight() / scale);
                    int left = (image.getWidth() - width) / 2;
                    int top = (image.getHeight() - height) / 2;
                    canvas.drawBitmap(image, new Rect(left, top, left + width, top + height),
                            new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                }
            } finally {
                // In finally, so the canvas is always posted back, even when decoding or drawing
                // throws.
                holder.unlockCanvasAndPost(canvas);
            }
        }
        if (visible) {
            handler.postDelayed(this, interval());
        }
    }
}
