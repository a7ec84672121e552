package app.ui.core.page.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ethereals.lesson.courageous.R;

import app.ui.core.reward.CoinAnim;

/**
 * 金币弹窗
 */
public class CoinDialog extends Dialog {

    public CoinAnim.AnimListener animListener;

    public CoinDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coin);
    }

    public void showCoins(String number, int[] offset) {
        // show() runs onCreate, which sets the content view, so the lookups below must come after
        // it.
        show();
        TextView text = findViewById(R.id.coin_number);
        text.setText(getContext().getString(R.string.coin_number, number));
        // The dialog closes itself first, then forwards the coin's id. animListener must be set
        // before the animation ends.
        CoinAnim.start(findViewById(R.id.coin_icon), offset, new CoinAnim.AnimListener() {
            @Override
            public void onAnimFinished(int which) {
                dismiss();
                animListener.onAnimFinished(which);
            }
        });
    }
}
