/*
 * Reward listener for the history fragment that shows a MoneyDialog holding the coin amount from
 * the reward. Once the dialog appears, clicks are delayed for 500 ms.
 */
package app.ui.callback;

import android.content.DialogInterface;
import android.widget.TextView;

import com.app.singer.user.bean.Reward;
import com.ethereals.lesson.courageous.R;
import app.ui.core.page.util.ClickUtils;
import app.ui.core.reward.RewardDialog;
import app.ui.core.wallet.dialog.MoneyDialog;

public class RewardPopupCallback implements RewardDialog.RewardListener {

    public final HistoryFragment fragment;

    public RewardPopupCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRewardReceived(Reward reward) {
        // A missing reward or a missing coin block shows no dialog at all.
        if (reward == null || reward.getReward_coin() == null) {
            return;
        }

        MoneyDialog dialog = new MoneyDialog(fragment.getContext());
        // The listener is attached before show(), so the click delay starts when the dialog
        // actually appears.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                ClickUtils.delayClicks(fragment.getActivity(), 500L);
            }
        });

        String gold = reward.getReward_coin().getReward_coin();
        dialog.show();
        // The text view is looked up only after show(), when the dialog's content has been
        // created; the amount is shown as the raw string from the reward.
        TextView tv = dialog.findViewById(R.id.dg_money);
        tv.setText(gold);
    }

}
