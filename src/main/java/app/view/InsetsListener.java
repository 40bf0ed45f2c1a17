package app.view;

import android.view.View;

/**
 * Told the window insets a view gets; returns the insets to pass on.
 */
public interface InsetsListener {
    ViewInsets onApplyInsets(View view, ViewInsets insets);
}
