package app.ui.core.page.util;

import android.view.View;

/**
 * 页面状态：内容 / 错误
 */
public final class PageState {

    private final Controller controller;

    public PageState(View content, View error) {
        this.controller = new Controller(content, error);
    }

    public Controller getController() {
        return controller;
    }

    /**
     * After either call exactly one of the two views shows. GONE also frees the hidden view's
     * space.
     */
    public static final class Controller {
        private final View content;
        private final View error;

        Controller(View content, View error) {
            this.content = content;
            this.error = error;
        }

        public void showContent() {
            content.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
        }

        public void showError() {
            content.setVisibility(View.GONE);
            error.setVisibility(View.VISIBLE);
        }
    }
}
