package api;

import android.os.Handler;
import android.os.Looper;

import com.prisanex.crocodilewallpaper.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend client: getInstance() is its one instance, getApiService() the ApiService that
 * Retrofit makes with Gson on Constant.baseAppUrl(). Answers are handed to their callbacks on the
 * main thread.
 */
public final class ApiClient {

    public static ApiClient instance;

    public final ApiService service;

    public ApiClient() {
        service = new Retrofit.Builder()
                .baseUrl(Constant.baseAppUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public final ApiService getApiService() {
        return service;
    }
}
