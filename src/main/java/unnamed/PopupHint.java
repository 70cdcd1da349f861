/*
 * Base for hints drawn as a HintPopupView anchored to a view in an activity. The constructor
 * builds the popup, reads the display duration from resources and installs a touch listener that
 * dismisses on touches inside the content. Each show first registers a HintLayoutListener and any
 * extra subscriber, then hands off to BaseHint. As the text view's HintCallback, it closes on
 * dismissal and posts a relayout on request.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.opera.android.hints.view.PopupTextView;

public abstract class PopupHint extends BaseHint implements HintCallback
{
    private String text;
    public HintPopupView popupView;
    private final int duration;
    
    public PopupHint(final Activity activity) {
        this.popupView = new HintPopupView(activity);
        this.popupView.setContentLayout(2130903172);
        // The popup takes no clicks itself; touches reach the hint only through the touch
        // listener.
        this.popupView.setOnClickListener(null);
        this.popupView.setClickable(false);
        this.duration = activity.getResources().getInteger(2131558422);
        // Touches inside the popup content dismiss the hint
        this.setTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(final View view, final MotionEvent motionEvent) {
                final Rect rect = new Rect();
                PopupHint.this.popupView.getContentView().getHitRect(rect);
                boolean handled;
                // The content hit rect is in its parent's coordinates. A touch inside marks
                // touchedInside, dismisses and consumes the event, while one outside returns false
                // and is left to other handlers.
                if (rect.contains((int)motionEvent.getX(), (int)motionEvent.getY())) {
                    PopupHint.this.touchedInside = true;
                    PopupHint.this.dismiss();
                    handled = true;
                }
                else {
                    handled = false;
                }
                return handled;
            }
        });
        ((PopupTextView)this.popupView.findViewById(2131755484)).callback = this;
    }
    
    @Override
    public void show(final Activity activity) {
        // Subscribers are registered on every show, before BaseHint shows the view.
        this.registerSubscriber(new HintLayoutListener(this));
        final Object subscriber = this.getExtraSubscriber();
        if (subscriber != null) {
            this.registerSubscriber(subscriber);
        }
        super.show(activity);
    }
    
    public final void setAnchor(final HintAnchor hintAnchor) {
        this.popupView.setAnchor(new AnchorBoundsProvider(this, hintAnchor));
    }
    
    public final void setText2(final CharSequence text) {
        ((PopupTextView)this.popupView.findViewById(2131755484)).setText(text);
    }
    
    public final void setExtraTopPadding(final boolean padded) {
        final View textView = (PopupTextView)this.popupView.findViewById(2131755484);
        int dimensionPixelSize = 0;
        // Top padding is either the dimension or 0; left, right and bottom stay as they are.
        if (padded) {
            dimensionPixelSize = textView.getContext().getResources().getDimensionPixelSize(2131493046);
        }
        textView.setPadding(textView.getPaddingLeft(), dimensionPixelSize, textView.getPaddingRight(), textView.getPaddingBottom());
    }
    
    @Override
    public final void release() {
        super.release();
        this.popupView.clearAnchor();
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
    }
    
    /**
     * Does nothing here; subclasses override it to react to the app_layout setting change.
     */
    @Override
    protected void onAppLayoutChanged() {
    }
    
    @Override
    protected final View getView() {
        return (View)this.popupView;
    }
    
    @Override
    protected final int getDisplayDuration() {
        return this.duration;
    }
    
    @Override
    protected final boolean prepareContent() {
        if (this.text != null) {
            this.setText2(this.text);
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    PopupHint.this.popupView.getContentView().requestLayout();
                }
            });
        }
        return false;
    }
    
    @Override
    public final void onHintDismissed() {
        this.close();
    }
    
    @Override
    public final void onHintLayoutRequested() {
        // Deferred through MainThread.post instead of run inline.
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                PopupHint.this.popupView.getContentView().requestLayout();
            }
        });
    }
    
    protected final void showAbove() {
        this.popupView.preferredPosition = AnchorSide.ABOVE;
    }
}
