/*
 * Handles Retrofit results for LatestWallFragment in two modes chosen by type: 0 for the first
 * page, which drives the swipe spinner and the empty view, and any other value for later pages,
 * which drives the bottom loading layout. On success both modes append ImageDataList to the
 * fragment's wallpapers list, notify the adapter and advance page. Failures and unsuccessful
 * responses leave page and the list as they were.
 */
package app.wallpaper.ui;

import android.view.View;

import com.prisanex.crocodilewallpaper.models.ImageModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LatestWallCallback implements Callback {
    public final int type;
    public final LatestWallFragment fragment;

    public LatestWallCallback(LatestWallFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        // Type 0 swaps the grid for the empty view; other types only hide the footer loader, so
        // items already shown stay visible.
        switch (type) {
            case 0:
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.swipeRefresh.setRefreshing(false);
                break;
            default:
                fragment.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (type) {
            case 0: {
                // isSuccessful is true for HTTP codes 200 to 299; any other code takes the
                // empty-view branch.
                if (response.raw().isSuccessful()) {
                    ImageModel data = (ImageModel) response.body();
                    // A null body or a false status flag is handled like an empty result.
                    if (data != null && data.isStatus()) {
                        fragment.totalCount = data.getTotal_count();
                        fragment.wallpapers.addAll(data.getImageDataList());
                        fragment.adapter.notifyDataSetChanged();
                        // Example: after the first page loads, page goes from 1 to 2, so the next
                        // request asks for page 2.
                        fragment.page = fragment.page + 1;
                        // Once set, onResume only redraws and sends no new first-page request.
                        fragment.loaded = true;
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setVisibility(View.GONE);
                    } else {
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
                // Reached after every first-page response, so the spinner is always stopped.
                fragment.swipeRefresh.setRefreshing(false);
                break;
            }
            default: {
                boolean success = response.raw().isSuccessful();
                if (success) {
                    ImageModel data = (ImageModel) response.body();
                    // Unlike type 0, the status flag is not checked; an empty page adds nothing
                    // and leaves canLoadMore unchanged.
                    if (data != null && !data.getImageDataList().isEmpty()) {
                        fragment.wallpapers.addAll(data.getImageDataList());
                        fragment.adapter.notifyDataSetChanged();
                        fragment.page = fragment.page + 1;
                        fragment.canLoadMore = true;
                    }
                }
                // Hidden after every later-page response, with or without new items.
                fragment.loadingLayout.setVisibility(View.GONE);
            }
        }
    }
}
