package app.result;

import androidx.activity.result.ActivityResultCallback;

/**
 * An activity result, such as the granted-permissions map, handed to onResult.
 */
public interface ResultCallback extends ActivityResultCallback {
    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}
