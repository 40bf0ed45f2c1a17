// Stand-in for the ad SDK's banner view as named by the settings screen (ads.AdView): the same plain
// banner as adsdk.BannerView.
package ads;

import android.content.Context;

import adsdk.BannerView;

public class AdView extends BannerView {
    public AdView(Context context) {
        super(context);
    }
}
