package callbacks;

import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import adclient.AdsInitializer;

import app.ads.ResultCallbackAdapter;

import consentstatus.FormError;
import com.prisanex.crocodilewallpaper.MyApplication;
import com.prisanex.crocodilewallpaper.PolicyActivity;
import com.prisanex.crocodilewallpaper.R;
import com.prisanex.crocodilewallpaper.SplashActivity;

/**
 * Kind 16 is the splash's consent result: once ads may be requested, the ad SDK starts and the
 * app-open ad loads, once per splash. Kind 15 is the privacy popup's item click: it shows the
 * privacy-options form.
 */
public final class ActivityCallback implements ResultCallback, PopupMenu.OnMenuItemClickListener {

    public final int kind;
    public final Object target;

    public ActivityCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleResult(FormError error) {
        SplashActivity activity = (SplashActivity) target;
        if (error != null) {
            Log.w("SplashActivity", error.errorCode + ": " + error.message);
        }
        if (activity.consentManager.consentInformation.canRequestAds() && !activity.launched.getAndSet(true)) {
            AdsInitializer.getInstance().initialize(activity, null);
            ((MyApplication) activity.getApplication()).appOpenAdManager.loadAd(activity);
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        PolicyActivity activity = (PolicyActivity) target;
        if (item.getItemId() == R.id.action_privacy_options) {
            activity.consentManager.showPrivacyOptionsForm(activity, new ResultCallbackAdapter(1, activity));
            return true;
        }
        return false;
    }
}
