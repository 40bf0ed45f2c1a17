// Stand-in for the binding library's view callback: bound to a view, then unbound.
package callbacks;

import android.view.View;

public interface ViewCallback {
    void onBind(View view);

    void onUnbind();
}
