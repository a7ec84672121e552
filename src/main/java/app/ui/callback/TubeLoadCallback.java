/*
 * Receives the result of loading the history fragment's tube list. An error shows the page's error
 * state and hides the history label and list. A success shows the content state, and the label and
 * list appear only when at least one entry came back, after the adapter has been given the data.
 */
package app.ui.callback;

import android.view.View;

import com.ethereals.lesson.courageous.R;
import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.request.KSTubeLoadListener;
import com.kwad.sdk.api.tube.request.KSTubeResult;

import java.util.List;

public class TubeLoadCallback implements KSTubeLoadListener {

    public final HistoryFragment fragment;

    public TubeLoadCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String msg) {
        fragment.pageState.getController().showError();
        fragment.getView().findViewById(R.id.history_label).setVisibility(View.GONE);
        fragment.historyView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(KSTubeResult result) {
        List<KSTubeChannelData> tubeList = result.tubeList;
        fragment.pageState.getController().showContent();
        // A null or empty list still counts as a success: the content state is shown, but the
        // history section stays hidden.
        if (tubeList != null && tubeList.size() > 0) {
            fragment.historyAdapter.setData(tubeList);
            fragment.getView().findViewById(R.id.history_label).setVisibility(View.VISIBLE);
            fragment.historyView.setVisibility(View.VISIBLE);
        } else {
            fragment.getView().findViewById(R.id.history_label).setVisibility(View.GONE);
            fragment.historyView.setVisibility(View.GONE);
        }
    }

}
