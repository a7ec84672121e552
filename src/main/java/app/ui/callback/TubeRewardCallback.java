package app.ui.callback;

import android.view.View;

import com.app.singer.appt.ui.TubeDetailPageActivity;
import com.app.singer.user.bean.Reward;

import app.ui.core.helper.DisplayUtils;
import app.ui.core.page.dialog.CoinDialog;
import app.ui.core.reward.CoinAnim;
import app.ui.core.reward.RewardDialog;

/**
 * 频道详情页奖励：展示金币弹窗，动画结束后隐藏点击的按钮
 */
public class TubeRewardCallback implements RewardDialog.RewardListener, CoinAnim.AnimListener {

    public final TubeDetailPageActivity activity;
    public final View view;

    public TubeRewardCallback(TubeDetailPageActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onRewardReceived(Reward reward) {
        // A missing reward or coin object shows no dialog and leaves the button visible.
        if (reward == null || reward.getReward_coin() == null) {
            return;
        }
        String number = reward.getReward_coin().getReward_coin();
        CoinDialog coinDialog = new CoinDialog(activity);
        coinDialog.animListener = this;
        // The coin starts 20dp right of and 60dp below its place and falls back to it.
        coinDialog.showCoins(number, new int[]{DisplayUtils.dp(20.0F), DisplayUtils.dp(60.0F)});
    }

    @Override
    public void onAnimFinished(int which) {
        // Runs only when the coin animation ends, so the button stays visible if it never does.
        view.setVisibility(View.GONE);
    }
}
