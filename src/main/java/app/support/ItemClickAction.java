package app.support;

import android.view.View;

import app.adapters.ImageAdapter;
import app.adapters.ImageViewHolder;

/**
 * Click on a grid item. Kind 4 asks the holder for its position at click time; kind 1 uses the
 * position captured when the item was bound.
 */
public final class ItemClickAction implements View.OnClickListener {

    public final ImageAdapter adapter;
    public final int kind;
    public final int position;
    public final ImageViewHolder holder;

    public ItemClickAction(ImageAdapter adapter, int kind, ImageViewHolder holder) {
        this.adapter = adapter;
        this.kind = kind;
        this.position = -1;
        this.holder = holder;
    }

    public ItemClickAction(ImageAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.kind = kind;
        this.position = position;
        this.holder = null;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4 -> adapter.clickListener.onItemClick(holder.getAdapterPosition());
            default -> adapter.clickListener.onItemClick(position);
        }
    }
}
