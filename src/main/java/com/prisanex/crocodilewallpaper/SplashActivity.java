/*
 * Startup screen that, when online, requests the app's details by package name and hands the
 * response to an ApiResponseCallback; when offline it starts the splash countdown immediately. It
 * then starts consent gathering, and if the consent state already allows ad requests, it
 * initializes the ads SDK and preloads the app-open ad. The launched flag keeps that
 * initialization to a single run per activity instance.
 */
package com.prisanex.crocodilewallpaper;

import api.ApiClient;
import api.ApiService;

import adclient.AdsInitializer;

import callbacks.ActivityCallback;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import consent.ConsentManager;

import app.ads.ApiResponseCallback;
import app.ads.SplashCountdownTimer;
import app.ads.SplashDialogClickListener;

public class SplashActivity extends AppCompatActivity {

    public long secondsRemaining = 1;
    public ConsentManager consentManager;
    /**
     * getAndSet makes the check and the set one atomic step, so a second caller sees true and
     * skips initialization.
     */
    public final AtomicBoolean launched = new AtomicBoolean(false);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (Constant.isNetworkAvailable(this)) {
            ApiService apiInterface = ApiClient.getInstance().getApiService();
            apiInterface.getAppDetails(getPackageName()).enqueue(new ApiResponseCallback(this, 1));
        } else {
            startDelayedLaunch();
        }
        consentManager = ConsentManager.getInstance(getApplicationContext());
        consentManager.gatherConsent(this, new ActivityCallback(16, this));
        // This is checked right after gatherConsent is started, so it reflects whatever consent
        // state is already stored at that moment.
        if (consentManager.consentInformation.canRequestAds()) {
            if (!launched.getAndSet(true)) {
                AdsInitializer.getInstance().initialize(this, null);
                ((MyApplication) getApplication()).appOpenAdManager.loadAd(this);
            }
        }
    }

    public final void startDelayedLaunch() {
        SplashCountdownTimer splashCountdownTimer = new SplashCountdownTimer(this);
        splashCountdownTimer.start();
    }

    public final void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update App");
        builder.setMessage(
                "To enjoy new features of app. You need to update app please kindly update your app!");
        // The dialog cannot be dismissed with back or an outside tap, so only the two buttons
        // close it.
        builder.setCancelable(false);
        builder.setPositiveButton("Update", new SplashDialogClickListener(this, 0));
        builder.setNegativeButton("Cancel", new SplashDialogClickListener(this, 1));
        builder.create().show();
    }

}
