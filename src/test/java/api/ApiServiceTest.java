/*
 * Runs the app's API client against a local backend that is started once, on the port of the app's
 * base URL. The tests check app details, latest and popular paging, click counting and tag search
 * by comparing ids and fields. All tests share one server and its recorded request paths. Clicks
 * change popularity state on that server for every later call.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.WallpaperServer;

import com.prisanex.crocodilewallpaper.Constant;
import com.prisanex.crocodilewallpaper.models.AdsModel;
import com.prisanex.crocodilewallpaper.models.ImageDataModel;
import com.prisanex.crocodilewallpaper.models.ImageModel;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    static WallpaperServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Taking the port from Constant.baseAppUrl lets the client's existing base URL reach this
        // server unchanged.
        server = WallpaperServer.start(URI.create(Constant.baseAppUrl()).getPort());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Keeps response order, which the ordering assertions depend on.
     */
    private static List<String> ids(ImageModel model) {
        List<String> ids = new ArrayList<>();
        for (ImageDataModel item : model.getImageDataList()) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void appDetailsForThisPackage() throws Exception {
        AdsModel details = ApiClient.getInstance().getApiService().getAppDetails("com.prisanex.crocodilewallpaper").execute().body();
        assertTrue(details.isStatus());
        assertEquals(54, details.getDataModel().getApp_version());
        assertEquals("admob", details.getDataModel().getAdd_status());
        // The policy link and image URLs are built from the server's own base URL, so they match
        // whatever port it runs on.
        assertEquals(server.baseUrl() + "privacy", details.getDataModel().getPrivacy_policy_link());
        // An unknown package answers with status false rather than failing the call.
        assertFalse(ApiClient.getInstance().getApiService().getAppDetails("other.app").execute().body().isStatus());
    }

    @Test
    public void latestPagesNewestFirstThenEmptyPastTheEnd() throws Exception {
        ImageModel page1 = ApiClient.getInstance().getApiService().getLatestWallpapers("all", Constant.appVersion, 1).execute().body();
        ImageModel page2 = ApiClient.getInstance().getApiService().getLatestWallpapers("all", Constant.appVersion, 2).execute().body();
        // With 25 items and 10 per page, page 1 holds ids 25 to 16 and page 2 starts at 15. Page 4
        // is past the end: it is empty but still reports the total of 25.
        assertEquals(25, page1.getTotal_count());
        assertEquals(List.of("25", "24", "23"), ids(page1).subList(0, 3));
        assertEquals(10, page1.getImageDataList().size());
        assertEquals("15", ids(page2).get(0));
        ImageDataModel first = page1.getImageDataList().get(0);
        assertEquals(server.baseUrl() + "images/25.jpg", first.getImage());
        assertEquals(server.baseUrl() + "thumbs/25.jpg", first.getThumb());
        ImageModel past = ApiClient.getInstance().getApiService().getLatestWallpapers("all", Constant.appVersion, 4).execute().body();
        assertTrue(past.getImageDataList().isEmpty());
        assertEquals(25, past.getTotal_count());
        // The recorded path shows the query names the client sends, including app version 54.
        assertTrue(server.requests.contains("/latest?type=all&app_version=54&page=2"));
    }

    @Test
    public void popularOrderFollowsClicks() throws Exception {
        List<String> before = ids(ApiClient.getInstance().getApiService().getPopularWallpapers("all", Constant.appVersion, 1).execute().body());
        // The tenth and last entry of page 1.
        String last = before.get(9);
        assertTrue(ApiClient.getInstance().getApiService().sendClick(last).execute().body().get("status").getAsBoolean());
        // An unknown id reports status false instead of an error.
        assertFalse(ApiClient.getInstance().getApiService().sendClick("999").execute().body().get("status").getAsBoolean());
        List<String> after = ids(ApiClient.getInstance().getApiService().getPopularWallpapers("all", Constant.appVersion, 1).execute().body());
        // One click moves the tenth entry above the ninth, which drops to tenth.
        assertEquals(last, after.get(8));
        assertEquals(before.get(8), after.get(9));
    }

    @Test
    public void tagSearchIgnoresCase() throws Exception {
        // The upper-case query still finds the lower-case tag; every hit carries it.
        ImageModel found = ApiClient.getInstance().getApiService().searchByTag("ALLIGATOR", Constant.screenOrientation, "all").execute().body();
        assertTrue(found.isStatus());
        assertEquals(List.of("2", "9", "14", "19"), ids(found));
        for (ImageDataModel item : found.getImageDataList()) {
            assertTrue(item.getTag().contains("alligator"));
        }
        // A partial word such as allig matches nothing, so status is false.
        assertFalse(ApiClient.getInstance().getApiService().searchByTag("allig", Constant.screenOrientation, "all").execute().body().isStatus());
    }
}
