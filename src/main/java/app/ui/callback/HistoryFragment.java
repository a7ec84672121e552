package app.ui.callback;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.singer.appt.ui.TubeDetailPageActivity;
import com.ethereals.lesson.courageous.R;
import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeHistory;

import java.util.ArrayList;
import java.util.List;

import app.ui.core.page.dialog.MainRewardDialog;
import app.ui.core.page.util.PageState;
import app.ui.core.reward.RewardDialog;

/**
 * 观看历史页面
 */
public class HistoryFragment extends Fragment {

    /**
     * PageState switches between the history_content and history_error views. It is built in
     * onViewCreated, so it is null before then.
     */
    public PageState pageState;
    public ListView historyView;
    public HistoryAdapter historyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views must exist in fragment_history, or the controller holds nulls.
        pageState = new PageState(view.findViewById(R.id.history_content), view.findViewById(R.id.history_error));
        historyAdapter = new HistoryAdapter();
        historyView = view.findViewById(R.id.history_list);
        historyView.setAdapter(historyAdapter);
        // The item is read at tap time, so after setData the name always matches the row now at
        // that position.
        historyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                Intent intent = new Intent(getActivity(), TubeDetailPageActivity.class);
                intent.putExtra(TubeDetailPageActivity.EXTRA_NAME, historyAdapter.getItem(position).getName());
                startActivity(intent);
            }
        });
        // Each tap builds a new dialog in mode 3, which it sends as reward?mode=3.
        view.findViewById(R.id.history_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardDialog dialog = new MainRewardDialog(getActivity());
                dialog.rewardListener = new RewardPopupCallback(HistoryFragment.this);
                dialog.mode = 3;
                dialog.show();
            }
        });
        // Loading starts last, so pageState and historyAdapter are already set when this fragment
        // is handed to the callback.
        KSTubeHistory.loadHistory(new TubeLoadCallback(this));
    }

    /**
     * Keeps its own list, so later changes to the list passed to setData do not show until setData
     * runs again.
     */
    public static class HistoryAdapter extends BaseAdapter {

        private final List<KSTubeChannelData> data = new ArrayList<>();

        /**
         * A null channels list throws from addAll; pass an empty list to clear the rows.
         */
        public void setData(List<KSTubeChannelData> channels) {
            data.clear();
            data.addAll(channels);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public KSTubeChannelData getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the channel rather than the position, so a row keeps its id when the
            // list order changes.
            return data.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is assumed to be the TextView root of simple_list_item_1.
            TextView row = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
            row.setText(data.get(position).getName());
            return row;
        }
    }
}
