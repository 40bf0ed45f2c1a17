package wallpaper.tasks;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.prisanex.crocodilewallpaper.PolicyActivity;

/**
 * The privacy page's chrome client: the progress bar follows the page's load progress.
 */
public final class ProgressChromeClient extends WebChromeClient {

    public final PolicyActivity activity;

    public ProgressChromeClient(PolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
    }
}
