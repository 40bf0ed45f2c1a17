/*
 * The main screen pages five tab fragments. On each creation it starts consent gathering, checks
 * the install referrer while the "isLoaded" preference is false, and asks for storage permissions
 * when they are missing. The permission result goes to ImageClickListener kind 0. The options menu
 * opens the policy screen, the auto-wallpaper settings or the live-wallpaper picker, and back
 * opens an exit confirmation dialog instead of leaving.
 */
package com.prisanex.crocodilewallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import adclient.AdsInitializer;

import app.ads.DialogButtonClickListener;
import app.ads.InstallReferrerHandler;
import app.ads.ResultCallbackAdapter;
import app.database.AppStore;
import app.wallpaper.ui.FavoritesFragment;
import app.wallpaper.ui.LatestWallFragment;
import app.wallpaper.ui.MediaGalleryFragment;
import app.wallpaper.ui.PopularWallFragment;
import app.wallpaper.ui.RecentFragment;
import app.wallpaper.ui.ImageClickListener;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.prisanex.crocodilewallpaper.autowall.AutoLiveWallpaperService;
import com.prisanex.crocodilewallpaper.autowall.AutoWallpaperSettingsActivity;

import consent.ConsentManager;
import util.PermissionUtils;

/**
 * The main screen: the latest, popular, favourite, recent and downloaded wallpapers as tabs.
 */
public class WallpaperMainActivity extends AppCompatActivity {

    /**
     * The titles are in pager order and getCount reads this length, so a new tab needs both a
     * title here and a case in getItem; otherwise any position from 4 up shows another gallery.
     */
    public static final int[] TAB_TITLES = {R.string.tab_latest, R.string.tab_popular, R.string.tab_favorite,
            R.string.tab_recent, R.string.tab_downloads};

    public ConsentManager consentManager;
    public ViewPager viewPager;
    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ImageClickListener(0, this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.viewPager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen tabs at STARTED, so only the
        // visible tab reaches onResume.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The fragment manager calls getItem only for positions where it holds no fragment
                // yet, so each tab is normally built once.
                switch (position) {
                    case 0:
                        return new LatestWallFragment();
                    case 1:
                        return new PopularWallFragment();
                    case 2:
                        return new FavoritesFragment();
                    case 3:
                        return new RecentFragment();
                    default:
                        return new MediaGalleryFragment();
                }
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);

        consentManager = ConsentManager.getInstance(getApplicationContext());
        // The callback gets an AppStore made with kind 0 and this activity.
        consentManager.gatherConsent(this, new ResultCallbackAdapter(0, new AppStore(0, this)));

        // The referrer check runs only while "isLoaded" in the "PREFERENCE" file is false; nothing
        // in this class sets it.
        if (!getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("isLoaded", false)) {
            InstallReferrerHandler referrerHandler = new InstallReferrerHandler(this);
            InstallReferrerClient.newBuilder(this).build().startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // The response code goes to InstallReferrerHandler, and a disconnect is
                    // ignored, so there is no retry.
                    referrerHandler.handleReferrerState(responseCode);
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        }

        // Asked on every creation while permission is missing, rotation included.
        if (!PermissionUtils.hasStoragePermission(this)) {
            permissionLauncher.launch(PermissionUtils.PERMISSIONS);
        }
    }

    public final void initializeAds() {
        // Starts the ad SDK with this activity and no completion listener.
        AdsInitializer.getInstance().initialize(this, null);
    }

    /**
     * With storage access the download folder can be made.
     */
    public final void onStoragePermissionGranted() {
        Constant.getPicturesDirectory(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_privacy_policy) {
            // Each handled item returns true; any other item goes to the superclass.
            startActivity(new Intent(this, PolicyActivity.class));
            return true;
        } else if (id == R.id.action_auto_wallpaper) {
            startActivity(new Intent(this, AutoWallpaperSettingsActivity.class));
            return true;
        } else if (id == R.id.action_set_live_wallpaper) {
            // The picker opens on AutoLiveWallpaperService, so the user only confirms it.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, AutoLiveWallpaperService.class));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super here, so the activity stays open unless the dialog's listeners
        // close it.
        AppCompatDialog dialog = new AppCompatDialog(this, R.style.MyMaterialThemeDialog);
        dialog.setContentView(R.layout.layout_delete_dialog);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.messageTV)).setText(R.string.exit_message);
        Button accept = dialog.findViewById(R.id.accept);
        // Accept gets listener kind 0 and decline kind 1.
        accept.setOnClickListener(new DialogButtonClickListener(this, dialog, 0));
        Button decline = dialog.findViewById(R.id.decline);
        decline.setOnClickListener(new DialogButtonClickListener(this, dialog, 1));
    }
}
