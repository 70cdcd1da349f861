package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.opera.android.LoadingView;

/**
 * Loading screen of LoadingStrategy.FACEBOOK: while a Facebook page loads, the loading view shows
 * a Facebook panel, which fades out when the page is shown.
 */
final class FacebookLoadingHandler implements LoadingHandler {
    private LoadingView loadingView;
    private TextView panel;
    private ObjectAnimator fadeAnimator;

    @Override
    public void bind(LoadingView view) {
        // Built once; later binds reuse the panel.
        if (panel == null) {
            panel = new TextView(view.getContext());
            panel.setGravity(Gravity.CENTER);
            panel.setText(R.string.loading_facebook);
            panel.setTextColor(ResourceUtils.getColor(view.getContext(), R.color.loading_facebook_text));
            panel.setBackgroundColor(ResourceUtils.getColor(view.getContext(), R.color.loading_facebook_background));
        }
        loadingView = view;
        view.addView(panel, new LoadingView.LayoutParams(-1, -1));
    }

    @Override
    public void showUrl(String url, String failingUrl, NavigationSource navigationSource) {
        // Every Facebook page shows the same panel, so the URL changes nothing.
    }

    @Override
    public void setShown(boolean shown) {
        // Shows the panel whatever shown is, as the other handlers do (LoadingView.show passes
        // fadeIn); hiding goes through setShownAnimated.
        cancelFade();
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setAlpha(1f);
        EventBus.post(new LoadingVisibilityEvent(true, (byte) 0));
    }

    @Override
    public void setShownAnimated(boolean animated, boolean finished) {
        // Always hides, as LoadingView.hide(animated, finished) asks: fading when animated.
        cancelFade();
        if (animated) {
            fadeAnimator = ObjectAnimator.ofFloat(loadingView, "alpha", 1f, 0f);
            fadeAnimator.setDuration(200);
            final LoadingView fadingView = loadingView;
            fadeAnimator.addListener(new AnimatorListenerAdapter() {
                private boolean canceled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    canceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!canceled) {
                        fadingView.setVisibility(View.INVISIBLE);
                    }
                }
            });
            fadeAnimator.start();
            EventBus.post(new LoadingVisibilityEvent(false, (byte) 0));
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            EventBus.post(new LoadingVisibilityEvent(false, (byte) 0));
        }
    }

    @Override
    public boolean isShown() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hide() {
        cancelFade();
        loadingView.setAlpha(1f);
        loadingView.removeView(panel);
        loadingView = null;
    }

    private void cancelFade() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
    }
}
