package com.google.android.gms.internal.ads;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.prisanex.crocodilewallpaper.PolicyActivity;

/**
 * The privacy page's chrome client: the progress bar follows the page's load progress.
 */
public final class eg extends WebChromeClient {

    public final PolicyActivity activity;

    public eg(PolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
    }
}
