/*
 * Handles Retrofit responses for three request kinds chosen by the type code given at
 * construction. Type 0 fills and shows tag-search results on a SearchTagImageActivity. Type 1
 * stores the fetched ads configuration in Constant.adsModel and lets a SplashActivity either
 * launch or show an update dialog. Any other type only reads a JSON status flag and logs it. The
 * target activity must match the type, because each branch casts it.
 */
package app.ads;

import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import com.prisanex.crocodilewallpaper.Constant;
import com.prisanex.crocodilewallpaper.SearchTagImageActivity;
import com.prisanex.crocodilewallpaper.SplashActivity;
import com.prisanex.crocodilewallpaper.models.AdsModel;
import com.prisanex.crocodilewallpaper.models.ImageModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import listeners.ActionHandler;

import app.adapters.ImageAdapter;

public final class ApiResponseCallback implements Callback {

    /**
     * Selects the branch in both callbacks: 0 and 1 have their own handling, and every other value
     * goes to the default branch.
     */
    public final int type;
    public final AppCompatActivity target;

    public ApiResponseCallback(AppCompatActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // On a network failure type 0 only hides the spinner and leaves results and the title view
        // untouched. Type 1 still goes on with the launch, so a failed ads request does not block
        // the splash. Other types do nothing.
        switch (type) {
            case 0 -> ((SearchTagImageActivity) target).progressBar.setVisibility(View.GONE);
            case 1 -> ((SplashActivity) target).startDelayedLaunch();
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (type) {
            case 0 -> {
                ImageModel imageModel = (ImageModel) response.body();
                // A null body or a false status leaves activity.results as it was, so the list
                // checked below may come from an earlier search or be null.
                if (imageModel != null && imageModel.isStatus()) {
                    SearchTagImageActivity activity = (SearchTagImageActivity) target;
                    // A fresh list replaces the old one instead of being appended to, so each
                    // successful search shows only its own images.
                    activity.results = new ArrayList<>();
                    activity.results.addAll(imageModel.getImageDataList());
                }

                SearchTagImageActivity activity = (SearchTagImageActivity) target;
                activity.progressBar.setVisibility(View.GONE);

                // Null and empty results both show the title view in place of a list.
                if (activity.results == null || activity.results.isEmpty()) {
                    activity.titleView.setVisibility(View.VISIBLE);
                } else {
                    activity.titleView.setVisibility(View.GONE);
                    // A new adapter is built over the same results list for every response.
                    ImageAdapter adapter = new ImageAdapter(activity, activity.results, new ActionHandler(4, activity), 1);
                    activity.recyclerView.setAdapter(adapter);
                }
            }
            case 1 -> {
                AdsModel adsModel = (AdsModel) response.body();
                // This is stored before the status check, so Constant.adsModel is overwritten even
                // with null or a model whose status is false.
                Constant.adsModel = adsModel;
                if (adsModel != null && adsModel.isStatus()) {
                    SplashActivity activity = (SplashActivity) target;
                    try {
                        int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                        AdsModel adsModel1 = Constant.adsModel;
                        // Launch goes ahead when the required version is at most the installed
                        // one. For example, app_version 5 with versionCode 7 launches, while
                        // app_version 8 shows the update dialog; a missing data model also shows
                        // the dialog.
                        if (adsModel1 != null && adsModel1.getDataModel() != null
                                && Constant.adsModel.getDataModel().getApp_version() <= versionCode) {
                            activity.startDelayedLaunch();
                        } else {
                            activity.showUpdateDialog();
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // If the package lookup fails, the error is only printed, and neither the
                        // launch nor the update dialog happens.
                        e.printStackTrace();
                    }
                } else {
                    ((SplashActivity) target).startDelayedLaunch();
                }
            }
            default -> {
                try {
                    JsonObject body = (JsonObject) response.body();
                    // The Gson body is serialized and re-parsed with org.json so optBoolean can
                    // read status, which gives false when the key is absent.
                    if (body != null && new JSONObject(body.toString()).optBoolean("status")) {
                        Log.e("WWWW", "Click sent");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
