/*
 * Robolectric tests of the `Constant` helpers and the backend models. One test checks the adaptive
 * banner size computed for a container on a fixed screen. Others check that the pictures and
 * internal directories are created under the app name, that the current date uses `yyyy-MM-dd`
 * format, and that network availability follows the connectivity service's network info. The base
 * URL must match the `WALLPAPER_BASE_URL` environment variable. Sample backend JSON is parsed with
 * Gson into `AdsModel` and `ImageModel`, which checks that the snake_case keys map onto the model
 * getters.
 */
package com.prisanex.crocodilewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import adsdk.BannerSize;

import com.google.gson.Gson;
import com.prisanex.crocodilewallpaper.models.AdsModel;
import com.prisanex.crocodilewallpaper.models.ImageModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ConstantTest {

    /**
     * The qualifiers fix a 411 dp wide screen at 420 dpi, a density of 2.625.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-420dpi")
    public void adSizeFollowsTheCommentsExample() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 1080 px at density 2.625 is 411 dp wide: 411 / 320 * 50 = 64, under the 90 dp cap.
        FrameLayout container = new FrameLayout(activity);
        // Laying the container out at 1080 px gives it a measurable width for `getAdSize` to
        // convert to dp.
        container.layout(0, 0, 1080, 200);
        BannerSize size = Constant.getAdSize(activity, container);
        // The size prints as width then height in dp, and the flag marks it as an anchored
        // adaptive banner.
        assertEquals("411x64", size.toString());
        assertTrue(size.anchoredAdaptive);
    }

    @Test
    public void directoriesAreMadeUnderTheAppName() {
        Context context = RuntimeEnvironment.getApplication();
        // The path is the absolute path of a "Crocodile Wallpaper" folder under the public
        // Pictures directory, and the folder exists once the call returns.
        String pictures = Constant.getPicturesDirectory(context);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Crocodile Wallpaper").getAbsolutePath(), pictures);
        assertTrue(new File(pictures).isDirectory());
        String internal = Constant.getInternalDirectory(context);
        assertEquals(new File(context.getFilesDir(), "Crocodile Wallpaper").getAbsolutePath(), internal);
        assertTrue(new File(internal).isDirectory());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()), Constant.getCurrentDate());
    }

    @Test
    public void networkIsAvailableOnlyWhileConnected() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default Robolectric environment reports a connection; clearing both the Wi-Fi and
        // the mobile entries turns the result false.
        assertTrue(Constant.isNetworkAvailable(context));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertFalse(Constant.isNetworkAvailable(context));
    }

    @Test
    public void baseUrlComesFromTheSetting() {
        // The URL is taken from the environment, so the test expects exactly the string in
        // `WALLPAPER_BASE_URL`.
        assertEquals(System.getenv("WALLPAPER_BASE_URL"), Constant.baseAppUrl());
    }

    @Test
    public void backendJsonParsesIntoTheModels() {
        Gson gson = new Gson();
        // The `data` object maps to `getDataModel()`, and each snake_case key maps to the getter
        // of the same spelling, for example `app_version` to `getApp_version()`.
        AdsModel ads = gson.fromJson("{\"status\":true,\"data\":{\"app_version\":55,\"add_status\":\"admob\","
                + "\"admob_add_banner\":\"banner-1\",\"privacy_policy_link\":\"http://h/privacy\"}}", AdsModel.class);
        assertTrue(ads.isStatus());
        assertEquals(55, ads.getDataModel().getApp_version());
        assertEquals("admob", ads.getDataModel().getAdd_status());
        assertEquals("banner-1", ads.getDataModel().getAdmob_add_banner());
        assertEquals("http://h/privacy", ads.getDataModel().getPrivacy_policy_link());
        // `total_count` is read independently of the list, so it stays 25 although `data` holds a
        // single entry, and `tag` stays one comma-joined string.
        ImageModel images = gson.fromJson("{\"status\":true,\"total_count\":25,\"data\":[{\"id\":\"7\",\"image\":\"i/7.jpg\","
                + "\"thumb\":\"t/7.jpg\",\"tag\":\"croc,green\"}]}", ImageModel.class);
        assertEquals(25, images.getTotal_count());
        assertEquals("7", images.getImageDataList().get(0).getId());
        assertEquals("t/7.jpg", images.getImageDataList().get(0).getThumb());
        assertEquals("croc,green", images.getImageDataList().get(0).getTag());
    }
}
