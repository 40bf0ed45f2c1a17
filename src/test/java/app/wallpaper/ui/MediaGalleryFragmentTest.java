/*
 * Robolectric tests of the downloads tab, which asks for storage permission when it is opened. A
 * denied request shows a toast and a dialog whose negative button opens the app's details page in
 * the system settings. A granted request loads only the `.jpg` files of the pictures directory
 * into the grid. Deleting both of those images in the full-screen viewer empties and finishes the
 * viewer, and once its result is handed back to the main activity the gallery reloads empty.
 * `openDownloads` drives the tab change and the permission answer for both tests, and the files
 * must be saved before it runs so the first load finds them.
 */
package app.wallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.prisanex.crocodilewallpaper.AppHost;
import com.prisanex.crocodilewallpaper.Constant;
import com.prisanex.crocodilewallpaper.R;
import com.prisanex.crocodilewallpaper.WallpaperFullActivity;
import com.prisanex.crocodilewallpaper.WallpaperMainActivity;
import com.prisanex.crocodilewallpaper.models.ImageDataModel;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.PermissionUtils;

@RunWith(RobolectricTestRunner.class)
public class MediaGalleryFragmentTest {

    /**
     * Writes an 8×8 bitmap as JPEG data under the given name, whatever its extension, so only the
     * file name decides whether the gallery lists it. The file is returned for later existence
     * checks.
     */
    static File save(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Opens the downloads tab, which asks for storage, and answers the request. */
    static MediaGalleryFragment openDownloads(WallpaperMainActivity main, boolean grant) {
        // Index 4 of the pager is the downloads tab here; idling the main looper lets that page's
        // fragment attach and make its permission request before the request is read below.
        main.viewPager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        MediaGalleryFragment gallery = WallpaperGridTest.fragment(main, MediaGalleryFragment.class);
        // The request being answered is the one recorded last, and its first permission must match
        // the first entry of `PermissionUtils.PERMISSIONS` or the helper fails.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(PermissionUtils.PERMISSIONS[0], request.requestedPermissions[0]);
        // Granting in the shadow application as well as in the result array means any later
        // permission check by the app also sees the grant, not just the callback.
        if (grant) {
            shadowOf(main.getApplication()).grantPermissions(PermissionUtils.PERMISSIONS);
        }
        // The result array has one entry, so it answers only the first requested permission.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        return gallery;
    }

    @Test
    public void deniedStorageToastsAndOffersTheSettings() {
        WallpaperMainActivity main = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        openDownloads(main, false);
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clearing the recorded activity starts makes the next read return the activity the dialog
        // button starts, not one started during setup.
        shadowOf(main).clearNextStartedActivities();
        // In this dialog the negative button is the one that leads to the settings page.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.prisanex.crocodilewallpaper", settings.getDataString());
    }

    @Test
    public void listsTheSavedJpgsAndDeletingInTheViewerReloadsIt() throws Exception {
        WallpaperMainActivity main = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        File dir = new File(Constant.getPicturesDirectory(main));
        // Of these four files only `a.jpg` and `c.jpg` end in `.jpg`; `b.png` and `d.jpg.bak` must
        // be skipped, which is why two wallpapers are expected.
        save(dir, "a.jpg");
        save(dir, "b.png");
        save(dir, "d.jpg.bak");
        File second = save(dir, "c.jpg");
        MediaGalleryFragment gallery = openDownloads(main, true);
        assertEquals("Permission granted", ShadowToast.getTextOfLatestToast());
        // `waitFor` keeps idling the main looper until the progress bar is gone, which marks the
        // end of the file scan.
        AppHost.waitFor(() -> gallery.progressBar.getVisibility() == View.GONE);
        assertEquals(2, gallery.wallpapers.size());
        assertEquals(View.GONE, gallery.emptyView.getVisibility());
        // Paths are compared as a set because the test does not fix the listing order.
        java.util.Set<String> images = new java.util.HashSet<>();
        for (Object item : gallery.wallpapers) {
            images.add(((ImageDataModel) item).getImage());
        }
        assertEquals(java.util.Set.of(second.getAbsolutePath(), new File(dir, "a.jpg").getAbsolutePath()), images);

        // Both rows must be laid out before a child can be clicked.
        AppHost.waitFor(() -> gallery.recyclerView.getChildCount() == 2);
        shadowOf(main).clearNextStartedActivities();
        // The click only records an intent; the viewer is then built by hand from that same
        // intent, because Robolectric does not start activities on its own.
        gallery.recyclerView.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        WallpaperFullActivity viewer = Robolectric.buildActivity(WallpaperFullActivity.class, open).setup().get();
        // Opened from the downloads grid, the viewer shows its local-file actions, and its
        // download button only reports that the image is already on the device.
        assertEquals(View.VISIBLE, viewer.localActionView.getVisibility());
        viewer.findViewById(R.id.downloadButton).performClick();
        assertEquals("Image already saved in device", ShadowToast.getTextOfLatestToast());

        // Each pass presses delete and confirms with the dialog's accept view, so two passes
        // remove both listed images; after the second the pager adapter is empty and the viewer is
        // finishing.
        for (int i = 0; i < 2; i++) {
            viewer.findViewById(R.id.deleteButton).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        }
        assertFalse(second.exists());
        assertFalse(new File(dir, "a.jpg").exists());
        assertEquals(0, viewer.pagerAdapter.getCount());
        assertTrue(viewer.isFinishing());
        // With the list emptied, favourite and tags have no image and say so.
        viewer.favoriteButton.performClick();
        assertEquals("Image not found!", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts ensures the next assertion cannot pass on the toast left by the
        // favourite button.
        ShadowToast.reset();
        viewer.findViewById(R.id.tagsButton).performClick();
        assertEquals("Image not found!", ShadowToast.getTextOfLatestToast());
        // The viewer has set `RESULT_OK`; handing that result to the main activity by hand is what
        // makes the gallery reload and show its empty view.
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, new Intent());
        AppHost.waitFor(() -> gallery.emptyView.getVisibility() == View.VISIBLE);
        assertTrue(gallery.wallpapers.isEmpty());
        // `b.png` was never listed, so the viewer could not delete it; it is removed here so it
        // does not stay in the shared pictures directory.
        new File(dir, "b.png").delete();
    }
}
