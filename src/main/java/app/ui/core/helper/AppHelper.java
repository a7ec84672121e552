package app.ui.core.helper;

import android.content.Context;
import android.content.Intent;

import com.app.singer.appt.bean.Config;

public final class AppHelper {

    /**
     * Null until setConfig runs; every reader gets null before the config has loaded.
     */
    private static Config config;

    /**
     * The config that MainActivity loaded from the server.
     */
    public static Config getConfig() {
        return config;
    }

    public static void setConfig(Config value) {
        config = value;
    }

    /**
     * 打开已安装的应用
     */
    public static void openPackage(Context context, String packageName, boolean newTask) {
        // This is null when the package is not installed or has no launcher activity, and then
        // nothing opens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        if (newTask) {
            // Needed when context is not an activity, which cannot start one without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
