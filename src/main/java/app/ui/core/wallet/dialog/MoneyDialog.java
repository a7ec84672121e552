package app.ui.core.wallet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ethereals.lesson.courageous.R;

/**
 * 金额弹窗
 */
public class MoneyDialog extends Dialog {

    public MoneyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_money);
        // This is the only close handler set here; back presses and outside taps follow Dialog
        // defaults.
        findViewById(R.id.dg_money_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
