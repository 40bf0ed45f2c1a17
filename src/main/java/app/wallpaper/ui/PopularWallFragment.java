/*
 * Shows popular wallpapers from the API in a three-column grid filled page by page. onCreateView
 * builds the grid and span lookup, an ImageAdapter over wallpapers, and the scroll and refresh
 * listeners. onResume calls loadPopularWallpapers until loaded turns true. PopularWallCallback
 * appends to wallpapers and updates page, totalCount, loaded and canLoadMore directly on this
 * fragment.
 */
package app.wallpaper.ui;

import android.util.Log;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.ImageAdapter;
import api.ApiClient;
import app.handlers.FragmentActionHandler;

import com.prisanex.crocodilewallpaper.Constant;
import com.prisanex.crocodilewallpaper.R;

import java.util.ArrayList;


public class PopularWallFragment extends Fragment {
    /**
     * Next page to fetch; starts at 1 and PopularWallCallback raises it after each successful page
     * that has items.
     */
    public int page = 1;
    public int totalCount;
    /**
     * The later-page callback sets this back to true when a page brings items.
     */
    public boolean canLoadMore = true;
    public RelativeLayout loadingLayout;
    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    public TextView emptyView;
    public SwipeRefreshLayout swipeRefresh;
    public GridLayoutManager gridLayoutManager;
    public int visibleItemCount;
    public int totalItemCount;
    /**
     * Set after the first successful page; while false, each resume with network repeats the
     * request.
     */
    public boolean loaded = false;
    /**
     * Final and handed to the adapter, so new items show up through the callback's addAll and
     * notifyDataSetChanged.
     */
    public final ArrayList<Object> wallpapers = new ArrayList<>();

    @Override
    public final void onResume() {
        super.onResume();
        // With no network nothing is sent and loaded stays false, so the next resume retries.
        if (!loaded) {
            if (Constant.isNetworkAvailable(requireContext())) {
                loadPopularWallpapers();
            } else {
                Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Already loaded: redraw the existing items without a new request.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void loadPopularWallpapers() {
        Log.e("EEEEE", "Latest Wall");
        // Both views are hidden during the request; the callback shows one of them afterwards.
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(true);
        // Asynchronous: PopularWallCallback with type 0 handles the reply later; the current page
        // is sent, so the first call asks for page 1.
        ApiClient.getInstance().getApiService().getPopularWallpapers("all", Constant.appVersion, page).enqueue(new PopularWallCallback(this, 0));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_image_grid, group, false);

        emptyView = root.findViewById(R.id.emptyView);
        recyclerView = root.findViewById(R.id.recyclerViewWallpaper);
        gridLayoutManager = new GridLayoutManager(requireContext(), 3);
        // Type 1 makes the lookup read this fragment's adapter and span count.
        gridLayoutManager.setSpanSizeLookup(new WallpaperSpanSizeLookup(1, this));
        recyclerView.setLayoutManager(gridLayoutManager);

        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        loadingLayout = root.findViewById(R.id.loadingLayout);

        FragmentActivity context = requireActivity();
        ArrayList<Object> list = wallpapers;
        ImageClickListener listener = new ImageClickListener(11, this);
        // The adapter shares the list that PopularWallCallback appends to.
        adapter = new ImageAdapter(context, list, listener, 0);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new EndlessScrollListener(2, this));
        swipeRefresh.setOnRefreshListener(new FragmentActionHandler(6, this));

        return root;
    }
}
