package app.ads;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prisanex.crocodilewallpaper.R;
import com.prisanex.crocodilewallpaper.WallpaperFullActivity;
import com.prisanex.crocodilewallpaper.models.ImageDataModel;

import java.io.File;

/**
 * Builds one page per entry of the activity's imageList, so the page count always follows that
 * list's current size.
 */
public final class ImagePagerAdapter extends G0.a_2 {

    public final WallpaperFullActivity activity;
    public final LayoutInflater inflater;

    public ImagePagerAdapter(WallpaperFullActivity wallpaperFullActivity) {
        this.activity = wallpaperFullActivity;
        this.inflater = (LayoutInflater) wallpaperFullActivity.getSystemService("layout_inflater");
    }

    @Override // G0.a_2
    public final void a(ViewGroup viewGroup, Object obj) {
        // The object given must be the view that f returned.
        viewGroup.removeView((LinearLayout) obj);
    }

    @Override // G0.a_2
    public final int c() {
        return this.activity.imageList.size();
    }

    @Override // G0.a_2
    public final int d() {
        return -2;
    }

    @Override // G0.a_2
    public final Object f(ViewGroup viewGroup, int i) {
        // Remote paths containing "http" are parsed as URIs; any other path is read as a local
        // file.
        View inflate = this.inflater.inflate(R.layout.layout_crocodile_imagelist, viewGroup, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.itemImage);
        WallpaperFullActivity wallpaperFullActivity = this.activity;
        Uri parse = ((ImageDataModel) wallpaperFullActivity.imageList.get(i)).getImage().contains("http") ? Uri.parse(((ImageDataModel) wallpaperFullActivity.imageList.get(i)).getImage()) : Uri.fromFile(new File(((ImageDataModel) wallpaperFullActivity.imageList.get(i)).getImage()));
        o1.a_2 request = com.bumptech.glide.b_2.a(wallpaperFullActivity).r.c(wallpaperFullActivity).m(parse);
        h1.m_2 strategy = h1.n_2.a;
        ((com.bumptech.glide.m_2) ((com.bumptech.glide.m_2) request.t(new h1.h_2())).k()).C(imageView);
        // Each page gets its own PageTouchListener, and with it its own GestureDetector.
        imageView.setOnTouchListener(new PageTouchListener(this));
        viewGroup.addView(inflate);
        // The inflated view is both added to the container and returned as the page key, which g
        // matches by identity.
        return inflate;
    }

    @Override // G0.a_2
    public final boolean g(View view, Object obj) {
        return view == obj;
    }
}
