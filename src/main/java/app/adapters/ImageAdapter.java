/*
 * A RecyclerView adapter that shows ImageDataModel thumbnails as center-cropped images, one per
 * row, loaded by Glide into an ImageViewHolder's image view. The viewType given to the constructor
 * is fixed for the adapter's whole life and picks one of two binding paths. Path 0 hands the thumb
 * string straight to Glide. Every other value first turns the thumb into a Uri, either parsed as a
 * web address or built from a local file path. Both paths inflate the same item_image layout and
 * attach a fresh ItemClickAction to each row on every bind.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.util.Preconditions;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.common.ItemClickListener;
import app.support.ItemClickAction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prisanex.crocodilewallpaper.R;
import com.prisanex.crocodilewallpaper.models.ImageDataModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * viewType 0 uses ImageViewHolder and loads the thumb string directly. Any other value uses
 * ImageViewHolder and loads a Uri. Items are ImageDataModel.
 */
public final class ImageAdapter extends Adapter {
    /**
     * Each element is cast to ImageDataModel on bind. The constructor only accepts an ArrayList,
     * so the ArrayList casts in the default branches always hold.
     */
    public final List items;
    public final Activity context;
    public final ItemClickListener clickListener;
    /**
     * Set once for the whole adapter, so the per-item type argument i in onCreateViewHolder is
     * ignored.
     */
    public final int viewType;


    public ImageAdapter(FragmentActivity activity, ArrayList items, ItemClickListener clickListener, int viewType) {
        super();
        this.viewType = viewType;
        this.items = items;
        this.context = activity;
        this.clickListener = clickListener;
    }

    @Override

    public final int getItemCount() {
        // Both branches return the same count. The default one only adds a cast that the
        // constructor guarantees.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        switch (this.viewType) {
            case 0:
                // attachToRoot is false because RecyclerView attaches the row view itself. Passing
                // the parent still lets the layout params from item_image apply.
                View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_image, recyclerView, false);
                ImageViewHolder imageViewHolder = new ImageViewHolder(inflate);
                imageViewHolder.imageView = (ImageView) inflate.findViewById(R.id.ivMainImage);
                return imageViewHolder;
            default:
                View inflate2 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_image, recyclerView, false);
                ImageViewHolder galleryViewHolder = new ImageViewHolder(inflate2);
                galleryViewHolder.imageView = (ImageView) inflate2.findViewById(R.id.ivMainImage);
                return galleryViewHolder;
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int i) {
        Context applicationContext;
        switch (this.viewType) {
            case 0:
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                ImageDataModel imageDataModel = (ImageDataModel) this.items.get(i);
                applicationContext = this.context.getApplicationContext();
                // checkNotNull throws a NullPointerException with this message if the application
                // context is null, before any load starts.
                Preconditions.checkNotNull(applicationContext, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                String thumb = imageDataModel.getThumb();

                // Using the application context ties the Glide request to the application's
                // lifecycle rather than the activity's. CenterCrop scales the image to fill the
                // view and trims what overflows.
                Glide.with(applicationContext).load(thumb).transform(new CenterCrop()).into(imageViewHolder.imageView);
                // A new listener is set on every bind, replacing any listener left from the item
                // this recycled row showed before.
                ItemClickAction listener = new ItemClickAction(this, 4, imageViewHolder);
                imageViewHolder.itemView.setOnClickListener(listener);
                return;
            default:
                ImageViewHolder galleryViewHolder = (ImageViewHolder) holder;
                ImageDataModel imageDataModel2 = (ImageDataModel) ((ArrayList) this.items).get(i);
                // Captured at bind time and passed to the click action. It is
                // RecyclerView.NO_POSITION (-1) when the holder has no resolved position.
                int adapterPosition = galleryViewHolder.getAdapterPosition();
                // Remote thumbnails are loaded by URL, local ones from their file path.
                Uri uri = imageDataModel2.getThumb().contains("http") ? Uri.parse(imageDataModel2.getThumb()) : Uri.fromFile(new File(imageDataModel2.getThumb()));
                applicationContext = this.context.getApplicationContext();
                Preconditions.checkNotNull(applicationContext, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");

                Glide.with(applicationContext).load(uri).transform(new CenterCrop()).into(galleryViewHolder.imageView);
                // Unlike path 0, this action receives the captured position and the constant 1
                // rather than the holder.
                ItemClickAction clickListener2 = new ItemClickAction(this, adapterPosition, 1);
                galleryViewHolder.itemView.setOnClickListener(clickListener2);
        }
    }
}
