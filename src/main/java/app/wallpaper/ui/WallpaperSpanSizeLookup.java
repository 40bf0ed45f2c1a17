/*
 * Gives grid span sizes for LatestWallFragment when type is 0 and for PopularWallFragment for any
 * other type. Each wallpaper takes one column, while the position equal to the adapter's item
 * count, one past the last item, spans the full row.
 */
package app.wallpaper.ui;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

public final class WallpaperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int fragmentType;
    public final Fragment fragment;

    public WallpaperSpanSizeLookup(int type, Fragment fragment) {
        this.fragmentType = type;
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int position) {
        switch (fragmentType) {
            case 0: {
                LatestWallFragment f = (LatestWallFragment) this.fragment;
                // Example: with 3 spans and 30 items, positions 0 to 29 get 1 and position 30 gets
                // 3.
                return position == f.adapter.items.size() ? f.gridLayoutManager.getSpanCount() : 1;
            }
            default: {
                PopularWallFragment f = (PopularWallFragment) this.fragment;
                return position == f.adapter.items.size() ? f.gridLayoutManager.getSpanCount() : 1;
            }
        }
    }
}
