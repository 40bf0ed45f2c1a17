package app.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the tapped grid's list and position to the full-screen viewer.
 */
public final class WallpaperStore {

    public static final WallpaperStore instance = new WallpaperStore();

    public ArrayList wallpapers = new ArrayList();
    public int position;

    public static WallpaperStore getInstance() {
        return instance;
    }

    public void setWallpapers(List wallpapers, int position) {
        this.wallpapers = new ArrayList(wallpapers);
        this.position = position;
    }
}
