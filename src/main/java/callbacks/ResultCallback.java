package callbacks;

import consentstatus.FormError;

/**
 * Receives the outcome of a consent step: null, or the form error.
 */
public interface ResultCallback {
    void handleResult(FormError error);
}
