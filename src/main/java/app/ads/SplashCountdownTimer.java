/*
 * Counts down the splash screen's four seconds in one-second ticks and keeps
 * SplashActivity.secondsRemaining current. At the end it asks the app-open ad manager to show an
 * ad.
 */
package app.ads;

import android.os.CountDownTimer;

import com.prisanex.crocodilewallpaper.MyApplication;
import com.prisanex.crocodilewallpaper.SplashActivity;

import java.util.concurrent.TimeUnit;

import app.database.AppStore;

public final class SplashCountdownTimer extends CountDownTimer {

    public final SplashActivity activity;

    public SplashCountdownTimer(SplashActivity activity) {
        super(4000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        SplashActivity splash = activity;
        splash.secondsRemaining = 0L;
        // An AppStore built with code 2 serves as the completion listener that the manager calls
        // when the ad flow ends.
        AppStore onComplete = new AppStore(2, this);
        ((MyApplication) splash.getApplication()).appOpenAdManager.showAdIfAvailable(splash, onComplete);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // toSeconds truncates, so adding 1 rounds up: 3999 ms reads as 4 and 500 ms reads as 1.
        activity.secondsRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1L;
    }
}
