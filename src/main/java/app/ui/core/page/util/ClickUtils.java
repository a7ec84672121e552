package app.ui.core.page.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

public final class ClickUtils {

    /**
     * The activity's window takes no touches for ms, then takes them again.
     */
    public static void delayClicks(final Activity activity, long ms) {
        // The whole window ignores touches, not just one view.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // If a second call starts before the first ends, whichever delay finishes first re-enables
        // touches.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }, ms);
    }

    /**
     * Records the named event in the log.
     */
    public static void report(String event) {
        Log.i("ClickUtils", event);
    }
}
