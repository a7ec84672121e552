package com.app.singer.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ethereals.lesson.courageous.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import app.base.common.util.FileUtils;
import app.ui.core.helper.HttpHelper;

/**
 * 下载新版本 apk 到公共 Downloads 目录，进度显示在通知 1 中
 */
public class DownloadService extends Service {

    public static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "download";

    public String url;
    /**
     * Non-null only while a download runs, so only one runs at a time.
     */
    public volatile DownloadTask task;

    private final DownloadBinder binder = new DownloadBinder();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static NotificationManager getNotificationManager(DownloadService service) {
        return (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);
    }

    /**
     * Where the apk of url lands: its last path segment in the public Downloads folder.
     */
    public static File apkFile(String url) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return new File(FileUtils.join(dir.getPath(), url.substring(url.lastIndexOf("/"))));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before any notification is posted. Creating an existing channel id again does
        // not duplicate it.
        getNotificationManager(this).createNotificationChannel(new NotificationChannel(
                CHANNEL_ID, getString(R.string.download_channel), NotificationManager.IMPORTANCE_LOW));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * With a percent of -1 the bar is indeterminate. Finished notifications get max 0 and so no
     * bar.
     */
    private Notification notification(int text, int percent, boolean running) {
        return new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(running ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(text))
                .setProgress(running ? 100 : 0, percent, running && percent < 0)
                .setOngoing(running)
                .build();
    }

    public class DownloadBinder extends Binder {

        public DownloadService getService() {
            return DownloadService.this;
        }

        public void startDownload(String url) {
            // While a download runs, further calls are ignored even with another url.
            if (task != null) {
                return;
            }
            DownloadService.this.url = url;
            // Going foreground before the thread starts keeps the service running while the
            // download continues.
            startForeground(NOTIFICATION_ID, notification(R.string.download_running, -1, true),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            task = new DownloadTask(url);
            new Thread(task).start();
        }
    }

    public class DownloadTask implements Runnable {

        public volatile boolean cancelled;

        private final String url;
        private final File file;
        private final File part;

        DownloadTask(String url) {
            this.url = url;
            this.file = apkFile(url);
            // Bytes go to ".part" and are renamed only on success, so apkFile exists only for a
            // complete download.
            this.part = new File(file.getPath() + ".part");
        }

        @Override
        public void run() {
            boolean failed = false;
            try {
                HttpURLConnection connection = HttpHelper.open(url);
                try {
                    part.getParentFile().mkdirs();
                    // This is -1 when the server sends no length. percent then stays -1 and the
                    // starting notification is never updated.
                    long total = connection.getContentLengthLong();
                    long done = 0;
                    int shown = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        // cancelled is checked before each read, so a cancel stops the loop within
                        // one buffer.
                        for (int n; !cancelled && (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Long arithmetic avoids overflow: 3,000,000 of 10,000,000 bytes gives
                            // 30.
                            int percent = total > 0 ? (int) (done * 100 / total) : -1;
                            // Notifies only when the percent changes, so at most 101 updates
                            // instead of one per 8 KB buffer.
                            if (percent != shown) {
                                shown = percent;
                                getNotificationManager(DownloadService.this).notify(NOTIFICATION_ID,
                                        notification(R.string.download_running, percent, true));
                            }
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                failed = true;
            }
            final boolean error = failed;
            // finish runs on the main thread, so task and notification changes happen there.
            main.post(new Runnable() {
                @Override
                public void run() {
                    finish(error);
                }
            });
        }

        /**
         * On the main thread: a cancelled or failed download leaves no file behind.
         */
        private void finish(boolean failed) {
            // Cleared first so a new startDownload is accepted.
            task = null;
            if (cancelled || failed) {
                part.delete();
            }
            // A cancel removes the notification. Failure and success replace it under the same id
            // with a final one.
            if (cancelled) {
                stopForeground(STOP_FOREGROUND_REMOVE);
            } else if (failed) {
                getNotificationManager(DownloadService.this).notify(NOTIFICATION_ID,
                        notification(R.string.download_failed, 0, false));
            } else {
                part.renameTo(file);
                getNotificationManager(DownloadService.this).notify(NOTIFICATION_ID,
                        notification(R.string.download_done, 0, false));
            }
        }
    }
}
