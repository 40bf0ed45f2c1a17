// Stand-in for the Material library's inset-aware view holder: keeps the last insets and pads its
// view by them when applyInsets runs.
package app.material;

import android.view.View;

public class InsetsHolder {
    public final View view;
    public int insetLeft;
    public int insetTop;
    public int insetRight;

    public InsetsHolder(View view) {
        this.view = view;
    }

    public void applyInsets() {
        view.setPadding(insetLeft, insetTop, insetRight, view.getPaddingBottom());
    }
}
