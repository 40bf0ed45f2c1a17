/*
 * Dispatches clicks on the full-screen viewer's controls by the action number fixed at
 * construction. Action 0 returns RESULT_OK and finishes the activity, and actions 1, 2 and 4 lead
 * to performAction. Action 3 flips the current image's favourite state, action 5 shows or hides
 * its tags, and any other number opens a delete confirmation dialog. Every action except 0 first
 * checks that imageList is non-empty and shows "Image not found!" when it is empty. The current
 * image is always the imageList entry at the viewPager's current item.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.content.res.AppCompatResources;

import adsdk.NativeAdLoader;
import adsdk.NativeAdLoaderBuilder;
import adsdk.NativeAdRequest;
import adsdk.NativeAdRequestBuilder;

import app.callbacks.NativeAdCallback;
import com.google.android.material.button.MaterialButton;
import com.prisanex.crocodilewallpaper.Constant;
import com.prisanex.crocodilewallpaper.R;
import com.prisanex.crocodilewallpaper.WallpaperFullActivity;
import com.prisanex.crocodilewallpaper.models.AdsModel;
import com.prisanex.crocodilewallpaper.models.ImageDataModel;

public final class ToolbarActionListener implements View.OnClickListener {

    public final int action;
    public final WallpaperFullActivity activity;

    public ToolbarActionListener(WallpaperFullActivity wallpaperFullActivity, int i) {
        this.action = i;
        this.activity = wallpaperFullActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        WallpaperFullActivity wallpaperFullActivity = this.activity;
        switch (i) {
            case 0:
                wallpaperFullActivity.setResult(Activity.RESULT_OK, new Intent());
                wallpaperFullActivity.finish();
                break;
            case 1:
                if (!wallpaperFullActivity.imageList.isEmpty()) {
                    // pendingAction is set before the permission check, so it holds 1 even when
                    // permission is missing and performAction is not called here.
                    wallpaperFullActivity.pendingAction = 1;
                    // Before API 23 (M), storage permission is granted at install, so only newer
                    // versions need the runtime check.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || WallpaperFullActivity.hasStoragePermission(wallpaperFullActivity)) {
                        wallpaperFullActivity.performAction(1);
                    }
                } else {
                    Toast.makeText(wallpaperFullActivity, "Image not found!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (!wallpaperFullActivity.imageList.isEmpty()) {
                    // Only an image whose string contains "http" is offered for this action; a
                    // local path gets the "already saved" message instead.
                    if (((ImageDataModel) wallpaperFullActivity.imageList.get(wallpaperFullActivity.viewPager.getCurrentItem())).getImage().contains("http")) {
                        wallpaperFullActivity.pendingAction = 3;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || WallpaperFullActivity.hasStoragePermission(wallpaperFullActivity)) {
                            // Click action 2 passes code 3, and action 4 passes code 2, so click
                            // numbers and performAction codes are not the same.
                            wallpaperFullActivity.performAction(3);
                        }
                    } else {
                        Toast.makeText(wallpaperFullActivity, "Image already saved in device", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(wallpaperFullActivity, "Image not found!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                if (wallpaperFullActivity.imageList.isEmpty()) {
                    Toast.makeText(wallpaperFullActivity, "Image not found!", Toast.LENGTH_SHORT).show();
                    return;
                }
                ImageDataModel imageDataModel = (ImageDataModel) wallpaperFullActivity.imageList.get(wallpaperFullActivity.viewPager.getCurrentItem());
                // Favourites are only toggled for images with "http" in their string.
                if (imageDataModel.getImage().contains("http")) {
                    // Read before toggleFavourite runs, so the icon picked is that of the new state.
                    boolean isFavourite = wallpaperFullActivity.favouriteStore.isFavorite(imageDataModel.getId());
                    Animation loadAnimation = AnimationUtils.loadAnimation(wallpaperFullActivity, R.anim.flipping_anim);
                    // The mode 0 listener shows favouriteIcon while the flip animation plays and
                    // hides it when the animation ends.
                    loadAnimation.setAnimationListener(new VisibilityAnimationListener(0, wallpaperFullActivity));
                    wallpaperFullActivity.favouriteIcon.startAnimation(loadAnimation);
                    MaterialButton materialButton = wallpaperFullActivity.favoriteButton;
                    // The status read above is the old one, so it is inverted here. For example, a
                    // current favourite gets the border icon, because toggleFavorite below removes
                    // it.
                    int iconRes = isFavourite ? R.drawable.ic_baseline_favorite_border : R.drawable.ic_baseline_favorite;
                    materialButton.setIcon(AppCompatResources.getDrawable(wallpaperFullActivity, iconRes));
                    wallpaperFullActivity.favouriteIcon.setImageResource(iconRes);
                    wallpaperFullActivity.favouriteStore.toggleFavorite(imageDataModel);
                    return;
                }
                Toast.makeText(wallpaperFullActivity, "Favourite not work for saved images", Toast.LENGTH_SHORT).show();
                return;
            case 4:
                if (!wallpaperFullActivity.imageList.isEmpty()) {
                    wallpaperFullActivity.pendingAction = 2;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || WallpaperFullActivity.hasStoragePermission(wallpaperFullActivity)) {
                        wallpaperFullActivity.performAction(2);
                    }
                } else {
                    Toast.makeText(wallpaperFullActivity, "Image not found!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                // The visible check comes before the empty-list check, so an open tag row can be
                // hidden even when the list is empty.
                if (wallpaperFullActivity.tagLayout.getVisibility() == View.VISIBLE) {
                    wallpaperFullActivity.tagLayout.setVisibility(View.GONE);
                    break;
                } else if (!wallpaperFullActivity.imageList.isEmpty()) {
                    wallpaperFullActivity.tagLayout.setVisibility(View.VISIBLE);
                    // Tags are comma-separated, and only the whole string is trimmed. For example,
                    // " sea, croc " becomes "sea, croc" and splits into "sea" and " croc", which
                    // keeps its inner leading space.
                    String[] split = ((ImageDataModel) wallpaperFullActivity.imageList.get(wallpaperFullActivity.viewPager.getCurrentItem())).getTag().trim().split(",");
                    // Old tag views are removed first, so reopening the row does not add a second
                    // copy of each tag.
                    wallpaperFullActivity.tagLayout.removeAllViews();
                    for (String tag : split) {
                        wallpaperFullActivity.tagLayout.addView(wallpaperFullActivity.createTagView(tag));
                    }
                    break;
                }
                Toast.makeText(wallpaperFullActivity, "Image not found!", Toast.LENGTH_SHORT).show();
                break;
            default:
                if (!wallpaperFullActivity.imageList.isEmpty()) {
                    AppCompatDialog dialog = new AppCompatDialog(wallpaperFullActivity, R.style.MyMaterialThemeDialog);
                    dialog.setContentView(R.layout.layout_delete_dialog);
                    dialog.show();
                    TextView textView = (TextView) dialog.findViewById(R.id.messageTV);
                    Button button = (Button) dialog.findViewById(R.id.decline);
                    Button button2 = (Button) dialog.findViewById(R.id.accept);
                    FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.nativeAdContainer);
                    // A native ad is requested only when the network is up, the ads config exists
                    // with status true, and add_status is "admob". The ad is drawn into the
                    // dialog's nativeAdContainer through NativeAdCallback.
                    if (Constant.isNetworkAvailable(wallpaperFullActivity)) {
                        AdsModel adsModel = Constant.adsModel;
                        // The null check on adsModel keeps getDataModel from being called on a
                        // missing config.
                        if (adsModel != null && adsModel.isStatus() && Constant.adsModel.getDataModel().getAdd_status().equals("admob")) {
                            NativeAdLoaderBuilder loaderBuilder = new NativeAdLoaderBuilder(wallpaperFullActivity, Constant.adsModel.getDataModel().getAdmob_native());
                            loaderBuilder.forNativeAd(new NativeAdCallback(wallpaperFullActivity, 24, frameLayout));
                            loaderBuilder.withAdListener(new AdLoadListener());
                            NativeAdLoader adLoader = loaderBuilder.build();
                            NativeAdRequestBuilder requestBuilder = new NativeAdRequestBuilder(4);
                            adLoader.loadAd(new NativeAdRequest(requestBuilder));
                        }
                    }
                    // Each dialog view is null-checked, because findViewById returns null when the
                    // layout has no view with that id.
                    if (textView != null) {
                        textView.setText("You want to delete this wallpaper?");
                    }
                    if (button2 != null) {
                        button2.setText(R.string.yes);
                        // Accept uses WallpaperDialogClickListener mode 0 and decline uses mode 1,
                        // and both receive the dialog.
                        button2.setOnClickListener(new WallpaperDialogClickListener(wallpaperFullActivity, dialog, 0));
                    }
                    if (button != null) {
                        button.setText(R.string.cancel);
                        button.setOnClickListener(new WallpaperDialogClickListener(wallpaperFullActivity, dialog, 1));
                        break;
                    }
                } else {
                    Toast.makeText(wallpaperFullActivity, "Image not found!", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }
    }
}
