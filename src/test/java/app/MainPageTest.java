/*
 * Checks MainActivity's floating coin and reward button. Tapping either opens a RewardDialog, and
 * claiming asks the server for that mode's coins; a success shows a CoinDialog, a failure shows a
 * toast. start() waits for the config fetch. openAndClaim checks the 600 ms touch block and the
 * disabled claim button, then waits for either outcome so success and failure tests can share it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.app.singer.appt.ui.MainActivity;
import com.ethereals.lesson.courageous.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.core.helper.AppHelper;
import app.ui.core.page.dialog.CoinDialog;
import app.ui.core.reward.CoinAnim;
import app.ui.core.reward.RewardDialog;

public class MainPageTest extends AppTestBase {

    private MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The config arrives from the server on a background thread, so the page is only ready
        // once it is set.
        waitUntil(() -> AppHelper.getConfig() != null);
        return activity;
    }

    /** Taps view: the reward dialog opens and the page takes no touches for 600 ms; then claims. */
    private RewardDialog openAndClaim(MainActivity activity, View view) throws Exception {
        view.performClick();
        assertFalse(touchable(activity));
        idleFor(600);
        assertTrue(touchable(activity));
        RewardDialog dialog = (RewardDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View claim = dialog.findViewById(R.id.reward_claim);
        claim.performClick();
        // The button is disabled at once, before the reward request has answered.
        assertFalse(claim.isEnabled());
        // Either outcome ends the wait: a success closes the dialog, a failure shows a toast and
        // keeps it open.
        waitUntil(() -> !dialog.isShowing() || ShadowToast.getTextOfLatestToast() != null);
        return dialog;
    }

    private void coinsShowAndSettle(String coins) {
        CoinDialog coinDialog = (CoinDialog) ShadowDialog.getLatestDialog();
        assertEquals(coins, text(coinDialog.findViewById(R.id.coin_number)));
        idleFor(CoinAnim.DURATION + 100);
        assertFalse(coinDialog.isShowing());
    }

    @Test
    public void floatingCoinClaimsModeOneAndIsCollected() throws Exception {
        MainActivity activity = start();
        View coin = activity.findViewById(R.id.floating_coin);
        openAndClaim(activity, coin);
        // Mode 1 pays 1*100+20, shown as "+120".
        coinsShowAndSettle("+120");
        assertEquals(View.GONE, coin.getVisibility());
    }

    @Test
    public void rewardButtonClaimsModeTwoAndStays() throws Exception {
        MainActivity activity = start();
        View button = activity.findViewById(R.id.main_reward);
        openAndClaim(activity, button);
        coinsShowAndSettle("+220");
        // Unlike the floating coin, the reward button stays visible after a claim and can be used
        // again.
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void closeControlRemovesTheFloatingCoin() throws Exception {
        MainActivity activity = start();
        View coin = activity.findViewById(R.id.floating_coin);
        activity.findViewById(R.id.coin_close).performClick();
        // Closing detaches the coin view from the layout instead of only hiding it.
        assertNull(coin.getParent());
        assertNull(activity.findViewById(R.id.floating_coin));
    }

    @Test
    public void failedRewardToastsAndKeepsTheDialog() throws Exception {
        MainActivity activity = start();
        // Without a mode 1 entry the server answers 404 to mode=1, which the page treats as a
        // failed reward.
        server.rewards.remove(1);
        RewardDialog dialog = openAndClaim(activity, activity.findViewById(R.id.floating_coin));
        assertEquals(activity.getString(R.string.reward_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.reward_claim).isEnabled());
        // The newest dialog is still the reward dialog, so no coin dialog was opened.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.floating_coin).getVisibility());
    }

    @Test
    public void floatingCoinFollowsADragAndClicksOnATap() throws Exception {
        MainActivity activity = start();
        View coin = activity.findViewById(R.id.floating_coin);
        long now = SystemClock.uptimeMillis();
        coin.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        coin.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 90, 50, 0));
        coin.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 50, 0));
        // The drag from (10,10) to (90,50) moves the coin by 80 and 40, and releasing after a drag
        // opens no dialog.
        assertEquals(80F, coin.getTranslationX(), 0.01F);
        assertEquals(40F, coin.getTranslationY(), 0.01F);
        assertNull(ShadowDialog.getLatestDialog());
        coin.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A one-pixel move between down and up still counts as a tap and opens the reward dialog.
        coin.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 11, 10, 0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardDialog);
    }
}
