package com.app.singer.appt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.app.singer.appt.bean.Config;
import com.app.singer.appt.bean.VersionBean;
import com.ethereals.lesson.courageous.R;

import app.ui.callback.MainDialogOneClick;
import app.ui.callback.MainDialogTwoClick;
import app.ui.callback.RemoveViewClick;
import app.ui.core.helper.AppHelper;
import app.ui.core.helper.HttpHelper;

/**
 * 主页面：历史页、悬浮金币和奖励按钮
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FrameLayout root = findViewById(R.id.main_root);
        View coin = findViewById(R.id.floating_coin);
        coin.setOnClickListener(new MainDialogOneClick(this));
        findViewById(R.id.main_reward).setOnClickListener(new MainDialogTwoClick(this));
        findViewById(R.id.coin_close).setOnClickListener(new RemoveViewClick(this, root, coin));
        // Runs on every create, so a recreated activity fetches the config again.
        loadConfig();
    }

    /**
     * 加载服务器配置，有新版本时打开版本页
     */
    private void loadConfig() {
        HttpHelper.get(this, "config", Config.class, new HttpHelper.Callback<Config>() {
            @Override
            public void onSuccess(Config config) {
                // Stored before the version check, so the version page can read getUpgrade when it
                // opens.
                AppHelper.setConfig(config);
                VersionBean version = config.getVersion();
                // The version page opens only when the server sends a non-empty download url.
                if (version != null && !TextUtils.isEmpty(version.getDown_url())) {
                    Intent intent = new Intent(MainActivity.this, NewVersionActivity.class);
                    intent.putExtra(NewVersionActivity.EXTRA_VERSION, version);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Exception error) {
            }
        });
    }
}
