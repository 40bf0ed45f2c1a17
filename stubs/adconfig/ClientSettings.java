// Stand-in for the ad SDK's client settings (adconfig.ClientSettings): the flag values in use,
// filled with defaults by AdFlags.initialize(context); a test may put its own.
package adconfig;

import adsdk.AdFlag;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientSettings {
    public static final ClientSettings instance = new ClientSettings();

    public final Map<AdFlag, Object> flags = new ConcurrentHashMap<>();
}
