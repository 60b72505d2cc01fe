/*
 * Walks the app from its launcher intent through every screen it opens by itself and prints each
 * screen's visible texts. A local ad server on a free port is named in api.base.url. Each pass
 * then sleeps, advances the main looper 250 ms and, when the current screen has started another,
 * builds that one through open. The walk ends after 400 passes or after 40 quiet passes in a row,
 * and the server is stopped in finally whatever happens.
 */
package two.abga.colorphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import adserver.AdServer;

/**
 * The README's start command, not a test (Surefire's default includes skip it): Robolectric is the
 * phone, the stand-in ad server from stubs/ answers the splash, and the app is opened from its
 * launcher entry. Each screen reached is printed with the texts it shows, until the user lands.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = AdServer.start(0);
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            Context context = RuntimeEnvironment.getApplication();
            Activity screen = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
            int quiet = 0;
            // The splash never counts as quiet because its answer arrives in real time. With 250
            // ms of looper time per pass, 40 quiet passes means 10 seconds of looper time without
            // a new screen.
            for (int i = 0; i < 400 && quiet < 40; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null) {
                    screen = open(next);
                    // A new screen restarts the quiet count.
                    quiet = 0;
                } else if (!(screen instanceof SplashActivity)) {
                    quiet++;
                }
            }
            System.out.println("Landed on " + screen.getClass().getSimpleName());
        } finally {
            server.stop(0);
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component name, so each intent followed must name
        // its target class explicitly.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // 100 ms of looper time lets the new screen run its posted start-up work before its texts
        // are printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not printed; buttons extend TextView, so their labels are printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
