// Stand-in for the ad SDK's internal flag (the type of E8.d, v8.d and e8.K9): l() reads its value from
// ClientSettings, falling back to its default.
package com.google.android.gms.internal.ads;

import adconfig.ClientSettings;

public final class AdFlag {
    public final String name;
    public final Object defaultValue;

    public AdFlag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object l() {
        return ClientSettings.instance.flags.getOrDefault(this, defaultValue);
    }
}
