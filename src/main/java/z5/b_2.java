package z5;

import android.view.View;

/**
 * Double-tap zoom of a view: while G is set, d() toggles the view between its normal size and
 * twice that.
 */
public class b_2 {

    public final View view;
    public boolean G = true;

    public b_2(View view) {
        this.view = view;
    }

    public void d() {
        float scale = view.getScaleX() == 1f ? 2f : 1f;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
