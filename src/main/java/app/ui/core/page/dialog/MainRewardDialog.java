package app.ui.core.page.dialog;

import android.app.Activity;

import com.ethereals.lesson.courageous.R;

import app.ui.core.reward.RewardDialog;

/**
 * A RewardDialog whose layout must contain a reward_claim view, or onCreate fails.
 */
public class MainRewardDialog extends RewardDialog {

    public MainRewardDialog(Activity activity) {
        super(activity, R.layout.dialog_main_reward);
    }
}
