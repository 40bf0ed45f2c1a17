package wallpaper.tasks;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prisanex.crocodilewallpaper.PolicyActivity;

/**
 * Kind 2 hides the privacy page's progress bar once the page has finished loading.
 */
public final class LoadingWebClient extends WebViewClient {

    public final int kind;
    public final Object target;

    public LoadingWebClient(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ((PolicyActivity) target).progressBar.setVisibility(View.GONE);
    }
}
