/*
 * Click handler on the tube detail page that opens a reward dialog in mode 4. The reward, with the
 * clicked view, goes to a TubeRewardCallback, and then clicks are delayed for 600 ms.
 */
package app.ui.callback;

import android.view.View;

import com.app.singer.appt.ui.TubeDetailPageActivity;
import app.ui.core.page.dialog.MainRewardDialog;
import app.ui.core.reward.RewardDialog;
import app.ui.core.page.util.ClickUtils;

public final class TubeDetailFourClick implements View.OnClickListener {
    public final TubeDetailPageActivity activity;

    public TubeDetailFourClick(TubeDetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 展示弹窗
        RewardDialog dialog = new MainRewardDialog(activity);
        // The listener and mode are set before show(), so the dialog opens with them already in
        // place.
        dialog.rewardListener = new TubeRewardCallback(activity, view);
        dialog.mode = 4;
        dialog.show();
        ClickUtils.delayClicks(activity, 600L);
    }

}
