package app.ui.callback;

import android.view.View;

import com.app.singer.appt.ui.MainActivity;
import com.app.singer.user.bean.Reward;
import app.ui.core.page.dialog.CoinDialog;
import app.ui.core.reward.RewardDialog;
import app.ui.core.helper.DisplayUtils;

public class RewardDialogCallback implements RewardDialog.RewardListener {

    public final MainActivity activity;
    public final View view;

    public RewardDialogCallback(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onRewardReceived(Reward reward) {
        // 获得奖励后展示金币弹窗
        // A missing reward or missing coin block shows no coin dialog.
        if (reward == null || reward.getReward_coin() == null) {
            return;
        }
        // The number is passed on as the string the server sent.
        String number = reward.getReward_coin().getReward_coin();
        CoinDialog coinDialog = new CoinDialog(activity);
        // The original clicked view goes to the animation callback so the coin can be collected
        // when the animation ends.
        coinDialog.animListener = new CoinAnimCallback(activity, view);
        // The two values are offsets of 20 dp and 60 dp, converted to pixels with DisplayUtils.dp.
        coinDialog.showCoins(number, new int[]{DisplayUtils.dp(20.0F), DisplayUtils.dp(60.0F)});
    }
}
