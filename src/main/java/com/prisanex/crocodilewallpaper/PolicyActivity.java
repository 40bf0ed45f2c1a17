/*
 * Shows the privacy-policy page in a WebView under a toolbar with an up button. The page URL comes
 * from the shared Constant.adsModel, so it loads only when that model is set and the device is
 * online; otherwise a toast appears and the view stays empty. The consent manager is fetched at
 * the end of onCreate and later decides whether the privacy menu item is visible. Choosing that
 * item opens a popup menu whose clicks go to an ActivityCallback.
 */
package com.prisanex.crocodilewallpaper;

import wallpaper.tasks.LoadingWebClient;
import wallpaper.tasks.ProgressChromeClient;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.prisanex.crocodilewallpaper.models.AdsModel;

import callbacks.ActivityCallback;

import consentstatus.PrivacyRequirement;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import consent.ConsentManager;

public class PolicyActivity extends AppCompatActivity {

    public static final int POLICY_TYPE = 0;

    public ProgressBar progressBar;
    public Toolbar toolbar;
    public WebView webView;

    public ConsentManager consentManager;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.policy));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        webView.setVerticalScrollBarEnabled(true);
        webView.requestFocus();
        WebSettings webSettings = webView.getSettings();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);

        // The bar is made visible before loading starts; the web and chrome clients set on the
        // next lines are handed this activity.
        progressBar.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new LoadingWebClient(2, this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        AdsModel model;
        // The model is read once into a local, so the URL comes from the same instance that passed
        // the null check.
        if (Constant.isNetworkAvailable(this) && (model = Constant.adsModel) != null) {
            webView.loadUrl(model.getDataModel().getPrivacy_policy_link());
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
        // Must be assigned before onCreateOptionsMenu runs, because that method dereferences it
        // without a null check.
        consentManager = ConsentManager.getInstance(getApplicationContext());

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_options, menu);
        MenuItem menuItem = menu.findItem(R.id.action_privacy);
        // The item is shown only when consent status reports privacy options as REQUIRED; for any
        // other value it stays hidden.
        menuItem.setVisible(consentManager.consentInformation.getPrivacyRequirement() == PrivacyRequirement.REQUIRED);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            if (item.getItemId() == R.id.action_privacy) {
                // Popup menu anchored to the privacy action
                View anchorView = findViewById(item.getItemId());
                PopupMenu popupMenu = new PopupMenu(this, anchorView);
                popupMenu.getMenuInflater().inflate(R.menu.menu_popup, popupMenu.getMenu());
                popupMenu.show();
                // The listener is attached after show, which still works because clicks can only
                // come once the popup is on screen.
                popupMenu.setOnMenuItemClickListener(new ActivityCallback(15, this));
            }
        }
        // The item is passed on to super even after finish has been called for the up button.
        return super.onOptionsItemSelected(item);
    }
}
