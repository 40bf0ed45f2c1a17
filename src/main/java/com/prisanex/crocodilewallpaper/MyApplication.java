package com.prisanex.crocodilewallpaper;

import android.app.Application;
import android.content.Context;

import app.ads.AppOpenAdManager;

/**
 * Holds the app-open ad manager that the splash loads and shows.
 */
public class MyApplication extends Application {

    public Context context;
    public AppOpenAdManager appOpenAdManager;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        appOpenAdManager = new AppOpenAdManager(this);
    }
}
