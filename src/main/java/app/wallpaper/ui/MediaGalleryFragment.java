/*
 * Fills a three-column grid by running WallpaperAsyncTask, but on Android 6.0 and later only when
 * every permission in PermissionUtils.PERMISSIONS is already granted. If any is missing,
 * loadImages launches the permission request instead, and its result goes to an AppStore callback.
 * StoragePermissionCallback is the refresh listener and also handles settingsLauncher's result,
 * calling loadImages again. onCreateView sets up the views and makes the first loadImages call.
 */
package app.wallpaper.ui;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.database.AppStore;
import androidx.core.content.ContextCompat;
import util.PermissionUtils;

import com.prisanex.crocodilewallpaper.R;

import java.util.ArrayList;

import wallpaper.tasks.WallpaperAsyncTask;

public class MediaGalleryFragment extends Fragment {

    public ArrayList wallpapers;
    public TextView emptyView;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Registered while the fragment is constructed, which registerForActivityResult requires; the
     * permission results go to an AppStore built with selector 7 and this fragment.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new AppStore(7, this));
    /**
     * Its callback reloads images only when the launched activity returns RESULT_OK.
     */
    public final ActivityResultLauncher settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new StoragePermissionCallback(this));

    public final void loadImages() {
        if (wallpapers != null) {
            wallpapers.clear();
        }

        // Below API 23, permissions are granted at install time, so the task starts without a
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            new WallpaperAsyncTask(2, this).execute();
        } else {
            String[] perms = PermissionUtils.PERMISSIONS;
            // Any single missing permission turns this false; the loop keeps going, so every entry
            // is checked.
            boolean has = true;
            for (String perm : perms) {
                if (ContextCompat.checkSelfPermission(requireContext(), perm) != PackageManager.PERMISSION_GRANTED) {
                    has = false;
                }
            }
            if (has) {
                new WallpaperAsyncTask(2, this).execute();
            } else {
                String[] reqs = PermissionUtils.PERMISSIONS;
                // Requests the whole set again, including any already granted; the task is not
                // started on this path.
                permissionLauncher.launch(reqs);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_media_gallery, container, false);
        emptyView = root.findViewById(R.id.emptyView);
        recyclerView = root.findViewById(R.id.recyclerViewGallery);

        GridLayoutManager layout = new GridLayoutManager(requireContext(), 3);
        recyclerView.setLayoutManager(layout);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        progressBar = root.findViewById(R.id.progressBar);
        swipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        // Pulling down calls loadImages again through StoragePermissionCallback.
        swipeRefresh.setOnRefreshListener(new StoragePermissionCallback(this));

        // The first load runs as the view is built; this class has no onResume reload. Exceptions
        // are printed, not thrown.
        try {
            loadImages();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return root;
    }
}
