/*
 * On a tap, stores the search activity's results and the tapped position in the shared wallpaper
 * store, then starts the full-screen viewer.
 */
package listeners;

import android.content.Intent;

import app.common.ItemClickListener;
import app.common.WallpaperStore;

import com.prisanex.crocodilewallpaper.SearchTagImageActivity;
import com.prisanex.crocodilewallpaper.WallpaperFullActivity;

/**
 * Kind 4 opens the viewer on a tapped tag-search result.
 */
public final class ActionHandler implements ItemClickListener {

    public final int kind;
    public final Object target;

    public ActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(int position) {
        // The cast requires target to be the search activity; any other object throws
        // ClassCastException on the first tap.
        SearchTagImageActivity activity = (SearchTagImageActivity) target;
        // The store is filled before startActivity, so the list and position are in place when the
        // viewer launches.
        WallpaperStore.getInstance().setWallpapers(activity.results, position);
        activity.startActivity(new Intent(activity, WallpaperFullActivity.class));
    }
}
