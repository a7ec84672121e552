package com.app.singer.appt.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ethereals.lesson.courageous.R;

import app.ui.callback.TubeDetailFiveClick;
import app.ui.callback.TubeDetailFourClick;

/**
 * 频道详情页
 */
public class TubeDetailPageActivity extends Activity {

    public static final String EXTRA_NAME = "channel_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tube_detail);
        TextView name = findViewById(R.id.tube_name);
        // A missing extra gives null, which shows as empty text.
        name.setText(getIntent().getStringExtra(EXTRA_NAME));
        findViewById(R.id.tube_reward_four).setOnClickListener(new TubeDetailFourClick(this));
        findViewById(R.id.tube_reward_five).setOnClickListener(new TubeDetailFiveClick(this));
    }
}
