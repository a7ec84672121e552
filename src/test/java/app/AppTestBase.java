/*
 * Each test gets a fresh local AppServer on port 18423, where reward mode N pays N*100+20 coins.
 * It also gets a cleared AppHelper config and a two-channel KSTubeHistory list. The server is
 * stopped after each test so the next one can bind the same fixed port. waitUntil and idleFor
 * drive Robolectric's main looper: the first polls while background threads do network work, the
 * second advances the looper clock for delayed posts.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.view.WindowManager;

import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.core.helper.AppHelper;
import standin.AppServer;

/** Starts the stand-in server with a coin count per reward mode, and gives the SDK stand-in two channels. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Replaced for each test; subclasses change its rewards or apk fields before the app makes a
     * request.
     */
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = new AppServer();
        for (int mode = 1; mode <= 5; mode++) {
            // Values are stored as strings, e.g. mode 1 gives "120" and mode 5 gives "520".
            server.rewards.put(mode, String.valueOf(mode * 100 + 20));
        }
        // Cleared so a subclass that waits for a non-null config waits for this test's fetch.
        AppHelper.setConfig(null);
        // Channel 7 is "Cooking" and channel 8 is "Travel"; setHistory also clears any error set
        // by an earlier test.
        KSTubeHistory.setHistory(List.of(new KSTubeChannelData(7, "Cooking"), new KSTubeChannelData(8, "Travel")));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until condition holds, while background threads talk to the server. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Fails the test with "timed out" once ten seconds have passed without the condition
            // holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            // Main-looper tasks posted by worker threads run only when the looper is idled here,
            // so callbacks would otherwise never fire.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void idleFor(long ms) {
        // Advances the looper clock by ms and runs everything due by then, e.g. idleFor(500) runs
        // posts delayed up to 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static boolean touchable(Activity activity) {
        // True only while FLAG_NOT_TOUCHABLE is clear on the activity's window.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
