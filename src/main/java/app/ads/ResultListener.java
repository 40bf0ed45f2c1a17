/*
 * Receives the FormError result that ResultCallbackAdapter passes on for kind 0.
 */
package app.ads;

import consentstatus.FormError;

public interface ResultListener {

    void onResult(FormError result);
}
