/*
 * Shows up to 200 rows of the local recent table, highest id first, in a three-column grid.
 * onCreateView inflates the layout, creates the AppStore that loadRecents reads through, and sets
 * up the grid and pull-to-refresh. onResume calls loadRecents, which builds ImageDataModel objects
 * from the rows, stops the spinner and then either shows the empty view or sets a new
 * ImageAdapter. loadRecents needs the fields onCreateView assigns, so it must run after the view
 * exists.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.ImageAdapter;
import app.database.AppStore;

import com.prisanex.crocodilewallpaper.R;
import com.prisanex.crocodilewallpaper.models.ImageDataModel;

import java.util.ArrayList;

public class RecentFragment extends Fragment {

    public RecyclerView recyclerView;
    public TextView emptyView;
    public SwipeRefreshLayout swipeRefresh;
    public AppStore database;
    /**
     * Replaced with a new list on each loadRecents call and null before the first one.
     */
    public ArrayList<ImageDataModel> wallpapers;

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Reloading on every resume picks up rows changed while the fragment was paused;
            // exceptions are printed and not rethrown.
            loadRecents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadRecents() {
        // The previous list is not cleared, so the adapter already on the grid keeps showing it
        // until a new adapter replaces it.
        ArrayList<ImageDataModel> list = new ArrayList<>();
        // The delegate must be a SQLiteOpenHelper, as it is for the AppStore built in
        // onCreateView, or the cast throws.
        SQLiteDatabase readableDatabase = ((SQLiteOpenHelper) database.delegate).getReadableDatabase();
        if (readableDatabase != null) {
            // Example: with 300 recent rows only the 200 with the highest id are read.
            Cursor cursor = readableDatabase.rawQuery("select * from recent order by id desc limit 200", null);
            // With zero rows the loop is skipped and list stays empty.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException for an absent column;
                    // when called from onResume the catch there receives it.
                    String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                    String image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
                    String thumb = cursor.getString(cursor.getColumnIndexOrThrow("thumb"));
                    String tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
                    ImageDataModel model = new ImageDataModel();
                    model.setId(id);
                    model.setImage(image);
                    model.setThumb(thumb);
                    model.setTag(tag);
                    list.add(model);
                    // Advancing is what makes isAfterLast become true and ends the loop.
                    cursor.moveToNext();
                }
            }
            cursor.close();
            // The database is opened again on the next load.
            readableDatabase.close();
        }
        wallpapers = list;
        // Stops the spinner for both resume and swipe loads.
        swipeRefresh.setRefreshing(false);

        if (wallpapers == null || wallpapers.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            // A new adapter is set only when rows exist; with zero rows only the empty view
            // changes and the grid keeps the adapter it already had.
            ImageAdapter adapter = new ImageAdapter(requireActivity(), wallpapers, new ImageClickListener(12, this), 1);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_image_grid_alt, container, false);
        Context context = requireContext();
        // This is the AppStore whose delegate loadRecents reads as a SQLiteOpenHelper.
        database = new AppStore(context, 8);

        emptyView = root.findViewById(R.id.emptyView);
        recyclerView = root.findViewById(R.id.recyclerViewRecent);

        GridLayoutManager layout = new GridLayoutManager(requireContext(), 3);
        recyclerView.setLayoutManager(layout);

        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        swipeRefresh.setOnRefreshListener(new AppStore(6, this));

        return root;
    }
}
