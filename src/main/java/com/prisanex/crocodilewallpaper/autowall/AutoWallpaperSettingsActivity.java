/*
 * Shows a settings screen with a toolbar that has up navigation and a preference fragment backed
 * by the SharedPreferences file "AMOLEDLiveWall". It adds a banner ad only when the network is up
 * and the ad config enables AdMob. The banner, once created, is paused, resumed and destroyed
 * along with the activity so it follows the activity's lifecycle.
 */
package com.prisanex.crocodilewallpaper.autowall;

import ads.AdRequest;
import ads.AdRequestConfig;
import ads.AdView;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.prisanex.crocodilewallpaper.Constant;
import com.prisanex.crocodilewallpaper.R;

import androidx.preference.PreferenceFragmentCompat;

public class AutoWallpaperSettingsActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        toolbar = findViewById(R.id.toolbar_settings);
        toolbar.setTitle("Setting");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // replace runs on every onCreate, including recreation, so any fragment restored by the
        // system is swapped for a fresh one instead of being stacked under it.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings, new SettingsFragment()).commit();

        // Each condition must hold in turn: network, a loaded config, status true, and add_status
        // exactly "admob". Otherwise adView stays null, and the lifecycle methods below check for
        // that.
        if (Constant.isNetworkAvailable(this)) {
            if (Constant.adsModel != null) {
                if (Constant.adsModel.isStatus()) {
                    if (Constant.adsModel.getDataModel().getAdd_status().equals("admob")) {
                        try {
                            loadBannerAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen; the item is still passed to super afterwards.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void loadBannerAd() {
        FrameLayout adContainer = findViewById(R.id.adLayout);

        adView = new AdView(this);
        // The ad size is computed from the container it will be placed in, so the container is
        // looked up first.
        adView.setAdSize(Constant.getAdSize(this, adContainer));
        adView.setAdUnitId(Constant.adsModel.getDataModel().getAdmob_add_banner());

        AdRequestConfig adRequestConfig =new AdRequestConfig(4);
        AdRequest adRequest =new AdRequest(adRequestConfig);

        // The view is attached to its container before the request is sent.
        adContainer.addView(adView);

        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // The null check covers screens where the ad conditions in onCreate failed and no AdView
        // was created.
        if (adView != null) {
            adView.destroy();

        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // The ad is paused before super.onPause, while the activity is still fully active.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad resumes after super.onResume, once the activity is in the foreground again.
        if (adView != null) {
            adView.resume();
        }
    }



    /**
     * The class is static so the fragment manager can recreate it without an outer activity
     * instance.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The file name must be set before addPreferencesFromResource, so the preferences from
            // the XML read and write "AMOLEDLiveWall" and not the default preferences file.
            getPreferenceManager().setSharedPreferencesName("AMOLEDLiveWall");
            addPreferencesFromResource(R.xml.settings);
            // Registered here and unregistered in onDestroy, so the two calls stay paired across
            // the fragment's life.
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Preferences are added in onCreate.
        }

        @Override
        public void onDestroy() {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        }
    }

}
