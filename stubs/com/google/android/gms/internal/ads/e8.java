// Stand-in for the ad SDK's internal flag registry e8: a(context) puts every flag's default into
// ClientSettings; K9 is the second switch for deferred app-open loads.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.Map;

import adconfig.ClientSettings;

public final class e8 {
    public static final AdFlag K9 = new AdFlag("app_open_deferred_load_enabled", Boolean.TRUE);

    public static void a(Context context) {
        Map<AdFlag, Object> flags = ClientSettings.instance.flags;
        for (AdFlag flag : new AdFlag[] {K9, E8.d, v8.d}) {
            flags.putIfAbsent(flag, flag.defaultValue);
        }
    }
}
