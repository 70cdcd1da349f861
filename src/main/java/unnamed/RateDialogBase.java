/*
 * Base for the rating dialogs: it builds a Dialog from one shared layout and lets subclasses fill
 * it through hook methods. The dialog's onCreate binds contentView and contentContainer first and
 * only then calls onCreateContent, so subclasses can use setAllText, setMessage and contentView
 * there. showsTopView and animatesBackground switch optional parts on, and consumeContentClick
 * decides whether a background tap cancels. The host's soft input controller is fetched in
 * onAttach, reset in onCreate and set back to resize in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.rateus.v2.RateDialogContainer;

public class RateDialogBase extends BaseDialogFragment {
    /**
     * The texts container, whose children setAllText expects to be TextViews.
     */
    ViewGroup contentContainer;
    /**
     * The dialog background view, bound in the dialog's onCreate and null before that.
     */
    protected View contentView;
    private SoftInputController lifecycle;

    public RateDialogBase() {
    }

    @Override
    public final Dialog createDialog(Bundle savedInstanceState) {
        return new Dialog(this.getContext(), R.style.OperaDialog) {
            @Override
            protected final void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                this.setContentView(R.layout.rate_dialog);

                RateDialogBase.this.contentView = this.findViewById(R.id.rate_dialog_background);
                // A background tap cancels the dialog unless the subclass consumes it, and cancel
                // reaches the fragment's onCancel, where subclasses record it.
                RateDialogBase.this.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (!RateDialogBase.this.consumeContentClick()) {
                            cancel();
                        }
                    }
                });

                RateDialogBase.this.contentContainer = (ViewGroup) this.findViewById(R.id.rate_dialog_texts);
                LayoutInflater inflater = LayoutInflater.from(this.getContext());
                FrameLayout contentContainer = this.findViewById(R.id.rate_dialog_content);
                // Runs only after both fields above are bound, which subclasses rely on when they
                // call setAllText and setMessage.
                RateDialogBase.this.onCreateContent(inflater, contentContainer);

                if (RateDialogBase.this.showsTopView()) {
                    View contentView = this.findViewById(R.id.rate_dialog_top);
                    View container = this.findViewById(R.id.rate_dialog_card);
                    // The offset is the negated dimension: with 48 px it is -48, so a card top of
                    // -10 keeps the top view visible and a top of -60 hides it.
                    int offset = -RateDialogBase.this.getResources().getDimensionPixelSize(2131558819);

                    // Shown at once, after which the layout listener toggles it on each relayout
                    // of the card.
                    contentView.setVisibility(View.VISIBLE);
                    // Hide the top view once the layout has moved above the offset
                    container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            contentView.setVisibility(top > offset ? View.VISIBLE : View.GONE);
                        }
                    });
                }

                if (RateDialogBase.this.animatesBackground()) {
                    // This is the same background view as contentView, taken as a
                    // RateDialogContainer; its startTime is reset to 0 and a redraw is requested.
                    RateDialogContainer container2 = this.findViewById(R.id.rate_dialog_background);
                    container2.startTime = 0L;
                    container2.invalidate();
                }

            }
        };
    }

    /**
     * Hook for subclasses to inflate their content into the given frame; the default does nothing.
     */
    protected void onCreateContent(LayoutInflater inflater, FrameLayout contentContainer) {
    }

    protected final void setAllText(int resId) {
        // Each child is cast to TextView, so any other child type throws ClassCastException.
        int count = this.contentContainer.getChildCount();

        for (int i = 0; i < count; ++i) {
            ((TextView) this.contentContainer.getChildAt(i)).setText(resId);
        }

    }

    protected final void setDefaultText() {
        // Same as setMessage with the default string resource.
        String title = this.getContext().getString(2131362425);
        this.setMessage(title);
    }

    protected final void setMessage(CharSequence message) {
        TextView text = this.contentView.findViewById(R.id.rate_dialog_message);
        text.setText(message);
    }

    protected boolean showsTopView() {
        return true;
    }

    protected boolean animatesBackground() {
        return true;
    }

    /** Returns true when the click on the content was handled and the dialog must stay open. */
    protected boolean consumeContentClick() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BrowserActivity; any other activity fails this cast.
        this.lifecycle = ((BrowserActivity) activity).softInputController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the controller from onAttach, which the fragment lifecycle always runs first.
        this.lifecycle.restoreDefault();
    }

    @Override
    public void onDestroy() {
        // The soft input mode returns to RESIZE, the default, when the dialog is destroyed.
        this.lifecycle.setModeDelayed(SoftInputMode.RESIZE);
        super.onDestroy();
    }
}
