package com.app.singer.appt.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.singer.appt.bean.VersionBean;
import com.app.singer.download.DownloadService;
import com.ethereals.lesson.courageous.R;

import app.ui.callback.VersionDialogClick;
import app.ui.core.helper.AppHelper;

/**
 * 新版本弹框页面
 */
public class NewVersionActivity extends Activity {

    public static final String EXTRA_VERSION = "version";

    public DownloadService.DownloadBinder downloadBinder;
    public VersionBean versionBean;
    public boolean hasPackage;
    public TextView actionButton;
    public boolean autoOpen;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder arrives asynchronously. It is null until connected and after a
            // disconnect.
            downloadBinder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_version);
        versionBean = (VersionBean) getIntent().getSerializableExtra(EXTRA_VERSION);
        actionButton = findViewById(R.id.tv_btn);
        VersionDialogClick click = new VersionDialogClick(this);
        actionButton.setOnClickListener(click);
        findViewById(R.id.dialog_close).setOnClickListener(click);
        // BIND_AUTO_CREATE creates the service if needed. The unbind in onDestroy pairs with this
        // call.
        bindService(new Intent(this, DownloadService.class), connection, BIND_AUTO_CREATE);
    }

    /**
     * 每次显示时更新按钮（1：下载，2：安装，3：已安装，打开）
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the installer or from opening the app updates
        // the button.
        String packageName = versionBean == null ? null : versionBean.getTo_package_name();
        hasPackage = !TextUtils.isEmpty(packageName)
                && getPackageManager().getLaunchIntentForPackage(packageName) != null;
        if (hasPackage) {
            actionButton.setTag(3);
            actionButton.setText(R.string.version_open);
            // With autoOpen set, every resume with the package installed launches it again.
            if (autoOpen) {
                AppHelper.openPackage(this, packageName, true);
            }
        } else if (versionBean != null && !TextUtils.isEmpty(versionBean.getDown_url())
                && DownloadService.apkFile(versionBean.getDown_url()).exists()) {
            actionButton.setTag(2);
            actionButton.setText(R.string.version_install);
        } else {
            actionButton.setTag(1);
            // The download label is the server's upgrade text.
            actionButton.setText(AppHelper.getConfig().getUpgrade());
        }
    }

    @Override
    protected void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }

    /**
     * 隐藏页面，下载在通知栏里继续
     */
    public void dismissDialog() {
        // The activity is kept alive, so its binding and the download go on.
        moveTaskToBack(true);
    }
}
