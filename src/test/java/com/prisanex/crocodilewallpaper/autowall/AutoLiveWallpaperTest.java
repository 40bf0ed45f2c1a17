/*
 * Checks the auto live wallpaper: its engine cycles through downloaded images at the interval
 * saved in preferences, and its settings screen edits that interval and shows a banner.
 * BitmapSurface stands in for the system surface, so each frame the engine draws lands in a bitmap
 * whose centre pixel shows which image is up, and its post counter shows how many frames were
 * drawn. Timing comes from moving the main looper clock forward.
 */
package com.prisanex.crocodilewallpaper.autowall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.preference.ListPreference;

import ads.AdView;

import com.google.gson.Gson;
import com.prisanex.crocodilewallpaper.Constant;
import com.prisanex.crocodilewallpaper.R;
import com.prisanex.crocodilewallpaper.models.AdsModel;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import slideshow.SlideshowController;

@RunWith(RobolectricTestRunner.class)
public class AutoLiveWallpaperTest {

    /** The surface the system would give the engine: frames land in a bitmap. */
    static final class BitmapSurface implements SurfaceHolder {
        /**
         * 40 by 80 pixels, matching getSurfaceFrame, so (20, 40) is the centre sampled by the
         * test.
         */
        final Bitmap frame = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        /**
         * Counts posted frames; it is the test's measure of redraws.
         */
        int frames;

        public Canvas lockCanvas() {
            // Each lock returns a new canvas over the same bitmap, so every frame overwrites the
            // last.
            return new Canvas(frame);
        }

        public void unlockCanvasAndPost(Canvas canvas) {
            frames++;
        }

        public void addCallback(Callback callback) {}
        public void removeCallback(Callback callback) {}
        public boolean isCreating() { return false; }
        public void setType(int type) {}
        public void setFixedSize(int width, int height) {}
        public void setSizeFromLayout() {}
        public void setFormat(int format) {}
        public void setKeepScreenOn(boolean screenOn) {}
        /**
         * The dirty rectangle is ignored and the whole bitmap is handed out.
         */
        public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        public Surface getSurface() { return null; }
        public Rect getSurfaceFrame() { return new Rect(0, 0, 40, 80); }
    }

    static void saveColour(File dir, String name, int colour) throws Exception {
        // A solid 20 by 20 image saved as PNG whatever the file name says, so the ".jpg" names
        // below hold PNG data.
        Bitmap image = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        image.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void engineShowsTheDownloadsInTurnAtTheSetIntervalWhileVisible() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(Constant.getPicturesDirectory(context));
        saveColour(dir, "1.jpg", Color.RED);
        saveColour(dir, "2.jpg", Color.BLUE);
        // The ".bak" file has a name that does not end in ".jpg", and green never showing proves
        // it is not in the rotation.
        saveColour(dir, "3.jpg.bak", Color.GREEN);
        // The interval is stored as a string of milliseconds in the "AMOLEDLiveWall" preferences.
        context.getSharedPreferences("AMOLEDLiveWall", 0).edit().putString("change_interval", "5000").commit();
        AutoLiveWallpaperService service = Robolectric.buildService(AutoLiveWallpaperService.class).create().get();
        SlideshowController engine = (SlideshowController) service.onCreateEngine();
        BitmapSurface surface = new BitmapSurface();
        engine.onSurfaceCreated(surface);
        // Becoming visible draws the first frame at once, which is why one frame exists before any
        // time passes.
        engine.onVisibilityChanged(true);
        int first = surface.frame.getPixel(20, 40);
        // By 4900 ms there is still one frame, and by 5100 ms there are two, so redraws follow the
        // 5000 ms interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(1, surface.frames);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, surface.frames);
        int second = surface.frame.getPixel(20, 40);
        // RED | BLUE is 0xFFFF00FF; together with the two differing, this means one frame was red
        // and one blue, in either order.
        assertEquals(Color.RED | Color.BLUE, first | second);
        assertFalse(first == second);
        // Only the two .jpg files take turns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // Another 5000 ms brings back the first image, so only the two images cycle.
        assertEquals(first, surface.frame.getPixel(20, 40));

        engine.onVisibilityChanged(false);
        // While hidden no frames are drawn: the count stays 3 over 20 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(3, surface.frames);
        // Removes the images so the folder is empty for the next check and for other tests.
        new File(dir, "1.jpg").delete();
        new File(dir, "2.jpg").delete();
        new File(dir, "3.jpg.bak").delete();

        // Without downloads the engine draws a plain background.
        service = Robolectric.buildService(AutoLiveWallpaperService.class).create().get();
        engine = (SlideshowController) service.onCreateEngine();
        engine.onSurfaceCreated(surface);
        engine.onVisibilityChanged(true);
        // A fresh engine with an empty folder fills the frame with black when it becomes visible.
        assertEquals(Color.BLACK, surface.frame.getPixel(20, 40));
    }

    @Test
    public void settingsScreenEditsTheIntervalAndShowsTheBanner() {
        // Banner unit "unit-7" is what the settings screen's ad view should carry.
        Constant.adsModel = new Gson().fromJson("{\"status\":true,\"data\":{\"add_status\":\"admob\",\"admob_add_banner\":\"unit-7\"}}", AdsModel.class);
        AutoWallpaperSettingsActivity settings = Robolectric.buildActivity(AutoWallpaperSettingsActivity.class).setup().get();
        AutoWallpaperSettingsActivity.SettingsFragment fragment = (AutoWallpaperSettingsActivity.SettingsFragment)
                settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        ListPreference interval = fragment.findPreference("change_interval");
        // Setting the preference stores it straight into "AMOLEDLiveWall", the same file the
        // engine reads.
        interval.setValue("60000");
        assertEquals("60000", settings.getSharedPreferences("AMOLEDLiveWall", 0).getString("change_interval", null));
        assertEquals("unit-7", ((AdView) ((android.view.ViewGroup) settings.findViewById(R.id.adLayout)).getChildAt(0)).adUnitId);
        // Clears the static ads model so later tests do not see this banner setting.
        Constant.adsModel = null;
    }
}
