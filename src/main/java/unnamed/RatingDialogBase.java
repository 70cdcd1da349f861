/*
 * Base dialog fragment for the rating and feedback dialogs. c(Bundle) builds a Dialog whose frame
 * layout sets rootView and container, hands the content area to onCreateContent, then may add a
 * header shadow and restart the footer animation. Subclasses override hasHeader, hasFooter and
 * isBlockingDismiss to shape the frame, and call setTitle and setAllTexts once it exists.
 * a(Activity) takes the activity's focusTracker, which a(Bundle) and r() then use to apply
 * soft-input modes.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.rateus.v2.RateDialogContainer;

public class RatingDialogBase extends OperaDialogFragment {
    /**
     * Holds the activity's focusTracker. It is null until a(Activity) runs, so a(Bundle) and r()
     * depend on that call coming first.
     */
    private SoftInputModeController eventBus;
    ViewGroup container;
    protected View rootView;

    protected boolean hasHeader() {
        return true;
    }

    protected boolean hasFooter() {
        return true;
    }

    protected boolean isBlockingDismiss() {
        return false;
    }

    protected final void setDefaultTitle() {
        setTitle(f().getString(2131296806));
    }
    
    @Override
    public final void a(Activity activity) {
        super.a(activity);
        // Any activity other than a BrowserActivity makes this cast throw ClassCastException.
        BrowserActivity browserActivity = (BrowserActivity) activity;
        eventBus = browserActivity.focusTracker;
    }
    
    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        eventBus.applyModeNow();
    }

    protected void onCreateContent(LayoutInflater inflater, FrameLayout container) {
    }
    
    protected final void setTitle(CharSequence title) {
        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText(title);
    }

    @Override
    public final Dialog c(Bundle savedInstanceState) {
        return new Dialog(f(), 2131624097) {
            @Override
            protected final void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(2130903356);
                rootView = findViewById(R.id.dialog_root);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // A click that reaches the root view cancels the dialog, unless a subclass
                        // blocks dismissal.
                        if (!isBlockingDismiss()) {
                            cancel();
                        }
                    }
                });
                container = (ViewGroup) findViewById(R.id.dialog_container);
                LayoutInflater inflater = LayoutInflater.from(getContext());
                FrameLayout contentHost = (FrameLayout) findViewById(R.id.content);
                // Subclass content is built after rootView and container are assigned, so
                // onCreateContent may call setTitle and setAllTexts.
                onCreateContent(inflater, contentHost);
                if (hasHeader()) {
                    final View shadow = findViewById(R.id.header_shadow);
                    View scrollView = findViewById(R.id.scroll_view);
                    Resources resources = h();
                    final int minTop =
                            -resources.getDimensionPixelSize(2131493258);
                    shadow.setVisibility(View.VISIBLE);
                    scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public final void onLayoutChange(
                                View v, int left, int top, int right, int bottom,
                                int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            // The shadow shows while the scroll view's top is above minTop. For
                            // example, with a dimension of 8 px, it hides once top reaches -8.
                            shadow.setVisibility(top > minTop ? View.VISIBLE : View.GONE);
                        }
                    });
                }
                if (hasFooter()) {
                    RateDialogContainer container =
                            (RateDialogContainer) findViewById(R.id.dialog_root);
                    container.animationStartTime = 0;
                    container.invalidate();
                }
            }
        };
    }

    protected final void setAllTexts(int text) {
        // Every child of container must be a TextView, or the cast throws.
        for (int i = 0, count = container.getChildCount(); i < count; i++) {
            TextView titleView = (TextView) container.getChildAt(i);
            titleView.setText(text);
        }
    }

    @Override
    public final void r() {
        // The default mode, RESIZE, is requested before super.r() runs.
        eventBus.applyModeDelayed(SoftInputMode.RESIZE);
        super.r();
    }
}
