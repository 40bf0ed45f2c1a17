/*
 * Checks ads on the app's screens: the app-open manager's caching, expiry and show guard, and the
 * delete dialog's native ad by ad status. It also checks the ad task's URL built from the loader's
 * request. Constant.adsModel is global state, and clearAds resets it after each test.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.common.WallpaperStore;

import com.google.gson.Gson;
import com.prisanex.crocodilewallpaper.Constant;
import com.prisanex.crocodilewallpaper.MyApplication;
import com.prisanex.crocodilewallpaper.R;
import com.prisanex.crocodilewallpaper.WallpaperFullActivity;
import com.prisanex.crocodilewallpaper.models.AdsModel;
import com.prisanex.crocodilewallpaper.models.ImageDataModel;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import wallpaper.tasks.AdLoader;
import wallpaper.tasks.WallpaperAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AdsOnScreensTest {

    @After
    public void clearAds() {
        // Reset so one test's ad configuration cannot leak into the next.
        Constant.adsModel = null;
    }

    @Test
    public void appOpenAdKeepsFourHoursAndShowsOnceAtATime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppOpenAdManager manager = ((MyApplication) activity.getApplication()).appOpenAdManager;
        manager.loadAd(activity);
        Object fresh = manager.appOpenAd;
        // Loading again while the ad is fresh keeps the same object.
        manager.loadAd(activity);
        assertSame(fresh, manager.appOpenAd);
        int[] completed = new int[1];
        // While an ad is marked as showing, a show request returns without running the completion
        // callback.
        manager.isShowingAd = true;
        manager.showAdIfAvailable(activity, () -> completed[0]++);
        assertEquals(0, completed[0]);
        manager.isShowingAd = false;
        // Exactly four hours old counts as expired: it is not shown, and a new one loads.
        manager.loadTime -= 4 * 60 * 60 * 1000;
        // The ad was back-dated by 4 × 60 × 60 × 1000 = 14,400,000 ms just above. Completion runs
        // once and a different ad object replaces the old one.
        manager.showAdIfAvailable(activity, () -> completed[0]++);
        assertEquals(1, completed[0]);
        assertNotSame(fresh, manager.appOpenAd);
        // The newly loaded ad: completion runs again and isShowingAd is false afterwards.
        manager.showAdIfAvailable(activity, () -> completed[0]++);
        assertEquals(2, completed[0]);
        assertFalse(manager.isShowingAd);
    }

    /**
     * Sets the global ad config with the given add_status and a native unit id, then seeds the
     * store with one local wallpaper. It opens the viewer, taps delete and returns the dialog's
     * native ad container.
     */
    static FrameLayout deleteDialogAdContainer(String addStatus) {
        Constant.adsModel = new Gson().fromJson("{\"status\":true,\"data\":{\"add_status\":\"" + addStatus
                + "\",\"admob_native\":\"native-1\"}}", AdsModel.class);
        ImageDataModel local = new ImageDataModel();
        local.setId("1");
        local.setImage("/sdcard/none.jpg");
        local.setThumb("/sdcard/none.jpg");
        local.setTag("");
        WallpaperStore.getInstance().setWallpapers(List.of(local), 0);
        WallpaperFullActivity viewer = Robolectric.buildActivity(WallpaperFullActivity.class).setup().get();
        viewer.findViewById(R.id.deleteButton).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.nativeAdContainer);
    }

    @Test
    public void deleteDialogShowsTheNativeAdOnlyForAdmob() {
        FrameLayout container = deleteDialogAdContainer("admob");
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
        // The single child carries the NativeAd as its tag, whose unit id comes from admob_native.
        assertEquals("native-1", ((adsdk.NativeAd) container.getChildAt(0).getTag()).unitId);
        // Any status other than admob, here facebook, leaves the container empty.
        assertEquals(0, deleteDialogAdContainer("facebook").getChildCount());
    }

    @Test
    public void adTaskLoadsTheUrlBuiltFromTheLoadersRequest() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        AdLoader loader = new AdLoader(RuntimeEnvironment.getApplication(), webView, "pub-1", "red cars");
        // An extra parameter is appended after query, pubId and mappver, in that order.
        loader.requestParams.extraParams.put("hl", "en");
        // The task completes asynchronously, so the test polls until the WebView records a loaded
        // URL.
        new WallpaperAsyncTask(loader).execute();
        com.prisanex.crocodilewallpaper.AppHost.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The space in "red cars" is percent-encoded as %20. startsWith allows anything after the
        // hl parameter.
        assertTrue(url, url.startsWith(loader.getUrlBase() + "#query=red%20cars&pubId=pub-1&mappver=5.4&hl=en"));
    }
}
