/*
 * Runs the app the way a user would start it. The test starts the stub backend and launches the
 * activity named by the package's launcher intent. It waits until the ads settings have loaded,
 * then advances the main looper's clock until the splash has started the next activity. It
 * launches that activity and waits for grid rows. Each screen's visible texts are printed, and the
 * screen is drawn to a PNG under `target/screens/`. The backend is stopped in `finally` even when
 * a step fails.
 */
package com.prisanex.crocodilewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import backend.WallpaperServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command (README): the stub backend, then the app from its launcher activity through
 * the splash to the main screen; each screen's texts are printed and drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Builds and sets up whichever activity class the intent's component names, passing the intent
     * along so the activity receives it.
     */
    static Activity launch(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Prints the window's visible texts in layout order, then writes the screen image and prints
     * that file's absolute path.
     */
    static void show(String name, Activity activity) throws Exception {
        System.out.println(name + ": " + AppHost.texts(activity.getWindow().getDecorView()));
        File png = new File("target/screens/" + name + ".png");
        AppHost.png(activity, png);
        System.out.println(name + ": " + png.getAbsolutePath());
    }

    @Test
    public void start() throws Exception {
        WallpaperServer server = AppHost.startBackend();
        try {
            String packageName = RuntimeEnvironment.getApplication().getPackageName();
            Activity splash = launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName));
            // `Constant.adsModel` being non-null marks that the backend answered the splash's
            // settings request.
            AppHost.waitFor(() -> Constant.adsModel != null);
            show("splash", splash);
            // Advancing the looper clock by five seconds is what lets the splash start the next
            // activity, whose recorded intent is read on the next line.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Activity main = launch(shadowOf(splash).getNextStartedActivity());
            RecyclerView grid = main.findViewById(R.id.recyclerViewWallpaper);
            AppHost.waitFor(() -> grid.getChildCount() > 0);
            // The pause lets image loads finish off the main thread, and the idle that follows
            // runs what they posted back, so the drawn screen includes the thumbnails.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            show("main", main);
        } finally {
            server.stop();
        }
    }
}
