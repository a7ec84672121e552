/*
 * Handles clicks in the new-version dialog. The close button stops a download: a running task is
 * flagged as cancelled, or, when there is no task but a URL is known, the downloaded file is
 * deleted and the service's notification and foreground state are cleared. The action button,
 * depending on an installed target package or on the step stored in the button's tag, opens the
 * app, starts a download or prepares an install. Cases that reach the end of the switch finish the
 * activity, while early returns and unknown views leave it open.
 */
package app.ui.callback;

import android.app.NotificationManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.app.singer.appt.ui.NewVersionActivity;
import com.app.singer.download.DownloadService;
import com.ethereals.lesson.courageous.R;
import app.base.common.util.FileUtils;
import app.ui.core.page.install.InstallChecker;
import app.ui.core.page.util.ClickUtils;
import app.ui.core.helper.AppHelper;

import java.io.File;

/**
 * 版本弹框 -- 点击事件
 */
public final class VersionDialogClick implements View.OnClickListener {
    public final NewVersionActivity activity;

    public VersionDialogClick(NewVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_close: {
                // 取消下载
                if (activity.downloadBinder != null) {
                    DownloadService service = activity.downloadBinder.getService();
                    // A running task is only flagged; the file cleanup below runs only when there
                    // is no task but a URL is set.
                    if (service.task != null) {
                        service.task.cancelled = true;
                    } else if (service.url != null) {
                        // The name keeps its leading slash, so a URL ending in /app.apk yields
                        // /app.apk, which is then joined onto the public Downloads directory.
                        String name = service.url.substring(service.url.lastIndexOf("/"));
                        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        String path = FileUtils.join(dir.getPath(), name);
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }

                        NotificationManager manager = DownloadService.getNotificationManager(service);
                        // The notification and the foreground state belong to DownloadService,
                        // and both are cleared here together.
                        manager.cancel(DownloadService.NOTIFICATION_ID);
                        service.stopForeground(true);
                    }
                }

                // This is reported whether or not a download service was bound, and the activity
                // is then finished.
                ClickUtils.report("version_page_cancel");
                break;
            }
            case R.id.tv_btn: {
                ClickUtils.report("version_page_click");
                // Without version info or a download URL nothing more happens and the activity
                // stays open, though the click has already been reported.
                if (activity.versionBean == null || TextUtils.isEmpty(activity.versionBean.getDown_url())) {
                    return;
                }

                // 按钮有包名，优先打开应用
                if (activity.hasPackage && !TextUtils.isEmpty(activity.versionBean.getTo_package_name())) {
                    AppHelper.openPackage(activity, activity.versionBean.getTo_package_name(), true);
                    return;
                }

                // 否则，根据下载按钮的状态
                if (activity.actionButton.getTag() == null) {
                    return;
                }

                // 下一步操作（1：下载，2：安装，3：已安装，打开）
                Integer nextStep = (Integer) activity.actionButton.getTag();
                if (1 == nextStep) {
                    // If no download binder is present, control falls through to the break, so the
                    // activity finishes without starting a download.
                    if (activity.downloadBinder != null) {
                        activity.downloadBinder.startDownload(activity.versionBean.getDown_url());
                        activity.dismissDialog();
                        return;
                    }
                } else if (2 == nextStep) {
                    // 自动安装模式
                    activity.autoOpen = true;
                    // When the checker returns true the method stops here and the activity stays
                    // open. Otherwise the button is reset to step 1 with the upgrade label, and a
                    // new download starts.
                    boolean prepare = InstallChecker.instance().check(activity);
                    if (prepare || activity.versionBean == null) {
                        return;
                    }
                    activity.actionButton.setTag(1);
                    activity.actionButton.setText(AppHelper.getConfig().getUpgrade());
                    if (activity.downloadBinder != null) {
                        activity.downloadBinder.startDownload(activity.versionBean.getDown_url());
                        activity.dismissDialog();
                        return;
                    }
                } else if (3 == nextStep) {
                    // Opening an installed app always returns, so the activity stays open even
                    // when there is no package name to open.
                    activity.autoOpen = true;
                    if (activity.versionBean != null && !TextUtils.isEmpty(activity.versionBean.getTo_package_name())) {
                        AppHelper.openPackage(activity, activity.versionBean.getTo_package_name(), true);
                    }
                    return;
                } else {
                    return;
                }
                break;
            }
            default: {
                return;
            }
        }

        // Reached after the close case, and after step 1 or 2 when no download binder was present.
        activity.finish();
    }

}
