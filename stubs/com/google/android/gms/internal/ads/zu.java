// Stand-in for the consent SDK's form error (zu): o is its code, p its message.
package com.google.android.gms.internal.ads;

public final class zu {
    public final int o;
    public final String p;

    public zu(int code, String message) {
        this.o = code;
        this.p = message;
    }
}
