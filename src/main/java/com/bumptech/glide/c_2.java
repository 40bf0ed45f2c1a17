package com.bumptech.glide;

import android.os.Handler;
import android.os.Looper;

import api.ApiService;

import com.prisanex.crocodilewallpaper.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend client: m() is its one instance, b() the ApiService that Retrofit makes with Gson on
 * Constant.baseAppUrl(). Answers are handed to their callbacks on the main thread.
 */
public final class c_2 {

    public static c_2 instance;

    public final ApiService service;

    public c_2() {
        service = new Retrofit.Builder()
                .baseUrl(Constant.baseAppUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }

    public static synchronized c_2 m() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public final ApiService b() {
        return service;
    }
}
