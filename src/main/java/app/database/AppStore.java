/*
 * Serves as one callback object for several screens and stores, with the constructor-set mode and
 * delegate deciding the behavior. Each method casts delegate to the type it expects, so an
 * instance only works for the callbacks that match the object it was built with. The Context
 * constructor picks a SharedPreferences delegate, clearing it after a restore, or a
 * WallpaperDatabase for mode 8. The favorite methods query and edit a "favorite" table through an
 * SQLiteOpenHelper delegate. writeJson turns a JsonEncoderConfig delegate into a fresh
 * JsonObjectWriter for each call.
 */
package app.database;

import app.ads.OnCompleteListener;
import app.ads.ResultListener;
import app.ads.SplashCountdownTimer;
import app.wallpaper.ui.FavoritesFragment;
import app.wallpaper.ui.LatestWallFragment;
import app.wallpaper.ui.MediaGalleryFragment;
import app.wallpaper.ui.PermissionDialogClickListener;
import app.wallpaper.ui.RecentFragment;
import wallpaper.tasks.WallpaperAsyncTask;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import consentstatus.FormError;
import com.prisanex.crocodilewallpaper.Constant;
import com.prisanex.crocodilewallpaper.R;
import com.prisanex.crocodilewallpaper.SplashActivity;
import com.prisanex.crocodilewallpaper.WallpaperMainActivity;
import com.prisanex.crocodilewallpaper.models.ImageDataModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import payload.Payload;

import util.PermissionUtils;

public final class AppStore implements OnCompleteListener, ResultListener, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {
    /**
     * Chooses the onRefresh branch: 4 for favorites, 5 for the latest wallpapers, and any other
     * value for recents. Constructors also set 8 for the database and 9 for the time tracker.
     */
    public int mode;
    /**
     * Final and typed as Object; each callback casts it, and a wrong type fails with
     * ClassCastException when that callback runs.
     */
    public final Object delegate;

    /**
     * Chains to the TimeUnit constructor with MINUTES, so the instance gets mode 9 and a
     * TimeUnitTracker delegate.
     */
    public AppStore() {
        this(TimeUnit.MINUTES);
    }

    // The mode selects which screen the delegate belongs to and gets reloaded.
    @Override // SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        switch (mode) {
            case 4 -> {
                try {
                    ((FavoritesFragment) delegate).loadFavorites();
                } catch (Exception e) {
                    // A failed favorites reload is printed and swallowed, so the pull-to-refresh
                    // callback itself never throws.
                    e.printStackTrace();
                }
            }
            case 5 -> {
                LatestWallFragment latestWallFragment = (LatestWallFragment) delegate;
                // Paging restarts at page 1 with more pages allowed, and the old items are dropped
                // and the adapter told before the reload. Without this, the first page would be
                // appended to the stale list.
                latestWallFragment.page = 1;
                latestWallFragment.canLoadMore = true;
                latestWallFragment.wallpapers.clear();
                ((LatestWallFragment) delegate).adapter.notifyDataSetChanged();
                // Without a network the list stays cleared and only a toast is shown.
                if (Constant.isNetworkAvailable(((LatestWallFragment) delegate).requireContext())) {
                    ((LatestWallFragment) delegate).loadLatestWallpapers();
                    return;
                } else {
                    Toast.makeText(((LatestWallFragment) delegate).requireContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Reached for every mode other than 4 and 5, which includes 8 and 9, so those
            // delegates would fail the RecentFragment cast.
            default -> {
                try {
                    ((RecentFragment) delegate).loadRecents();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override // ActivityResultCallback
    public final void onActivityResult(Object permissionResults) {
        // The result object is ignored. Whether storage permission is held is checked again from
        // the fragment's context.
        if (PermissionUtils.hasStoragePermission(((MediaGalleryFragment) delegate).requireContext())) {
            // On success a WallpaperAsyncTask with kind 2 is started for the gallery fragment.
            WallpaperAsyncTask wallpaperAsyncTask = new WallpaperAsyncTask(2, (MediaGalleryFragment) delegate);
            wallpaperAsyncTask.execute(new Void[0]);
            Toast.makeText(((MediaGalleryFragment) delegate).requireContext(), "Permission granted", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(((MediaGalleryFragment) delegate).requireContext(), "Permission not granted", Toast.LENGTH_SHORT).show();
        // The dialog cannot be cancelled, so the user must choose OK or Setting. Both listeners
        // get this instance and tell the choice apart by 0 and 1.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(((MediaGalleryFragment) delegate).requireContext());
        dialogBuilder.setTitle("Allow permission");
        dialogBuilder.setMessage("Using this " + ((MediaGalleryFragment) delegate).getResources().getString(R.string.app_name) + " app need storage permission is necessary.\nPlease allow this permission.");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("OK", new PermissionDialogClickListener(this, 0));
        dialogBuilder.setNegativeButton("Setting", new PermissionDialogClickListener(this, 1));
        dialogBuilder.create().show();
    }

    /**
     * Used when the instance serves as a UI or ads callback; mode and delegate are stored as
     * given.
     */
    public AppStore(int mode, Object delegate) {
        this.mode = mode;
        this.delegate = delegate;
    }

    /**
     * Builds a store from a Context: mode 8 gives a WallpaperDatabase named after the package, and
     * any other mode gives the preferences file.
     */
    public AppStore(Context context, int mode) {
        this.mode = mode;
        if (mode != 8) {
            // Every mode except 8 is backed by these shared preferences, while mode 8 uses WallpaperDatabase
            // instead.
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
            this.delegate = sharedPreferences;
            // The marker sits in the no-backup directory, which Android leaves out of backups.
            // After a restore the preferences return but the marker does not.
            File noBackupDir = ContextCompat.getNoBackupFilesDir(context);
            File file = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
            // A missing marker file means the preferences came back from a backup restore.
            if (!file.exists()) {
                try {
                    // If createNewFile returns false, another caller created the marker first.
                    // Empty preferences have nothing to clear. Only a new marker combined with
                    // existing data counts as a restore.
                    if (!file.createNewFile() || isPreferencesEmpty()) {
                        return;
                    }
                    Log.i("FirebaseMessaging", "App restored, clearing state");
                    clearPreferences();
                    return;
                } catch (IOException e) {
                    // The failure is logged only when debug logging is on for
                    // this tag. The preferences are left as they are.
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                        return;
                    }
                    return;
                }
            }
            return;
        }
        // Mode 8 only: the package name is passed to the WallpaperDatabase together with the
        // context.
        String packageName = context.getPackageName();
        this.delegate = new WallpaperDatabase(context, packageName);
    }

    /**
     * Sets mode 9 and wraps the unit in a TimeUnitTracker, leaving the favorite and preference
     * methods unusable on this instance.
     */
    public AppStore(TimeUnit timeUnit) {
        this.mode = 9;
        this.delegate = new timing.TimeUnitTracker(timeUnit);
    }

    @Override // app.ads.ResultListener
    public final void onResult(FormError error) {
        // A consent form error is only logged. Ads still start whenever consent information allows
        // requests, whatever the error.
        if (error != null) {
            Log.w("TAG", error.errorCode + ": " + error.message);
        }
        if (((WallpaperMainActivity) delegate).consentManager.consentInformation.canRequestAds()) {
            ((WallpaperMainActivity) delegate).initializeAds();
        }
    }

    @Override // app.ads.OnCompleteListener
    public final void onComplete() {
        // When ads cannot be requested yet, the splash activity stays open and nothing else
        // happens here.
        if (((SplashCountdownTimer) delegate).activity.consentManager.consentInformation.canRequestAds()) {
            SplashActivity splashActivity = ((SplashCountdownTimer) delegate).activity;
            // The splash activity finishes right after starting the main activity, so pressing
            // back does not return to it.
            splashActivity.startActivity(new Intent(splashActivity, WallpaperMainActivity.class));
            splashActivity.finish();
        }
    }

    /**
     * Synchronized on this instance, like isPreferencesEmpty, so a clear and an emptiness check
     * never interleave. commit() writes to disk before returning.
     */
    public final synchronized void clearPreferences() {
        ((SharedPreferences) this.delegate).edit().clear().commit();
    }

    /**
     * Each call builds a new writer from the config's serializer maps, default serializer and
     * skipNulls flag. The BufferedWriter is flushed but left open for the caller to close.
     */
    public final void writeJson(Payload data, BufferedWriter bufferedWriter) throws IOException {
        JsonEncoderConfig config = (JsonEncoderConfig) this.delegate;
        new JsonObjectWriter(bufferedWriter, config.objectSerializers, config.typeSerializers, config.defaultSerializer, config.skipNulls).writeValue(data).checkActive();
        bufferedWriter.flush();
    }

    /**
     * Toggles the favorite: isFavorite opens and closes its own connection, then an absent id is
     * inserted or a present one deleted. Each path opens and closes a separate writable
     * connection.
     */
    public final void toggleFavorite(ImageDataModel model) {
        String id = model.getId();
        if (!isFavorite(id)) {
            SQLiteDatabase writableDatabase = ((SQLiteOpenHelper) this.delegate).getWritableDatabase();
            if (writableDatabase == null) {
                return;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("_id", model.getId());
            contentValues.put("image", model.getImage());
            contentValues.put("thumb", model.getThumb());
            contentValues.put("tag", model.getTag());
            // update_at records when the row was added, from Constant.getCurrentDate.
            contentValues.put("update_at", Constant.getCurrentDate());
            writableDatabase.insert("favorite", null, contentValues);
            writableDatabase.close();
            return;
        }
        // On the delete path the id is parsed as an int, so an id that is not numeric throws
        // NumberFormatException.
        int favoriteId = Integer.parseInt(id);
        SQLiteDatabase writableDatabase = ((SQLiteOpenHelper) this.delegate).getWritableDatabase();
        if (writableDatabase != null) {
            writableDatabase.delete("favorite", "_id = ?", new String[]{String.valueOf(favoriteId)});
            writableDatabase.close();
        }
    }

    public final synchronized boolean isPreferencesEmpty() {
        return ((SharedPreferences) this.delegate).getAll().isEmpty();
    }

    /**
     * Counts rows with the given _id, so true means at least one exists. A null database gives
     * false.
     */
    public final boolean isFavorite(String id) {
        SQLiteDatabase readableDatabase = ((SQLiteOpenHelper) this.delegate).getReadableDatabase();
        if (readableDatabase == null) {
            return false;
        }
        // String.valueOf turns a null id into the text "null", so a null id is looked up as that
        // string.
        Cursor cursor = readableDatabase.rawQuery("select * from favorite where _id = ?", new String[]{String.valueOf(id)});
        int count = cursor.getCount();
        cursor.close();
        readableDatabase.close();
        if (count > 0) {
            return true;
        }
        return false;
    }
}
