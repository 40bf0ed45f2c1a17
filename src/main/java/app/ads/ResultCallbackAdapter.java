package app.ads;

import android.widget.Toast;

import com.google.android.gms.internal.ads.zu;
import com.prisanex.crocodilewallpaper.PolicyActivity;

import callbacks.ResultCallback;

/**
 * Routes a result by kind: 0 forwards to a ResultListener, and any other kind treats the target as
 * a PolicyActivity.
 */
public final class ResultCallbackAdapter implements ResultCallback {

    public final int kind;
    public final Object target;

    public ResultCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleResult(zu result) {
        switch (kind) {
            case 0 -> ((ResultListener) target).onResult(result);
            default -> {
                PolicyActivity activity = (PolicyActivity) target;
                int i = PolicyActivity.POLICY_TYPE;
                activity.getClass();
                // A null result shows nothing. Otherwise the value is cast to String, so any other
                // type throws.
                if (result != null) {
                    Toast.makeText(activity, (String) result.p, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
