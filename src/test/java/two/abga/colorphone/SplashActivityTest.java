/*
 * Robolectric tests of the splash screen's start-up request. Each test points the api.base.url
 * system property at a local HttpServer, launches SplashActivity and pumps the main looper until
 * the answer is handled. It then checks what landed in AppController's lists and preferences and
 * which screen opens next. Answers are the data file as is, or edited with string replacements
 * that flip the cf flag or change the crossPlatformData array. A stopped server, a 500 status and
 * no active network are each expected to open StartActivity.
 */
package two.abga.colorphone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sdk.ads.adsCode.SplashBetaAds;
import com.sdk.ads.sdkData.AppPrefrence;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private HttpServer server;

    @After
    public void stopServer() {
        // The callback and no-network tests never start a server, so stopping is skipped for them.
        if (server != null) {
            server.stop(0);
        }
    }

    private void pointAt(HttpServer server) {
        this.server = server;
        // Each test calls this before launching the splash; the trailing slash ends the base url
        // that the request path is added to.
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** A server that answers every request with the given status and body. */
    private void serve(int code, String body) throws IOException {
        // Port 0 asks the system for a free port, which pointAt reads back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count rather than the character count, so multi-byte
            // text is framed correctly.
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        pointAt(server);
    }

    /** Launches the splash and runs the main looper until the answer is handled (move scheduled or dialog shown). */
    private SplashActivity launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls for at most 250 × 20 ms, about 5 seconds, because the answer arrives off the main
        // thread. It stops once the main looper has a delayed task queued (a zero next-task time
        // means none) or once any dialog exists.
        for (int i = 0; i < 250 && shadowOf(getMainLooper()).getNextScheduledTaskTime().isZero()
                && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return splash;
    }

    private void assertOpens(Class<?> screen, SplashActivity splash) {
        // Seven seconds of looper time runs the delayed move to the next screen before the started
        // intent is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(screen.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void serverAnswerFillsTheListsAndOpensSkip() throws Exception {
        pointAt(AdServer.start(0));
        SplashActivity splash = launch();

        // 3 hotlinks, then 3 cross-platform apps 5 times (10 or fewer), then 3 account-wise apps
        assertEquals(21, AppController.getInstance().skip_exitsdkdatashowing.size());
        assertEquals("com.example.photonotes", AppController.getInstance().skip_exitsdkdatashowing.get(0).getPackageName());
        assertEquals("com.example.quickscanner", AppController.getInstance().skip_exitsdkdatashowing.get(6).getPackageName());
        assertEquals(6, AppController.getInstance().startactivitysdkdatashowing.size());
        AppPrefrence prefs = new AppPrefrence(splash);
        // Both settings are stored as the strings from the answer.
        assertEquals("false", prefs.getCF());
        assertEquals("off", prefs.getAds_On_Off());
        assertOpens(SkipActivity.class, splash);
    }

    @Test
    public void maintenanceFlagShowsTheDialogWhoseButtonOpensCurl() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/adserver/Displayrecord.json")), StandardCharsets.UTF_8);
        // Only the cf value changes, so everything else matches the first test's answer.
        serve(200, data.replace("\"cf\": \"false\"", "\"cf\": \"true\""));
        SplashActivity splash = launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Advancing past the usual delay shows that the dialog holds the splash, because no screen
        // is started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.findViewById(R.id.down).performClick();
        Intent update = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        // The url has a fixed port rather than the local server's, so it is taken from the
        // answer's data.
        assertEquals("http://127.0.0.1:8765/maintenance.html", update.getDataString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void twentyCrossPlatformAppsAreRepeatedFourTimes() throws Exception {
        // Builds a JSON array body of 20 entries, app0 to app19.
        StringBuilder apps = new StringBuilder("{\"packageName\": \"com.example.app0\"}");
        for (int i = 1; i < 20; i++) {
            apps.append(", {\"packageName\": \"com.example.app").append(i).append("\"}");
        }
        String data = new String(Files.readAllBytes(Paths.get("stubs/adserver/Displayrecord.json")), StandardCharsets.UTF_8);
        // (?s) lets .*? cross line breaks, and the lazy match stops at the array's first closing
        // bracket, which the 20 built entries replace.
        serve(200, data.replaceFirst("(?s)\"crossPlatformData\": \\[.*?]", "\"crossPlatformData\": [" + apps + "]"));
        launch();
        // With 20 cross-platform apps the list gets 4 copies instead of 5, so 3 + 80 + 3 = 86
        // entries.
        assertEquals(3 + 20 * 4 + 3, AppController.getInstance().skip_exitsdkdatashowing.size());
    }

    @Test
    public void answerWithoutCrossPlatformAppsStillStoresItsSettings() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/adserver/Displayrecord.json")), StandardCharsets.UTF_8);
        // The array is removed together with its trailing comma so the JSON stays valid. The
        // dialog showing proves cf was still read, and the start list still gets 3 entries.
        serve(200, data.replaceFirst("(?s)\"crossPlatformData\": \\[.*?],", "").replace("\"cf\": \"false\"", "\"cf\": \"true\""));
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, AppController.getInstance().startactivitysdkdatashowing.size());
    }

    @Test
    public void interstitialAfterTheSplashAdLeavesTheSplashsShowedListener() {
        // One-element arrays give the lambdas counters they can change.
        int[] showed = {0};
        int[] closed = {0};
        Context context = RuntimeEnvironment.getApplication();
        SplashBetaAds.ShowSplashAd(context, "", () -> closed[0]++, () -> showed[0]++);
        SplashBetaAds.ShowInterstitialAd(context, "", () -> closed[0]++);
        // The splash ad's shown listener fires once even though an interstitial follows, while
        // each call's closed listener fires, giving 2.
        assertEquals(1, showed[0]);
        assertEquals(2, closed[0]);
    }

    @Test
    public void noServerOpensStart() throws Exception {
        pointAt(AdServer.start(0));
        // Stopping right after start leaves api.base.url naming a port with nothing listening, so
        // the request cannot connect.
        server.stop(0);
        assertOpens(StartActivity.class, launch());
    }

    @Test
    public void serverErrorStillOpensStart() throws Exception {
        serve(500, "error");
        assertOpens(StartActivity.class, launch());
    }

    @Test
    public void noNetworkOpensStartAfterTwoSeconds() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the splash treats as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // 1900 ms and then 200 ms more bracket the two-second delay: nothing starts before it and
        // StartActivity starts after it. No request is made, so the skip list stays empty.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppController.getInstance().skip_exitsdkdatashowing.isEmpty());
    }
}
