package app.ui.core.reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.app.singer.user.bean.Reward;
import com.ethereals.lesson.courageous.R;

import app.ui.core.helper.HttpHelper;

/**
 * 奖励弹窗：点击领取后向服务器请求 reward?mode=N
 */
public class RewardDialog extends Dialog {

    public interface RewardListener {
        void onRewardReceived(Reward reward);
    }

    /**
     * Must be set before a claim succeeds, since onSuccess calls it without a check.
     */
    public RewardListener rewardListener;
    /**
     * Sent as is: mode 3 requests "reward?mode=3".
     */
    public int mode;

    private final int layout;

    public RewardDialog(Context context, int layout) {
        super(context);
        this.layout = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        findViewById(R.id.reward_claim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Held off until the answer, so a second tap does not claim the reward twice.
                v.setEnabled(false);
                claim();
            }
        });
    }

    private void claim() {
        HttpHelper.get(getContext(), "reward?mode=" + mode, Reward.class, new HttpHelper.Callback<Reward>() {
            @Override
            public void onSuccess(Reward reward) {
                // The button stays disabled on success, so each dialog can claim only once.
                dismiss();
                rewardListener.onRewardReceived(reward);
            }

            @Override
            public void onError(Exception error) {
                // Re-enabled only on failure, so the user can retry.
                findViewById(R.id.reward_claim).setEnabled(true);
                Toast.makeText(getContext(), R.string.reward_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
