package com.prisanex.crocodilewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.wallpaper.ui.FavoritesFragment;
import app.wallpaper.ui.LatestWallFragment;
import app.wallpaper.ui.RecentFragment;
import app.wallpaper.ui.WallpaperGridTest;

import app.database.WallpaperDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.PermissionUtils;

@RunWith(RobolectricTestRunner.class)
public class WallpaperFullActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();
    /**
     * Set by openFromLatest and read later to switch the main screen's tabs.
     */
    WallpaperMainActivity main;

    /** Taps the item at position in the latest grid and opens the viewer it starts. */
    WallpaperFullActivity openFromLatest(int position) throws Exception {
        main = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        LatestWallFragment latest = WallpaperGridTest.fragment(main, LatestWallFragment.class);
        // Waits until the grid has bound a row at the requested position, since performClick needs
        // an attached child.
        AppHost.waitFor(() -> latest.recyclerView.getChildCount() > position);
        latest.recyclerView.getChildAt(position).performClick();
        Intent intent;
        // Skips any other activities started before the viewer; if none match, the next intent is
        // null and the loop throws, failing the test.
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(WallpaperFullActivity.class.getName()));
        // The viewer is built from the grid's own intent, so whatever extras it carries reach the
        // activity.
        return Robolectric.buildActivity(WallpaperFullActivity.class, intent).setup().get();
    }

    static List<String> rows(Activity activity, String table) {
        List<String> ids = new ArrayList<>();
        // Orders by the auto id, newest first, and returns the _id column, which holds the
        // wallpaper id; the cursor is closed by try-with-resources.
        try (Cursor cursor = new WallpaperDatabase(activity, activity.getPackageName()).getReadableDatabase()
                .rawQuery("select _id from " + table + " order by id desc", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }

    /**
     * Sends a down and an up 20 ms apart at (10, 10), with event times from the given moment, so
     * gaps between calls decide single versus double tap: 1000 ms apart gives two single taps, 100
     * ms apart gives a double tap.
     */
    static void tap(View view, long at) {
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    static void click(View view) {
        // Runs posted tasks after the click so dialogs, toasts and database work it starts have
        // happened before the next assertion.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnTheTappedWallpaperRecordsItInRecentAndReportsTheClick() throws Exception {
        WallpaperFullActivity viewer = openFromLatest(2);
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertEquals("23", viewer.imageList.get(2).getId());
        // This is the same resource id the icon shows below after the favourite is removed.
        assertEquals(2131230892, shadowOf(viewer.favouriteIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, viewer.remoteActionView.getVisibility());
        assertEquals(View.GONE, viewer.localActionView.getVisibility());
        assertEquals("gharial", ((TextView) viewer.tagLayout.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, viewer.tagContainer.getVisibility());
        AppHost.waitFor(() -> backend.server.requests.contains("/click?id=23"));
        // Waits until the last attached page has its image drawable, meaning the load has
        // finished.
        AppHost.waitFor(() -> ((ImageView) viewer.viewPager.getChildAt(viewer.viewPager.getChildCount() - 1).findViewById(R.id.itemImage)).getDrawable() != null);

        viewer.viewPager.setCurrentItem(3);
        viewer.viewPager.setCurrentItem(2);
        // Moving to page 3 (id "22") and back leaves exactly two rows with "23" first, so going
        // back to a wallpaper does not add a duplicate row.
        assertEquals(List.of("23", "22"), rows(viewer, "recent"));
        main.viewPager.setCurrentItem(3);
        // Tab 3 is the recent grid; idling lets it reload from the database before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecentFragment recent = WallpaperGridTest.fragment(main, RecentFragment.class);
        assertEquals("23", recent.wallpapers.get(0).getId());
        assertEquals(2, recent.wallpapers.size());
    }

    View pageImage(WallpaperFullActivity viewer) {
        // The first attached page is the shown one only when the viewer opened at position 0,
        // which is how the test using this opens it.
        return viewer.viewPager.getChildAt(0).findViewById(R.id.itemImage);
    }

    @Test
    public void tapsToggleBarsAndFavouritesListNewestFirst() throws Exception {
        WallpaperFullActivity viewer = openFromLatest(0);
        long now = SystemClock.uptimeMillis();
        // A single tap hides both control bars.
        tap(pageImage(viewer), now);
        assertEquals(View.GONE, viewer.topControls.getVisibility());
        assertEquals(View.GONE, viewer.bottomControls.getVisibility());
        click(viewer.findViewById(R.id.tagsButton));
        assertEquals(View.VISIBLE, viewer.tagLayout.getVisibility());
        // A second single tap, 1000 ms later, also hides the tag layout opened in between.
        tap(pageImage(viewer), now + 1000);
        assertEquals(View.GONE, viewer.tagLayout.getVisibility());
        assertEquals(View.GONE, viewer.topControls.getVisibility());

        click(viewer.favoriteButton);
        // Favouriting page 0 stores id "25" and swaps the icon to the favourite drawable.
        assertEquals(List.of("25"), rows(viewer, "favorite"));
        assertEquals(2131230893, shadowOf(viewer.favouriteIcon.getDrawable()).getCreatedFromResId());
        // A double tap toggles it back.
        tap(pageImage(viewer), now + 2000);
        tap(pageImage(viewer), now + 2100);
        assertEquals(List.of(), rows(viewer, "favorite"));
        assertEquals(2131230892, shadowOf(viewer.favouriteIcon.getDrawable()).getCreatedFromResId());

        // Favourites "25" again, then checks that the icon follows the page: page 1 ("24") shows
        // unfavourited until its button is pressed, and returning to page 0 shows favourited.
        click(viewer.favoriteButton);
        viewer.viewPager.setCurrentItem(1);
        assertEquals(2131230892, shadowOf(viewer.favouriteIcon.getDrawable()).getCreatedFromResId());
        click(viewer.favoriteButton);
        viewer.viewPager.setCurrentItem(0);
        assertEquals(2131230893, shadowOf(viewer.favouriteIcon.getDrawable()).getCreatedFromResId());
        main.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        FavoritesFragment favorites = WallpaperGridTest.fragment(main, FavoritesFragment.class);
        // "24" was favourited last, so the grid lists it before "25".
        assertEquals("24", favorites.wallpapers.get(0).getId());
        assertEquals("25", favorites.wallpapers.get(1).getId());
    }

    @Test
    public void setWallpaperHandsTheBitmapWithTheChosenFlags() throws Exception {
        WallpaperFullActivity viewer = openFromLatest(0);
        // Granting storage permissions up front means the set action proceeds without a permission
        // request.
        shadowOf(viewer.getApplication()).grantPermissions(PermissionUtils.PERMISSIONS);
        WallpaperManager manager = WallpaperManager.getInstance(viewer);
        click(viewer.findViewById(R.id.setButton));
        // Choosing the lock screen sets only the FLAG_LOCK bitmap, which the null FLAG_SYSTEM
        // bitmap below confirms.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lockScreen));
        AppHost.waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(View.GONE, viewer.loader.getVisibility());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        click(viewer.findViewById(R.id.setButton));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.homeScreen));
        AppHost.waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }

    @Test
    public void shareSendsTheImageAsTheAppsContentUri() throws Exception {
        WallpaperFullActivity viewer = openFromLatest(1);
        shadowOf(viewer.getApplication()).grantPermissions(PermissionUtils.PERMISSIONS);
        // Drops the viewer's earlier starts so the chooser is the next started activity.
        shadowOf(viewer).clearNextStartedActivities();
        click(viewer.findViewById(R.id.shareButton));
        AppHost.waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file goes through the app's file provider under "shared", named by the
        // wallpaper id, here "24".
        assertEquals("content://com.prisanex.crocodilewallpaper.fileprovider/shared/24.jpg", uri.toString());
        // Reading at least one byte shows that the provider serves a real, non-empty file.
        assertTrue(viewer.getContentResolver().openInputStream(uri).read() >= 0);
    }

    @Test
    public void downloadAsksForStorageThenSavesOnce() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        WallpaperFullActivity viewer = openFromLatest(0);
        File saved = new File(Constant.getPicturesDirectory(viewer), "25.jpg");
        // Removes any file left by an earlier run so the first save is not reported as already
        // saved.
        saved.delete();
        click(viewer.findViewById(R.id.downloadButton));
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        // Denying the request opens the settings dialog, whose negative button opens the app
        // details settings.
        viewer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(viewer).clearNextStartedActivities();
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(viewer).getNextStartedActivity().getAction());

        shadowOf(viewer.getApplication()).grantPermissions(PermissionUtils.PERMISSIONS);
        // A file where the folder should be makes the save fail, and the toast says so.
        File folder = new File(Constant.getPicturesDirectory(viewer));
        // Swapping the pictures folder for a plain file makes the save fail; the folder can only
        // be deleted because it is empty after the delete above.
        assertTrue(folder.delete() && folder.createNewFile());
        // Feeds back the same request as granted, which starts the save straight away.
        viewer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        AppHost.waitFor(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // With the file gone the next save can recreate the folder and succeed.
        folder.delete();
        click(viewer.findViewById(R.id.downloadButton));
        AppHost.waitFor(() -> "Image Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);
        // A second download of the same wallpaper finds the saved file and only shows a toast.
        click(viewer.findViewById(R.id.downloadButton));
        AppHost.waitFor(() -> "Already saved this wallpaper".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTagChipSearchesAndBackReturnsOk() throws Exception {
        WallpaperFullActivity viewer = openFromLatest(2);
        // At position 2, chip 0 is "gharial" and chip 1 is "india"; clicking a chip starts the
        // search screen for that tag.
        click(viewer.tagLayout.getChildAt(1));
        Intent search = shadowOf(viewer).getNextStartedActivity();
        assertEquals(SearchTagImageActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("india", search.getStringExtra("search_tag"));
        // Back sets RESULT_OK before finishing.
        viewer.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertTrue(viewer.isFinishing());
    }
}
