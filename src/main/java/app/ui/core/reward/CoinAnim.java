package app.ui.core.reward;

import android.view.View;

/**
 * 金币动画：金币从偏移处落回原位
 */
public final class CoinAnim {

    public static final long DURATION = 800L;

    public interface AnimListener {
        void onAnimFinished(int which);
    }

    /**
     * Moves coin from offset (x, y in pixels) back to its place; which is the coin view's id.
     */
    public static void start(final View coin, int[] offset, final AnimListener listener) {
        // The coin jumps to the offset first, so it always animates back from there to its layout
        // position over DURATION ms.
        coin.setTranslationX(offset[0]);
        coin.setTranslationY(offset[1]);
        // withEndAction does not run if the animation is cancelled, so the listener then never
        // fires.
        coin.animate().translationX(0F).translationY(0F).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // which is View.NO_ID when the coin view has no id.
                listener.onAnimFinished(coin.getId());
            }
        });
    }
}
