package api;

import com.google.gson.JsonObject;
import com.prisanex.crocodilewallpaper.models.AdsModel;
import com.prisanex.crocodilewallpaper.models.ImageModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The backend's calls, relative to the base URL from Constant.baseAppUrl(): the app's ad/config
 * details, latest and popular wallpaper pages, tag search, and the click report for one wallpaper.
 */
public interface ApiService {

    @GET("app_details")
    Call<AdsModel> getAppDetails(@Query("package_name") String packageName);

    @GET("latest")
    Call<ImageModel> getLatestWallpapers(@Query("type") String type, @Query("app_version") String appVersion, @Query("page") int page);

    @GET("popular")
    Call<ImageModel> getPopularWallpapers(@Query("type") String type, @Query("app_version") String appVersion, @Query("page") int page);

    @GET("search")
    Call<ImageModel> searchByTag(@Query("tag") String tag, @Query("orientation") String orientation, @Query("type") String type);

    @GET("click")
    Call<JsonObject> sendClick(@Query("id") String id);
}
