/*
 * Checks the history fragment inside MainActivity: its channel list from KSTubeHistory, a reward
 * button that claims mode 3 into a MoneyDialog, listeners that ignore answers without a coin
 * block, and a row that opens TubeDetailPageActivity. Each test builds MainActivity through
 * history(), clicks views and reads the newest Robolectric dialog. claim() presses the claim
 * button of the newest dialog, so it must follow directly after a tap that opens a reward dialog.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.app.singer.appt.ui.MainActivity;
import com.app.singer.appt.ui.TubeDetailPageActivity;
import com.app.singer.user.bean.Reward;
import com.ethereals.lesson.courageous.R;
import com.google.gson.Gson;
import com.kwad.sdk.api.tube.KSTubeHistory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.ui.callback.HistoryFragment;
import app.ui.callback.RewardDialogCallback;
import app.ui.callback.RewardPopupCallback;
import app.ui.callback.TubeRewardCallback;
import app.ui.core.page.dialog.CoinDialog;
import app.ui.core.reward.CoinAnim;
import app.ui.core.reward.RewardDialog;
import app.ui.core.wallet.dialog.MoneyDialog;

public class HistoryPageTest extends AppTestBase {

    /**
     * Builds a new MainActivity on every call, so a test can change KSTubeHistory and call it
     * again to get a fresh fragment.
     */
    private HistoryFragment history() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the KSTubeHistory answer, which is posted to the main looper, so the list and views
        // reflect the current history or error.
        idleFor(0);
        return (HistoryFragment) activity.getFragmentManager().findFragmentById(R.id.history_fragment);
    }

    private static int visibility(HistoryFragment fragment, int id) {
        return fragment.getView().findViewById(id).getVisibility();
    }

    private static void claim() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.reward_claim).performClick();
        // The claim request runs against the server off the main thread, so the wait polls until
        // the dialog closes.
        waitUntil(() -> !dialog.isShowing());
    }

    @Test
    public void historyShowsChannelsOrHidesTheListWhenEmptyOrFailed() throws Exception {
        HistoryFragment fragment = history();
        // The two channels come from AppTestBase; row index 1 is the second one, "Travel".
        assertEquals(2, fragment.historyView.getCount());
        assertEquals("Travel", text(fragment.historyAdapter.getView(1, null, fragment.historyView)));
        assertEquals(View.VISIBLE, visibility(fragment, R.id.history_label));
        assertEquals(View.VISIBLE, fragment.historyView.getVisibility());

        // An empty list keeps the content area visible and the error hidden, but hides both the
        // label and the list.
        KSTubeHistory.setHistory(List.of());
        fragment = history();
        assertEquals(View.VISIBLE, visibility(fragment, R.id.history_content));
        assertEquals(View.GONE, visibility(fragment, R.id.history_error));
        assertEquals(View.GONE, visibility(fragment, R.id.history_label));
        assertEquals(View.GONE, fragment.historyView.getVisibility());

        // setError keeps the history list but makes loadHistory call onError, so the error view
        // replaces the content.
        KSTubeHistory.setError(500, "no history");
        fragment = history();
        assertEquals(View.VISIBLE, visibility(fragment, R.id.history_error));
        assertEquals(View.GONE, visibility(fragment, R.id.history_content));
        assertEquals(View.GONE, visibility(fragment, R.id.history_label));
        assertEquals(View.GONE, fragment.historyView.getVisibility());
    }

    @Test
    public void rewardButtonClaimsModeThreeIntoAMoneyDialog() throws Exception {
        HistoryFragment fragment = history();
        fragment.getView().findViewById(R.id.history_reward).performClick();
        claim();
        MoneyDialog money = (MoneyDialog) ShadowDialog.getLatestDialog();
        assertTrue(money.isShowing());
        // Mode 3 pays 3*100+20 = 320, shown without a plus sign in the money dialog.
        assertEquals("320", text(money.findViewById(R.id.dg_money)));
        // The window refuses touches while the money dialog appears and accepts them again after
        // 500 ms of looper time.
        assertFalse(touchable(fragment.getActivity()));
        idleFor(500);
        assertTrue(touchable(fragment.getActivity()));
    }

    @Test
    public void answerWithoutCoinBlockShowsNoDialog() throws Exception {
        HistoryFragment fragment = history();
        MainActivity main = (MainActivity) fragment.getActivity();
        TubeDetailPageActivity detail = Robolectric.buildActivity(TubeDetailPageActivity.class).setup().get();
        // One listener from each of the three pages that react to rewards: the fragment, the main
        // page's floating coin and the detail page's mode-four button.
        RewardDialog.RewardListener[] listeners = {new RewardPopupCallback(fragment),
                new RewardDialogCallback(main, main.findViewById(R.id.floating_coin)),
                new TubeRewardCallback(detail, detail.findViewById(R.id.tube_reward_four))};
        for (RewardDialog.RewardListener listener : listeners) {
            // A Reward parsed from "{}" has no coin block; neither it nor null may open any
            // dialog.
            listener.onRewardReceived(new Gson().fromJson("{}", Reward.class));
            listener.onRewardReceived(null);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rowOpensTubeDetailWhoseButtonsClaimModesFourAndFive() throws Exception {
        HistoryFragment fragment = history();
        // Position 1 with id 8 matches the "Travel" row.
        fragment.historyView.performItemClick(null, 1, 8);
        // The started intent is only recorded here, so the detail activity is built from it by
        // hand.
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        TubeDetailPageActivity detail = Robolectric.buildActivity(TubeDetailPageActivity.class, intent).setup().get();
        assertEquals("Travel", text(detail.findViewById(R.id.tube_name)));

        // Modes 4 and 5 pay 420 and 520, shown with a plus sign in the coin dialog.
        String[] coins = {"+420", "+520"};
        int[] buttons = {R.id.tube_reward_four, R.id.tube_reward_five};
        for (int i = 0; i < 2; i++) {
            View button = detail.findViewById(buttons[i]);
            button.performClick();
            claim();
            CoinDialog coinDialog = (CoinDialog) ShadowDialog.getLatestDialog();
            assertEquals(coins[i], text(coinDialog.findViewById(R.id.coin_number)));
            // The coin animation's duration plus a 100 ms margin, after which the coin dialog is
            // closed and the used button is gone.
            idleFor(CoinAnim.DURATION + 100);
            assertFalse(coinDialog.isShowing());
            assertEquals(View.GONE, button.getVisibility());
        }
    }
}
