// Stand-in for the ad SDK's native-ad load error I1.l_2.
package I1;

import adsdk.LoadFailure;

public final class l_2 extends LoadFailure {
    public l_2(String message) {
        super(message);
    }
}
