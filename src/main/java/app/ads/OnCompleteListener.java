/*
 * Callback the app-open ad code runs when an ad flow finishes.
 */
package app.ads;

public interface OnCompleteListener {
    void onComplete();
}
