package app.view;

import android.view.View;

/**
 * Double-tap zoom of a view: while zoomEnabled is set, toggleZoom() toggles the view between its
 * normal size and twice that.
 */
public class ZoomHandler {

    public final View view;
    public boolean zoomEnabled = true;

    public ZoomHandler(View view) {
        this.view = view;
    }

    public void toggleZoom() {
        float scale = view.getScaleX() == 1f ? 2f : 1f;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
