/*
 * Listens for the end of a coin animation; if the view it was built with is a DragCoinView, that
 * view is told to collect, and then clicks on the activity are held off for 600 ms.
 */
package app.ui.callback;

import android.view.View;

import com.app.singer.appt.ui.MainActivity;
import com.app.singer.appt.view.DragCoinView;
import app.ui.core.page.util.ClickUtils;
import app.ui.core.reward.CoinAnim;

public class CoinAnimCallback implements CoinAnim.AnimListener {

    public final MainActivity activity;
    public final View view;

    public CoinAnimCallback(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimFinished(int which) {
        // 当动画执行完毕后，回调函数
        if (view instanceof DragCoinView) {
            ((DragCoinView) view).collect();
        }

        // This runs whatever type the view is.
        ClickUtils.delayClicks(activity, 600L);
    }
}
