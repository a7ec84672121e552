/*
 * Click handler that removes one view from a FrameLayout; both are fixed at construction, so which
 * view was clicked makes no difference.
 */
package app.ui.callback;

import android.view.View;
import android.widget.FrameLayout;

import com.app.singer.appt.ui.MainActivity;

public class RemoveViewClick implements View.OnClickListener {

    public final FrameLayout layout;
    public final View view;

    public RemoveViewClick(MainActivity activity, FrameLayout layout, View v) {
        this.layout = layout;
        this.view = v;
    }

    @Override
    public void onClick(View v) {
        layout.removeView(view);
    }

}
