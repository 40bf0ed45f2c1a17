/*
 * Runs one of three jobs for a target object, chosen by mode: it builds an ad page URL for an
 * AdLoader's WebView, saves the activity's current bitmap as a JPEG, or lists the saved JPEGs for
 * a gallery fragment. Each callback casts target to the type that matches mode without checking,
 * so mode and target must agree. doInBackground runs off the main thread, and onPostExecute then
 * uses its result on the main thread to load the URL, show a toast or fill the list. The gallery
 * job passes its list through fragment.wallpapers rather than through its return value.
 */
package wallpaper.tasks;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import adsdk.AdFlags;
import adsdk.AdLog;
import adsdk.AdResult;
import adsdk.AdSignalsException;
import com.prisanex.crocodilewallpaper.Constant;
import com.prisanex.crocodilewallpaper.R;
import com.prisanex.crocodilewallpaper.WallpaperFullActivity;
import com.prisanex.crocodilewallpaper.models.ImageDataModel;

import app.adapters.ImageAdapter;
import app.ads.MediaScanCallback;
import app.wallpaper.ui.MediaGalleryFragment;
import app.wallpaper.ui.ImageClickListener;
import util.StringHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import ads.AdRequestParams;

/**
 * Runs one of three jobs chosen by mode: 0 builds the ad URL, 1 saves the
 * current wallpaper, anything else loads the saved wallpapers.
 */
public final class WallpaperAsyncTask extends AsyncTask {
    /**
     * Read by all three callbacks to pick the job: 0 is the ad URL, 1 is the save, and any other
     * value is the gallery.
     */
    public final int mode;
    /**
     * The AdLoader, WallpaperFullActivity or MediaGalleryFragment that the job reads from and
     * writes to.
     */
    public final Object target;

    /**
     * Ad URL constructor; it always sets mode 0.
     */
    public WallpaperAsyncTask(AdLoader adLoader) {
        this.mode = 0;
        this.target = adLoader;
    }

    public WallpaperAsyncTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (mode) {
            case 0: {
                AdLoader loader = (AdLoader) target;
                try {
                    // Waits at most one second for the ad result. On timeout, interruption or
                    // failure the error is logged and adResult keeps its earlier value, so the URL
                    // is built without signals if that value is null.
                    loader.adResult = loader.future.get(1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException | TimeoutException e) {
                    AdLog.error("", e);
                }
                Uri.Builder uriBuilder = new Uri.Builder();
                // The flag value is appended as an already encoded path, so its characters are not
                // escaped again.
                uriBuilder.scheme("https://").appendEncodedPath((String) AdFlags.SEARCH_AD_PAGE.value());
                AdRequestParams adRequestParams = loader.requestParams;
                uriBuilder.appendQueryParameter("query", adRequestParams.query);
                uriBuilder.appendQueryParameter("pubId", adRequestParams.publisherId);
                uriBuilder.appendQueryParameter("mappver", adRequestParams.appVersion);
                Map<String, String> extras = adRequestParams.extraParams;
                // Each extra entry becomes one more query parameter after the three fixed ones,
                // and appendQueryParameter encodes both key and value.
                for (String key : extras.keySet()) {
                    uriBuilder.appendQueryParameter(key, extras.get(key));
                }
                Uri adUri = uriBuilder.build();
                AdResult adResult = loader.adResult;
                if (adResult != null) {
                    try {
                        // Signals are added only when an ad result exists. An AdSignalsException
                        // is logged and the URI without signals is used.
                        adUri = AdResult.appendSignals(adUri, adResult.signals.get(loader.context));
                    } catch (AdSignalsException e) {
                        AdLog.error("Unable to process ad data", e);
                    }
                }
                // The result is the loader's base URL, then "#", then the encoded query. For
                // example, base "B" with query "query=x&pubId=y" gives "B#query=x&pubId=y".
                return StringHelper.concat(loader.getUrlBase(), "#", adUri.getEncodedQuery());
            }
            case 1: {
                WallpaperFullActivity activity = (WallpaperFullActivity) target;
                Uri uri;
                OutputStream fos;
                try {
                    // On Android 10 and later the image is inserted through MediaStore under
                    // Pictures/<app name>. Earlier versions write a file directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // The display name is the id of the image on the pager's current page.
                        String id = activity.imageList.get(activity.viewPager.getCurrentItem()).getId();
                        ContentResolver resolver = activity.getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_display_name", id);
                        contentValues.put("mime_type", "image/jpeg");
                        contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/" + activity.getResources().getString(R.string.app_name));
                        // Any exception from here through the media scan request drops to the
                        // catch below, and the result becomes null.
                        uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        fos = resolver.openOutputStream(uri);
                    } else {
                        // Before Android 10 the file is <id>.jpg in the pictures directory, the
                        // same directory and suffix that the gallery job lists.
                        File file = new File(Constant.getPicturesDirectory(activity), activity.imageList.get(activity.viewPager.getCurrentItem()).getId() + ".jpg");
                        uri = Uri.fromFile(file);
                        fos = new FileOutputStream(file);
                    }
                    try {
                        // Quality 100 is the highest JPEG quality. The finally block closes the
                        // stream even if compress or flush throws.
                        activity.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    String[] paths = new String[1];
                    // The scanner needs a path. With no cursor the URI's own path is used;
                    // otherwise the "_data" column of the first row is read.
                    Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
                    String path;
                    if (cursor == null) {
                        path = uri.getPath();
                    } else {
                        cursor.moveToFirst();
                        path = cursor.getString(cursor.getColumnIndex("_data"));
                        cursor.close();
                    }
                    paths[0] = path;
                    // The scan makes the new image visible to media apps, and the callback is
                    // given the activity.
                    MediaScannerConnection.scanFile(activity, paths, null, new MediaScanCallback(0, activity));
                    // Only a save that got this far gives a result; a failure gives null.
                    return uri.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
            default: {
                // The list is built off the main thread and published through the fragment's
                // field.
                MediaGalleryFragment fragment = (MediaGalleryFragment) target;
                ArrayList<ImageDataModel> wpList = new ArrayList<>();
                // listFiles returns null when the directory is missing or unreadable, and the list
                // then stays empty.
                File[] files = new File(Constant.getPicturesDirectory(fragment.requireContext())).listFiles();
                if (files != null) {
                    for (int i2 = 0; i2 < files.length; i2++) {
                        // Only names ending in ".jpg" match.
                        if (files[i2].getName().endsWith(".jpg")) {
                            ImageDataModel wpModel = new ImageDataModel();
                            // The id is the 1-based position in the directory listing, with
                            // skipped files still counted. Files [a.jpg, b.txt, c.jpg] get ids 1
                            // and 3.
                            wpModel.setId(String.valueOf(i2+1));
                            // The same absolute path serves as both the full image and the
                            // thumbnail.
                            wpModel.setImage(files[i2].getAbsolutePath());
                            wpModel.setTag("");
                            wpModel.setThumb(files[i2].getAbsolutePath());
                            wpList.add(wpModel);
                        }
                    }
                }
                // Written on the background thread and read in onPostExecute on the main thread.
                fragment.wallpapers = wpList;
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0: {
                String url = (String) result;
                AdLoader loader = (AdLoader) target;
                WebView webView = loader.webView;
                // Nothing is loaded when the loader has no WebView or the URL is null.
                if (webView != null && url != null) {
                    webView.loadUrl(url);
                    return;
                }
                return;
            }
            case 1:
                super.onPostExecute(result);
                // onImageSaved runs for both a success and a failure. Exceptions from it or from
                // the toast are printed and swallowed.
                try {
                    ((WallpaperFullActivity) target).onImageSaved();
                    // The toast is skipped once the activity is finishing. A null result is a failed
                    // save.
                    if (!((WallpaperFullActivity) target).isFinishing()) {
                        // A non-null result is the saved URI string; null means the save failed
                        // and picks the error message.
                        Toast.makeText((WallpaperFullActivity) target, result != null ? "Image Saved Successfully" : "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default: {
                super.onPostExecute(result);
                MediaGalleryFragment fragment = (MediaGalleryFragment) target;
                // A missing or empty list shows the empty view, and a null list is replaced with
                // an empty one so the adapter below gets a list.
                if (fragment.wallpapers == null || fragment.wallpapers.isEmpty()) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.wallpapers = new ArrayList<>();
                } else {
                    fragment.emptyView.setVisibility(View.GONE);
                }
                // Stops the pull-to-refresh spinner and hides the progress bar that onPreExecute
                // shows for mode 2.
                fragment.swipeRefresh.setRefreshing(false);
                fragment.progressBar.setVisibility(View.GONE);
                if (fragment.wallpapers == null || fragment.wallpapers.isEmpty()) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyView.setVisibility(View.GONE);
                }
                // Each load replaces the adapter with a new one over the loaded list.
                fragment.recyclerView.setAdapter(new ImageAdapter(fragment.requireActivity(), fragment.wallpapers, new ImageClickListener(13, fragment), 1));
                return;
            }
        }
    }

    @Override
    public final void onPreExecute() {
        switch (mode) {
            // Only mode 2 shows the progress bar before the background work. Every other mode,
            // including other gallery values, only calls super.
            case 2:
                super.onPreExecute();
                ((MediaGalleryFragment) target).progressBar.setVisibility(View.VISIBLE);
                return;
            default:
                super.onPreExecute();
                return;
        }
    }
}
