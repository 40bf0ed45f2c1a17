/*
 * Robolectric tests of the wallpaper grid tabs against the stub backend, which the `Backend` rule
 * starts before each test and stops after it. They cover paging and refresh on the latest tab,
 * ordering, refresh and a tap that opens the viewer on the popular tab, an empty view when the
 * backend fails, a toast when offline, and the empty and filled states of the favourites and
 * recent tabs. `fragment` finds a tab's fragment after the main looper has settled, and the
 * downloads test uses it too. The expected ids, the total of 25 and the page size of 10 come from
 * the stub backend's data.
 */
package app.wallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.common.WallpaperStore;
import app.database.AppStore;
import app.handlers.FragmentActionHandler;

import com.prisanex.crocodilewallpaper.AppHost;
import com.prisanex.crocodilewallpaper.WallpaperFullActivity;
import com.prisanex.crocodilewallpaper.WallpaperMainActivity;
import com.prisanex.crocodilewallpaper.models.ImageDataModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperGridTest {

    /**
     * The field is public so a test can stop the server or swap in a new one, which the failure
     * test does.
     */
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /**
     * Idles the main looper first so the fragment transactions queued by setup or `setCurrentItem`
     * are committed. It then returns the first attached fragment of the requested type, and
     * otherwise throws an `AssertionError` naming that type.
     */
    public static <T extends Fragment> T fragment(WallpaperMainActivity main, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getName());
    }

    /**
     * Expects a non-empty list of `ImageDataModel`.
     */
    static String firstId(java.util.List<?> wallpapers) {
        return ((ImageDataModel) wallpapers.get(0)).getId();
    }

    @Test
    public void latestLoadsPageOneThenTheNextOnScrollAndRefreshesFromPageOne() throws Exception {
        WallpaperMainActivity main = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        LatestWallFragment latest = fragment(main, LatestWallFragment.class);
        // Page one holds 10 of the 25 items, newest first, so the first id is `"25"`.
        AppHost.waitFor(() -> latest.wallpapers.size() == 10);
        assertEquals("25", firstId(latest.wallpapers));
        assertEquals(25, latest.totalCount);
        assertEquals(View.VISIBLE, latest.recyclerView.getVisibility());
        assertFalse(latest.swipeRefresh.isRefreshing());

        // Scrolling far past the end reaches the bottom of the list, which starts the next page
        // load; the loading layout is visible while that request is in flight.
        latest.recyclerView.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, latest.loadingLayout.getVisibility());
        AppHost.waitFor(() -> latest.wallpapers.size() == 20);
        assertEquals(View.GONE, latest.loadingLayout.getVisibility());
        // Page one held ids 25 down to 16, so index 10, the first item of page two, has id `"15"`.
        assertEquals("15", ((ImageDataModel) latest.wallpapers.get(10)).getId());
        // The stub server records each request path, which shows the second page was asked for
        // with `page=2` and `app_version=54`.
        assertTrue(backend.server.requests.contains("/latest?type=all&app_version=54&page=2"));

        // Refreshing reloads from page one, so afterwards the list again holds 10 items starting
        // at `"25"`, and `page` reads 2, one past the page just loaded.
        new AppStore(5, latest).onRefresh();
        AppHost.waitFor(() -> latest.wallpapers.size() == 10 && latest.page == 2);
        assertEquals("25", firstId(latest.wallpapers));
    }

    @Test
    public void popularGoesByPopularityRefreshesAndATapOpensTheViewer() throws Exception {
        WallpaperMainActivity main = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        // Index 1 of the pager is the popular tab.
        main.viewPager.setCurrentItem(1);
        PopularWallFragment popular = fragment(main, PopularWallFragment.class);
        AppHost.waitFor(() -> popular.wallpapers.size() == 10);
        // The popular list is ordered differently from the latest one, so its first id is `"7"`.
        assertEquals("7", firstId(popular.wallpapers));

        // The list is cleared synchronously inside `onRefresh`, which is why it can be asserted
        // empty before waiting for the reload.
        new FragmentActionHandler(6, popular).onRefresh();
        assertTrue(popular.wallpapers.isEmpty());
        AppHost.waitFor(() -> popular.wallpapers.size() == 10);
        assertEquals(2, popular.page);

        // Waiting for more than one row makes sure child 1 exists before it is clicked.
        AppHost.waitFor(() -> popular.recyclerView.getChildCount() > 1);
        popular.recyclerView.getChildAt(1).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        // Other activities may have been started before the tap, so recorded intents are skipped
        // until one targets `WallpaperFullActivity`.
        while (viewer != null && !viewer.getComponent().getClassName().equals(WallpaperFullActivity.class.getName())) {
            viewer = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(WallpaperFullActivity.class.getName(), viewer.getComponent().getClassName());
        // The tap leaves the tapped position, 1, in the `WallpaperStore` singleton, together with
        // a list whose item 1 equals the grid's item 1.
        assertEquals(1, WallpaperStore.getInstance().position);
        assertEquals(popular.wallpapers.get(1), WallpaperStore.getInstance().wallpapers.get(1));
    }

    @Test
    public void aFailingBackendShowsTheEmptyViewAndOfflineAToast() throws Exception {
        // Stopping the server before the activity is built makes the very first page load fail.
        backend.server.stop();
        WallpaperMainActivity main = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        LatestWallFragment latest = fragment(main, LatestWallFragment.class);
        AppHost.waitFor(() -> latest.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, latest.recyclerView.getVisibility());
        assertFalse(latest.swipeRefresh.isRefreshing());

        // Removing both the Wi-Fi and the mobile network info makes the app see no connection, so
        // a freshly built main activity shows the offline toast.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Robolectric.buildActivity(WallpaperMainActivity.class).setup();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // A new server is started so the rule's `after()` stops a running server.
        backend.server = AppHost.startBackend();
    }

    @Test
    public void favouritesAndRecentShowTheEmptyViewThenTheirRowsOnRefresh() {
        WallpaperMainActivity main = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
        main.viewPager.setCurrentItem(2);
        FavoritesFragment favorites = fragment(main, FavoritesFragment.class);
        // No favourites have been stored yet, so the tab starts on its empty view.
        assertEquals(View.VISIBLE, favorites.emptyView.getVisibility());
        ImageDataModel model = new ImageDataModel();
        model.setId("12");
        model.setImage("http://h/12.jpg");
        model.setThumb("http://h/t/12.jpg");
        model.setTag("croc");
        // Toggling an unknown model adds it to the favourites; the refresh then reads it back
        // synchronously, so the assertions that follow need no waiting.
        favorites.database.toggleFavorite(model);
        new AppStore(4, favorites).onRefresh();
        assertEquals(View.GONE, favorites.emptyView.getVisibility());
        assertEquals("12", firstId(favorites.wallpapers));
        assertFalse(favorites.swipeRefresh.isRefreshing());
        // Idling lets the RecyclerView lay out the one row before its children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, favorites.recyclerView.getChildCount());
        // Un-favouriting the last one empties the grid as well.
        favorites.database.toggleFavorite(model);
        // The second toggle removes the model, and this refresh brings back the empty view.
        new AppStore(4, favorites).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, favorites.emptyView.getVisibility());
        assertEquals(0, favorites.recyclerView.getChildCount());

        // Index 3 of the pager is the recent tab; with no recent rows stored it shows its empty
        // view, and a refresh leaves the list empty.
        main.viewPager.setCurrentItem(3);
        RecentFragment recent = fragment(main, RecentFragment.class);
        assertEquals(View.VISIBLE, recent.emptyView.getVisibility());
        new AppStore(6, recent).onRefresh();
        assertTrue(recent.wallpapers.isEmpty());
    }
}
