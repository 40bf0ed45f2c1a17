// Stand-in for the ad SDK's search-ad loader (wallpaper.tasks.AdLoader) that WallpaperAsyncTask mode 0
// reads: it builds its request from its inputs, and the task loads the computed URL into webView.
package wallpaper.tasks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import adsdk.AdFlags;
import adsdk.AdResult;
import adsdk.AdSignals;

import java.util.LinkedHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import ads.AdRequestParams;

public final class AdLoader {
    public final Context context;
    public final WebView webView;
    public final AdRequestParams requestParams;
    public final Future<AdResult> future;
    public AdResult adResult;

    public AdLoader(Context context, WebView webView, String publisherId, String query) {
        this.context = context;
        this.webView = webView;
        this.requestParams = new AdRequestParams(query, publisherId, appVersion(context), new LinkedHashMap<>());
        this.future = CompletableFuture.completedFuture(new AdResult(new AdSignals()));
    }

    public String getUrlBase() {
        return "https://" + AdFlags.SEARCH_AD_PAGE.value();
    }

    private static String appVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
