/*
 * A full-screen viewer over a copy of the wallpapers held in WallpaperStore. Toolbar and dialog
 * listeners reach performAction. Setting a wallpaper first asks which screen, while the other
 * actions go straight to loadBitmap, which shows the loader and hands Glide a URL or a local File
 * along with a WallpaperTargetCallback for the mode. applyBitmap and shareBitmap use the bitmap
 * field, so it must hold a decoded image before they run. A missing storage permission is asked
 * for through permissionLauncher, and its result goes to ImageClickListener kind 8.
 */
package com.prisanex.crocodilewallpaper;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import api.ApiClient;

import app.ads.ApiResponseCallback;
import app.ads.ImagePagerAdapter;
import app.ads.ToolbarActionListener;
import app.ads.WallpaperDialogClickListener;
import app.ads.WallpaperPagerListener;
import app.ads.WallpaperTargetCallback;
import app.common.WallpaperStore;
import app.database.AppStore;
import app.wallpaper.ui.ImageClickListener;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.prisanex.crocodilewallpaper.models.ImageDataModel;
import com.prisanex.crocodilewallpaper.widget.SimpleArcLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import util.PermissionUtils;

/**
 * Full-screen pager over the list handed through WallpaperStore, opened at the tapped item. The
 * actions (set 1, share 2, download 3) load the current image as a bitmap first.
 */
public class WallpaperFullActivity extends AppCompatActivity {

    public ArrayList<ImageDataModel> imageList;
    public ViewPager viewPager;
    public ImagePagerAdapter pagerAdapter;
    public AppStore favouriteStore;
    public ImageView favouriteIcon;
    public MaterialButton favoriteButton;
    public LinearLayout tagLayout;
    public View tagContainer;
    public View localActionView;
    public View remoteActionView;
    public View topControls;
    public View bottomControls;
    public SimpleArcLoader loader;
    public int pendingAction;
    /**
     * Read by applyBitmap, where any value other than 0 or 1 selects both screens.
     */
    public int wallpaperOption;
    /**
     * Used as it stands by applyBitmap and shareBitmap; a null here would fail inside them.
     */
    public Bitmap bitmap;
    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ImageClickListener(8, this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_full);
        WallpaperStore store = WallpaperStore.getInstance();
        // Copied because the store is a shared singleton that the next grid tap overwrites.
        imageList = new ArrayList<>(store.wallpapers);
        favouriteStore = new AppStore(this, 8);

        viewPager = findViewById(R.id.viewPager);
        favouriteIcon = findViewById(R.id.favoriteIcon);
        favoriteButton = findViewById(R.id.favoriteButton);
        tagLayout = findViewById(R.id.tagLayout);
        tagContainer = findViewById(R.id.tagContainer);
        localActionView = findViewById(R.id.localActionView);
        remoteActionView = findViewById(R.id.remoteActionView);
        topControls = findViewById(R.id.topControls);
        bottomControls = findViewById(R.id.bottomControls);
        loader = findViewById(R.id.loader);

        findViewById(R.id.backButton).setOnClickListener(new ToolbarActionListener(this, 0));
        // Set and share each have a remote and a local button that share one listener kind.
        findViewById(R.id.setButton).setOnClickListener(new ToolbarActionListener(this, 1));
        findViewById(R.id.setLocalButton).setOnClickListener(new ToolbarActionListener(this, 1));
        findViewById(R.id.downloadButton).setOnClickListener(new ToolbarActionListener(this, 2));
        favoriteButton.setOnClickListener(new ToolbarActionListener(this, 3));
        findViewById(R.id.shareButton).setOnClickListener(new ToolbarActionListener(this, 4));
        findViewById(R.id.shareLocalButton).setOnClickListener(new ToolbarActionListener(this, 4));
        findViewById(R.id.tagsButton).setOnClickListener(new ToolbarActionListener(this, 5));
        findViewById(R.id.deleteButton).setOnClickListener(new ToolbarActionListener(this, 6));

        pagerAdapter = new ImagePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // The pager jumps without animation, and onPageSelected is then called by hand. The
        // listener is attached only afterwards, so the opening page would otherwise get no
        // selection callback.
        viewPager.setCurrentItem(store.position, false);
        WallpaperPagerListener pagerListener = new WallpaperPagerListener(this);
        pagerListener.onPageSelected(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(pagerListener);

        // The backend counts a view of the wallpaper the viewer opens on.
        ImageDataModel opened = imageList.get(viewPager.getCurrentItem());
        // The store must hold at least one wallpaper, or imageList.get throws. Only paths
        // containing "http" are reported, and only while the network is up.
        if (opened.getImage().contains("http") && Constant.isNetworkAvailable(this)) {
            ApiClient.getInstance().getApiService().sendClick(opened.getId()).enqueue(new ApiResponseCallback(this, 2));
        }
    }

    /**
     * True when storage may be used; otherwise the permissions are asked for, and the pending
     * action runs once they are granted.
     */
    public static boolean hasStoragePermission(WallpaperFullActivity activity) {
        if (PermissionUtils.hasStoragePermission(activity)) {
            return true;
        }
        // The request is asynchronous, so false returns at once and the caller must stop here.
        activity.permissionLauncher.launch(PermissionUtils.PERMISSIONS);
        return false;
    }

    public final void onStoragePermissionGranted(int action) {
        // Replays the action number the caller passes in.
        performAction(action);
    }

    public final void performAction(int action) {
        // Action 1 shows the screen-choice dialog, whose four buttons get listener kinds 2 to 5.
        // Any other action loads the bitmap at once, using its number as the mode.
        if (action == 1) {
            AppCompatDialog dialog = new AppCompatDialog(this, R.style.MyMaterialThemeDialog);
            dialog.setContentView(R.layout.layout_set_wallpaper_dialog);
            dialog.show();
            dialog.findViewById(R.id.homeScreen).setOnClickListener(new WallpaperDialogClickListener(this, dialog, 2));
            dialog.findViewById(R.id.lockScreen).setOnClickListener(new WallpaperDialogClickListener(this, dialog, 3));
            dialog.findViewById(R.id.bothScreen).setOnClickListener(new WallpaperDialogClickListener(this, dialog, 4));
            dialog.findViewById(R.id.cancelButton).setOnClickListener(new WallpaperDialogClickListener(this, dialog, 5));
        } else {
            loadBitmap(action);
        }
    }

    /**
     * Option 0 sets the home screen, 1 the lock screen, 2 both.
     */
    public final void handleOption(int option) {
        wallpaperOption = option;
        // Mode 1 is always used here, after the option applyBitmap reads has been stored.
        loadBitmap(1);
    }

    public final void loadBitmap(int mode) {
        loader.setVisibility(View.VISIBLE);
        String image = imageList.get(viewPager.getCurrentItem()).getImage();
        // Strings containing "http" go to Glide as URLs; anything else is treated as a local file
        // path.
        Object source = image.contains("http") ? image : new File(image);
        // Glide.with(this) ties the load to this activity's lifecycle, so a load still pending
        // when the activity is destroyed is cleared.
        Glide.with(this).asBitmap().load(source).into(new WallpaperTargetCallback(this, mode));
    }

    public final void dismissProgress() {
        loader.setVisibility(View.GONE);
    }

    public final void applyBitmap() {
        // Example: option 1 gives FLAG_LOCK, while 2, or any value other than 0 and 1, gives both
        // flags.
        int flags = wallpaperOption == 0 ? WallpaperManager.FLAG_SYSTEM
                : wallpaperOption == 1 ? WallpaperManager.FLAG_LOCK
                : WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
        try {
            // A null crop hint uses the whole image, and true lets the wallpaper be backed up.
            WallpaperManager.getInstance(this).setBitmap(bitmap, null, true, flags);
            Toast.makeText(this, "Wallpaper set successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    public final void shareBitmap() {
        // The "shared" cache folder must be listed in the FileProvider paths for this authority,
        // or getUriForFile throws IllegalArgumentException.
        File dir = new File(getCacheDir(), "shared");
        dir.mkdirs();
        // The file is named after the wallpaper id, so sharing the same wallpaper again overwrites
        // it rather than growing the cache.
        File file = new File(dir, imageList.get(viewPager.getCurrentItem()).getId() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 gives the least lossy JPEG, and a failed write shows a toast and returns
            // before any intent is sent.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content URI without storage permission of
        // its own.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, "Share wallpaper"));
    }

    public final void onImageSaved() {
        dismissProgress();
    }

    /**
     * A tag chip; a tap searches the wallpapers with that tag.
     */
    public final TextView createTagView(String tag) {
        TextView chip = new TextView(this);
        // Trimming the label and the search extra alike makes a tag such as " sea" show and search
        // as "sea".
        chip.setText(tag.trim());
        chip.setTextColor(Color.WHITE);
        chip.setBackgroundColor(0xFF2E7D32);
        chip.setPadding(24, 12, 24, 12);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 8, 8, 8);
        chip.setLayoutParams(params);
        // The trimmed tag goes to SearchTagImageActivity under the key "search_tag".
        chip.setOnClickListener(view -> startActivity(new Intent(this, SearchTagImageActivity.class).putExtra("search_tag", tag.trim())));
        return chip;
    }

    @Override
    public void onBackPressed() {
        // Back runs the same listener as the toolbar back button with a null view, so both leave
        // the viewer by one path.
        new ToolbarActionListener(this, 0).onClick(null);
    }
}
