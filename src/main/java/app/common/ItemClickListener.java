package app.common;

/**
 * Told which position of a wallpaper grid was tapped.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
