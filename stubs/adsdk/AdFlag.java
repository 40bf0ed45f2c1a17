// Stand-in for the ad SDK's internal flag (the type of the AdFlags): value() reads its value from
// ClientSettings, falling back to its default.
package adsdk;

import adconfig.ClientSettings;

public final class AdFlag {
    public final String name;
    public final Object defaultValue;

    public AdFlag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object value() {
        return ClientSettings.instance.flags.getOrDefault(this, defaultValue);
    }
}
