package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Base of the hints that show a speech bubble (HintBubble) in their own window over the activity.
 * The bubble's view is the hint's view; the listener from createListener is registered while the
 * hint shows.
 */
abstract class BubbleHint extends HintOverlay {
    protected final Activity activity;
    protected View view;
    private HintBubble bubble;

    BubbleHint(Activity activity) {
        this.activity = activity;
    }

    protected final void setBubble(HintBubble bubble) {
        this.bubble = bubble;
    }

    protected final void setupLayout() {
        view = bubble.view;
    }

    protected final void setupViews() {
        setupLayout();
    }

    protected final void setupPhoneLayout() {
        setupLayout();
    }

    protected Object createListener() {
        return createSubscriber();
    }

    public final void setTitle(CharSequence title) {
        bubble.setText(title);
    }

    public final void setText(CharSequence text) {
        bubble.setText(text);
    }

    /** Called once the hint's window is attached. */
    protected void onAttached() {
    }

    @Override
    public void show(Activity activity) {
        if (!isShowing()) {
            Object listener = createListener();
            if (listener != null) {
                addSubscriber(listener);
            }
            super.show(activity);
            if (isShowing()) {
                onAttached();
            }
        }
    }

    @Override
    protected View createView() {
        return view;
    }

    @Override
    protected int getDuration() {
        return 300;
    }
}
