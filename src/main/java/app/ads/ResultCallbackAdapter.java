/*
 * Turns a consent form result into one of two reactions chosen by kind. Kind 0 forwards the
 * FormError to a ResultListener target, and any other kind toasts its message on a PolicyActivity
 * target. The target's type must match the kind, because each branch casts it.
 */
package app.ads;

import android.widget.Toast;

import consentstatus.FormError;
import com.prisanex.crocodilewallpaper.PolicyActivity;

import callbacks.ResultCallback;

public final class ResultCallbackAdapter implements ResultCallback {

    public final int kind;
    public final Object target;

    public ResultCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleResult(FormError result) {
        switch (kind) {
            case 0 -> ((ResultListener) target).onResult(result);
            default -> {
                PolicyActivity activity = (PolicyActivity) target;
                // A null result shows nothing. Otherwise the error's message is toasted.
                if (result != null) {
                    Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
