/*
 * Grid callbacks for the wallpaper tabs. A tap copies the latest fragment's list and the tapped
 * position into WallpaperStore before the viewer starts. A pull-to-refresh resets the popular
 * fragment's paging state before reloading it. Each method casts target to the fragment it needs,
 * so a target of another type fails with a ClassCastException.
 */
package app.handlers;

import android.content.Intent;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.ItemClickListener;
import app.common.WallpaperStore;
import app.wallpaper.ui.LatestWallFragment;
import app.wallpaper.ui.PopularWallFragment;

import com.prisanex.crocodilewallpaper.Constant;
import com.prisanex.crocodilewallpaper.WallpaperFullActivity;

/**
 * Kind 5 opens the viewer on a tapped latest wallpaper; kind 6 refreshes the popular grid from its
 * first page.
 */
public final class FragmentActionHandler implements ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    public final int kind;
    public final Object target;

    public FragmentActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(int position) {
        LatestWallFragment fragment = (LatestWallFragment) target;
        // The store must be filled before startActivity, because WallpaperFullActivity copies it
        // in onCreate.
        WallpaperStore.getInstance().setWallpapers(fragment.wallpapers, position);
        fragment.startActivity(new Intent(fragment.getContext(), WallpaperFullActivity.class));
    }

    @Override
    public final void onRefresh() {
        PopularWallFragment fragment = (PopularWallFragment) target;
        // Page 1, canLoadMore and an empty list put the endless scroll back at its start, and the
        // notify keeps the grid from showing stale rows.
        fragment.page = 1;
        fragment.canLoadMore = true;
        fragment.wallpapers.clear();
        fragment.adapter.notifyDataSetChanged();
        // Without a network the grid stays empty and only a toast is shown.
        if (Constant.isNetworkAvailable(fragment.requireContext())) {
            fragment.loadPopularWallpapers();
        } else {
            Toast.makeText(fragment.requireContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
