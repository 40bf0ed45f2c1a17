/*
 * Supplies the full-screen wallpaper pager with one page per entry in the activity's imageList.
 * Each page is an inflated layout whose ImageView Glide fills, center-cropped, from that entry's
 * image string. Each page image also gets a PageTouchListener, which passes taps and double taps
 * to the activity's controls. Because getItemPosition returns POSITION_NONE, the pager treats
 * every existing page as gone after notifyDataSetChanged and rebuilds it, so pages follow the
 * current list contents.
 */
package app.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.prisanex.crocodilewallpaper.R;
import com.prisanex.crocodilewallpaper.WallpaperFullActivity;
import com.prisanex.crocodilewallpaper.models.ImageDataModel;

import java.io.File;

public final class ImagePagerAdapter extends PagerAdapter {

    public final WallpaperFullActivity activity;
    public final LayoutInflater inflater;

    public ImagePagerAdapter(WallpaperFullActivity wallpaperFullActivity) {
        this.activity = wallpaperFullActivity;
        // The inflater is fetched once from the activity and reused for every page.
        this.inflater = (LayoutInflater) wallpaperFullActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        // The object given must be the view that instantiateItem returned.
        viewGroup.removeView((LinearLayout) obj);
    }

    @Override
    public final int getCount() {
        // imageList is read on each call, so the count follows the list's current size.
        return this.activity.imageList.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.layout_crocodile_imagelist, viewGroup, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.itemImage);
        WallpaperFullActivity wallpaperFullActivity = this.activity;
        // The "http" test is a substring match anywhere in the string: a matching string is parsed
        // as a URI, and any other string is treated as a local file path and wrapped with
        // Uri.fromFile.
        Uri parse = ((ImageDataModel) wallpaperFullActivity.imageList.get(i)).getImage().contains("http") ? Uri.parse(((ImageDataModel) wallpaperFullActivity.imageList.get(i)).getImage()) : Uri.fromFile(new File(((ImageDataModel) wallpaperFullActivity.imageList.get(i)).getImage()));
        RequestBuilder<Drawable> request = Glide.with(wallpaperFullActivity).load(parse);
        // AUTOMATIC lets Glide decide per source whether to cache the original data, the
        // transformed result or both on disk.
        DiskCacheStrategy strategy = DiskCacheStrategy.AUTOMATIC;
        request.diskCacheStrategy(strategy).transform(new CenterCrop()).into(imageView);
        // Each page gets its own listener and so its own GestureDetector.
        imageView.setOnTouchListener(new PageTouchListener(this));
        viewGroup.addView(inflate);
        // The inflated view is both added to the container and returned as the page key, which
        // isViewFromObject matches by identity.
        return inflate;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
