/*
 * Click handler that opens a main-page reward dialog in mode 1. The dialog's reward, with the
 * clicked view, goes to a RewardDialogCallback, and then clicks are delayed for 600 ms.
 */
package app.ui.callback;

import android.view.View;

import com.app.singer.appt.ui.MainActivity;
import app.ui.core.page.dialog.MainRewardDialog;
import app.ui.core.reward.RewardDialog;
import app.ui.core.page.util.ClickUtils;

/**
 * 主页面奖励弹窗
 * 模式 1
 */
public final class MainDialogOneClick implements View.OnClickListener {
    public final MainActivity activity;

    public MainDialogOneClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RewardDialog dialog = new MainRewardDialog(activity);
        dialog.rewardListener = new RewardDialogCallback(activity, view);
        dialog.mode = 1;
        // The listener and mode are assigned before show(), so they are in place when the dialog
        // opens.
        dialog.show();
        ClickUtils.delayClicks(activity, 600L);
    }

}
