/*
 * Base class for one animated change between two fragments; subclasses animate in onTransitionIn
 * and can end through runAfterAnimation. Starting it blocks touches on the window and hides the
 * old view's vertical scroll bar. Finishing restores both, calls onTransitionOut only when
 * finished at end time, and runs the stored callback.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;

/**
 * A transition does nothing until startTransition runs. Its end callback runs at most once.
 */
public abstract class FragmentTransition
{
    protected Fragment fromFragment;
    protected Fragment toFragment;
    private boolean overlayShown;
    private View overlayView;
    private Runnable onFinished;

    public final void begin(Fragment from, Fragment to, Runnable onFinished)
    {
        fromFragment = from;
        toFragment = to;
        this.onFinished = onFinished;
    }

    protected abstract void onTransitionIn();

    protected abstract void onTransitionOut();

    protected final void runAfterAnimation(ViewPropertyAnimator animator)
    {
        animator.withEndAction(new FinishTransitionTask(this));
    }

    /**
     * Toggles FLAG_NOT_TOUCHABLE on the window of the from fragment's activity, so the window
     * ignores touches while the flag is set; fromFragment must still be attached.
     */
    private void setFullscreenFlag(boolean fullscreen)
    {
        Window window = fromFragment.getActivity().getWindow();
        if (fullscreen)
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        else
        {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public void cancel()
    {
        finish(false);
    }

    final void finish(boolean atEndTime)
    {
        if (onFinished != null)
        {
            if (overlayShown)
            {
                if (overlayView != null)
                {
                    overlayView.setVerticalScrollBarEnabled(true);
                }
                setFullscreenFlag(false);
                // cancel passes false, so an animation that ends on its own skips onTransitionOut;
                // FragmentStack passes true when it forces an early finish.
                if (atEndTime)
                {
                    onTransitionOut();
                }
            }
            onFinished.run();
            onFinished = null;
        }
    }

    final void startTransition()
    {
        overlayShown = true;
        // Keeps the view that disableScrollBars returns, so finish can turn its vertical scroll
        // bar back on.
        overlayView = ViewUtils2.disableScrollBars(fromFragment.getView());
        setFullscreenFlag(true);
        onTransitionIn();
    }
}
