/*
 * Lists wallpapers for one tag in a three-column grid, taking the tag from the "search_tag" intent
 * extra and showing it title-cased in the toolbar. When the device is online and the shared ads
 * model is enabled with add_status "admob", an anchored banner is built and loaded into the ad
 * frame. The search request is enqueued asynchronously with an ApiResponseCallback bound to this
 * activity, and the progress bar is shown beforehand. The banner's pause, resume and destroy calls
 * follow the activity lifecycle.
 */
package com.prisanex.crocodilewallpaper;

import api.ApiClient;
import api.ApiService;

import adsdk.BannerRequest;
import adsdk.BannerRequestBuilder;
import adsdk.BannerView;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.ads.ApiResponseCallback;

public class SearchTagImageActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView titleView;
    public ArrayList results;
    public String searchTag;

    public BannerView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tag_image);

        searchTag = getIntent().getStringExtra("search_tag");

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        // Capitalize the first letter after whitespace, '.' or '\''
        char[] chars = searchTag.toLowerCase().toCharArray();
        boolean capitalized = false;
        for (int i = 0; i < chars.length; i++) {
            if (!capitalized && Character.isLetter(chars[i])) {
                chars[i] = Character.toUpperCase(chars[i]);
                capitalized = true;
            } else if (Character.isWhitespace(chars[i]) || chars[i] == '.' || chars[i] == '\'') {
                capitalized = false;
            }
        }
        toolbar.setTitle(String.valueOf(chars));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        titleView = findViewById(R.id.title);
        progressBar = findViewById(R.id.loading_progress);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        if (Constant.isNetworkAvailable(this)) {
            if (Constant.adsModel != null &&
                    Constant.adsModel.isStatus() &&
                    Constant.adsModel.getDataModel().getAdd_status().equals("admob")) {
                // Any exception while building the banner is printed and swallowed, so the search
                // below still runs.
                try {
                    loadBannerAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // No request is sent for an empty tag, and the progress bar stays hidden.
        if (searchTag != null && !searchTag.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            ApiService apiInterface = ApiClient.getInstance().getApiService();
            apiInterface.searchByTag(searchTag,
                    Constant.screenOrientation, "all").enqueue(new ApiResponseCallback(this, 0));
        }
    }

    public final void loadBannerAd() {
        FrameLayout adContainerView = findViewById(R.id.adFrameLayout);
        adView = new BannerView(this);
        // In onCreate the container has not been measured yet, so its width is usually 0 and
        // getAdSize falls back to the screen width.
        adView.setAdSize(Constant.getAdSize(this, adContainerView));
        adView.setAdUnitId(Constant.adsModel.getDataModel().getAdmob_add_banner());

        BannerRequestBuilder requestBuilder =
                new BannerRequestBuilder(4);

        BannerRequest adRequest =
                new BannerRequest(requestBuilder);

        // The view is attached to its container before the ad is requested.
        adContainerView.addView(adView);
        adView.loadAd(adRequest);
    }

    // Called before the activity is destroyed
    @Override
    public final void onDestroy() {
        // adView is null when no banner was built, because ads were off, the device was offline or
        // building it threw.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // Called when leaving the activity
    @Override
    public final void onPause() {
        if (adView != null) {
            // The ad is paused before super.onPause, and on return it is resumed after
            // super.onResume, so it runs only while the activity is in the foreground.
            adView.pause();
        }
        super.onPause();
    }

    // Called when returning to the activity
    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
