/*
 * A row holder whose imageView the constructor leaves null; the adapter sets it after inflation.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ImageViewHolder extends ViewHolder {
    public ImageView imageView;

    public ImageViewHolder(View view) {
        super(view);
    }

}
