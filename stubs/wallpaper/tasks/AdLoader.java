// Stand-in for the ad SDK's search-ad loader (wallpaper.tasks.AdLoader) that WallpaperAsyncTask mode 0
// reads: it builds its request from its inputs, and the task loads the computed URL into webView.
package wallpaper.tasks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.AdSignals;
import com.google.android.gms.internal.ads.h5_2;
import com.google.android.gms.internal.ads.v8;

import java.util.LinkedHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import ads.AdRequestParams;

public final class AdLoader {
    public final Context context;
    public final WebView webView;
    public final AdRequestParams requestParams;
    public final Future<h5_2> future;
    public h5_2 adResult;

    public AdLoader(Context context, WebView webView, String publisherId, String query) {
        this.context = context;
        this.webView = webView;
        this.requestParams = new AdRequestParams(query, publisherId, appVersion(context), new LinkedHashMap<>());
        this.future = CompletableFuture.completedFuture(new h5_2(new AdSignals()));
    }

    public String getUrlBase() {
        return "https://" + v8.d.l();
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
