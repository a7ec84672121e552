package app.ui.core.helper;

import android.content.res.Resources;

public final class DisplayUtils {

    /**
     * dp 转 px
     */
    public static int dp(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 15dp is 22.5
        // and becomes 23.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }
}
