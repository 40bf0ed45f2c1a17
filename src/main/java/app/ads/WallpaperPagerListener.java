/*
 * Keeps WallpaperFullActivity's controls in line with the selected pager page. On each selection
 * it sets the favourite icons from favouriteStore, rebuilds the tag views from the image's
 * comma-separated tag string, and switches between the local and remote action views. For remote
 * images it also records a visit in the recent table through favouriteStore's SQLiteOpenHelper,
 * opening and closing a database for each query, delete and insert. The scroll callbacks are left
 * empty.
 */
package app.ads;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.Cursor;
import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.viewpager.widget.ViewPager;

import com.prisanex.crocodilewallpaper.Constant;
import com.prisanex.crocodilewallpaper.R;
import com.prisanex.crocodilewallpaper.WallpaperFullActivity;
import com.prisanex.crocodilewallpaper.models.ImageDataModel;

import app.database.AppStore;

public final class WallpaperPagerListener implements ViewPager.OnPageChangeListener {

    public final WallpaperFullActivity activity;

    public WallpaperPagerListener(WallpaperFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        WallpaperFullActivity activity = this.activity;
        // position must be inside imageList, or get throws.
        ImageDataModel dataModel = activity.imageList.get(position);
        String tags;
        Drawable drawable;
        // Both the button and the icon are updated, so the two favourite indicators agree for this
        // image.
        if (activity.favouriteStore.isFavorite(dataModel.getId())) {
            drawable = AppCompatResources.getDrawable(activity, R.drawable.ic_baseline_favorite);
            activity.favoriteButton.setIcon(drawable);
            activity.favouriteIcon.setImageResource(R.drawable.ic_baseline_favorite);
        } else {
            drawable = AppCompatResources.getDrawable(activity, R.drawable.ic_baseline_favorite_border);
            activity.favoriteButton.setIcon(drawable);
            activity.favouriteIcon.setImageResource(R.drawable.ic_baseline_favorite_border);
        }
        // A blank or whitespace-only tag string hides the tag container.
        if (activity.imageList.get(activity.viewPager.getCurrentItem()).getTag().trim().isEmpty()) {
            activity.tagContainer.setVisibility(View.GONE);
        } else {
            tags = dataModel.getTag().trim();
            // Only the whole string is trimmed, so "a, b" yields "a" and " b". A string of only
            // commas, such as ",,", splits to an empty array and hides the container.
            String[] tagArray = tags.split(",");
            if (tagArray.length > 0) {
                activity.tagContainer.setVisibility(View.VISIBLE);
            } else {
                activity.tagContainer.setVisibility(View.GONE);
            }
            // Old tag views are cleared first, so tags from the previous page do not pile up.
            activity.tagLayout.removeAllViews();
            for (String tag : tagArray) {
                tags = tag;
                TextView tagView = activity.createTagView(tags);
                activity.tagLayout.addView(tagView);
            }
        }
        // Any image path containing "http", including https URLs, is treated as remote.
        if (activity.imageList.get(activity.viewPager.getCurrentItem()).getImage().contains("http")) {
            activity.localActionView.setVisibility(View.GONE);
            activity.remoteActionView.setVisibility(View.VISIBLE);
            activity.favoriteButton.setVisibility(View.VISIBLE);
            AppStore pref = activity.favouriteStore;
            String id = dataModel.getId();
            pref.getClass();
            AppStore aPref = pref;

            // move the image to the top of the recent list
            boolean alreadyRecent = false;
            String dataId = id;
            SQLiteDatabase database = ((SQLiteOpenHelper) aPref.delegate).getReadableDatabase();
            if (database != null) {
                // Counts the existing rows with this id to decide whether the old entry must go
                // before re-inserting.
                Cursor cursor = database.rawQuery("select * from recent where _id = ?", new String[]{String.valueOf(dataId)});
                int count = cursor.getCount();
                cursor.close();
                database.close();
                if (count > 0) {
                    alreadyRecent = true;
                }
            }
            if (alreadyRecent) {
                String dataId1 = dataModel.getId();
                // The id must parse as an int here, or a NumberFormatException is thrown.
                dataId = String.valueOf(Integer.parseInt(dataId1));
                SQLiteDatabase database1 = ((SQLiteOpenHelper) aPref.delegate).getWritableDatabase();
                if (database1 != null) {
                    database1.delete("recent", "_id = ?", new String[]{String.valueOf(dataId)});
                    database1.close();
                }
            }
            // Inserting after the delete means each visit replaces any earlier row for this id
            // with a new one stamped by Constant.getCurrentDate().
            SQLiteDatabase database2 = ((SQLiteOpenHelper) aPref.delegate).getWritableDatabase();
            if (database2 != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_id", dataModel.getId());
                contentValues.put("image", dataModel.getImage());
                contentValues.put("thumb", dataModel.getThumb());
                contentValues.put("tag", dataModel.getTag());
                contentValues.put("update_at", Constant.getCurrentDate());
                database2.insert("recent", null, contentValues);
                database2.close();
            }
        } else {
            // Local images get the local actions and no favourite button, and no recent entry is
            // written for them.
            activity.localActionView.setVisibility(View.VISIBLE);
            activity.remoteActionView.setVisibility(View.GONE);
            activity.favoriteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
