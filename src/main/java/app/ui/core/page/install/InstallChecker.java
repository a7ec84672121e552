package app.ui.core.page.install;

import android.content.Intent;
import android.net.Uri;

import com.app.singer.appt.ui.NewVersionActivity;
import com.app.singer.download.DownloadService;

import java.io.File;

/**
 * 安装检查：apk 已下载时打开系统安装器
 */
public final class InstallChecker {

    private static final InstallChecker INSTANCE = new InstallChecker();

    public static InstallChecker instance() {
        return INSTANCE;
    }

    /**
     * false means nothing was opened: either there is no version or its apk is not fully
     * downloaded.
     */
    public boolean check(NewVersionActivity activity) {
        if (activity.versionBean == null) {
            return false;
        }
        // This uses the same naming rule as DownloadService. A download still in its ".part" file
        // does not count.
        File apk = DownloadService.apkFile(activity.versionBean.getDown_url());
        if (!apk.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(ApkProvider.CONTENT + apk.getName()), ApkProvider.APK_TYPE);
        // Lets the installer read the content uri without holding a permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
        return true;
    }
}
