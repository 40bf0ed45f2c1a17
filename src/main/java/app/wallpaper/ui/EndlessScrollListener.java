/*
 * Pages more wallpapers into the latest or popular grid as the user scrolls. On each downward
 * scroll it records the child and item counts on the fragment. A new page is asked for only when
 * three things hold: the last visible item is the adapter's last, canLoadMore is set, and the
 * loaded list is shorter than the backend's totalCount. It then clears canLoadMore, shows the
 * footer and enqueues the fragment's current page with a callback of kind 1.
 */
package app.wallpaper.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import api.ApiService;

import com.prisanex.crocodilewallpaper.Constant;

/**
 * Endless scrolling: kind 1 for the latest grid, kind 2 for the popular one. Scrolling down to the
 * last item, while more are left on the backend, asks for the next page under the footer.
 */
public final class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public final int kind;
    public final Object fragment;

    public EndlessScrollListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls and zero-delta calls, such as the one after a layout pass, never start a
        // load.
        if (dy <= 0) {
            return;
        }
        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager; any other
        // manager throws here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        ApiService service = ApiClient.getInstance().getApiService();
        switch (kind) {
            case 1 -> {
                LatestWallFragment latest = (LatestWallFragment) fragment;
                latest.visibleItemCount = layoutManager.getChildCount();
                latest.totalItemCount = layoutManager.getItemCount();
                // Example: with 20 items loaded, a totalCount of 45 and last visible position 19,
                // which equals totalItemCount - 1, latest.page is requested. canLoadMore is
                // cleared first so the scroll events that follow send no duplicate request while
                // this one is pending.
                if (latest.canLoadMore && lastVisible >= latest.totalItemCount - 1 && latest.wallpapers.size() < latest.totalCount) {
                    latest.canLoadMore = false;
                    latest.loadingLayout.setVisibility(View.VISIBLE);
                    service.getLatestWallpapers("all", Constant.appVersion, latest.page).enqueue(new LatestWallCallback(latest, 1));
                }
            }
            default -> {
                PopularWallFragment popular = (PopularWallFragment) fragment;
                popular.visibleItemCount = layoutManager.getChildCount();
                popular.totalItemCount = layoutManager.getItemCount();
                // The same test as the latest grid, but on the popular fragment's own paging
                // fields.
                if (popular.canLoadMore && lastVisible >= popular.totalItemCount - 1 && popular.wallpapers.size() < popular.totalCount) {
                    popular.canLoadMore = false;
                    popular.loadingLayout.setVisibility(View.VISIBLE);
                    service.getPopularWallpapers("all", Constant.appVersion, popular.page).enqueue(new PopularWallCallback(popular, 1));
                }
            }
        }
    }
}
