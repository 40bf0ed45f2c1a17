/*
 * Sends every touch on a pager image to a GestureDetector whose ViewerGestureListener, in mode 0,
 * handles taps and double taps.
 */
package app.ads;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class PageTouchListener implements View.OnTouchListener {

    public final ImagePagerAdapter pager;
    public final GestureDetector detector;

    public PageTouchListener(ImagePagerAdapter imagePagerAdapter) {
        this.pager = imagePagerAdapter;
        this.detector = new GestureDetector(imagePagerAdapter.activity, new ViewerGestureListener(this));
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.detector.onTouchEvent(motionEvent);
        // Returning true for each event, including the first down event, keeps later events of the
        // gesture coming to this view, and the detector needs them to recognise taps and double
        // taps.
        return true;
    }
}
