// Stand-in for the ad SDK's internal error i5_2, thrown when ad signals cannot be made.
package com.google.android.gms.internal.ads;

public final class i5_2 extends Exception {
    public i5_2(String message) {
        super(message);
    }
}
