/*
 * Shows a feedback form inside the rate dialog frame, with a category picker, a free-text comment,
 * and send and cancel buttons. Picking a category opens a popup whose selection is stored in
 * selectedCategory and shown in categoryView. A button click detaches the FeedbackFragmentListener
 * and then hands it the result. A back press or outside touch marks cancelled instead, and
 * onDestroyView reports the dismissal to the still-attached listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public final class FeedbackDialogFragment extends RateDialogBase implements View.OnClickListener {
    private EditText commentInput;
    TextView categoryView;
    FeedbackFragmentListener listener;

    FeedbackCategory selectedCategory;
    private boolean cancelled;

    @Override
    protected final void onCreateContent(LayoutInflater inflater, FrameLayout contentContainer) {
        // Inflated straight into contentContainer with attach set to true, so the form's views are
        // looked up through the returned root.
        View content = inflater.inflate(2130968951, contentContainer, true);
        commentInput = content.findViewById(2131887049);
        (categoryView = content.findViewById(2131887048)).setOnClickListener(new ClickListenerWrapper() {
            @Override
            public final void onClicked(View view) {
                SelectablePopup popup = new SelectablePopup(FeedbackDialogFragment.this.getContext(), new TagPopupListener() {
                    @Override
                    public final void onDismiss() {
                    }

                    @Override
                    public final boolean onTagSelected(Object tag) {
                        // The tag is a FeedbackCategory because only categories are added as tags
                        // in the loop below.
                        FeedbackDialogFragment.this.selectedCategory = (FeedbackCategory) tag;
                        FeedbackDialogFragment.this.categoryView.setText(FeedbackDialogFragment.this.selectedCategory.titleRes);
                        return true;
                    }
                }, FeedbackDialogFragment.this.categoryView);

                for (FeedbackCategory category : FeedbackCategory.values()) {
                    popup.addTaggedItem(category.titleRes, category);
                    // The category already chosen is also passed to addScrollableItem; before any
                    // choice, no item is.
                    if (category == FeedbackDialogFragment.this.selectedCategory) {
                        popup.addScrollableItem(category.titleRes);
                    }
                }
                popup.show();
            }
        });

        // The send and cancel buttons belong to the shared dialog frame, so they are found in the
        // contentView bound by RateDialogBase, not in the inflated form.
        TextView sendButton = this.contentView.findViewById(2131886411);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText(2131362424);
        sendButton.setOnClickListener(ClickListenerWrapper.wrap(this));

        TextView cancelButton = this.contentView.findViewById(2131886997);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(R.string.cancel_button);
        cancelButton.setOnClickListener(ClickListenerWrapper.wrap(this));

        // Both calls need the views that RateDialogBase binds before it calls onCreateContent.
        this.setAllText(2131362426);
        this.setDefaultText();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Marks a back press or outside touch, so the later onDestroyView report says the user
        // cancelled.
        this.cancelled = true;
        super.onCancel(dialog);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The listener is still set only when no button was clicked, so this path reports cancels
        // and other dismissals.
        if (this.listener != null) {
            this.listener.onDismissed(this.cancelled);
        }
    }

    @Override
    protected final boolean showsTopView() {
        return false;
    }

    @Override
    protected final boolean animatesBackground() {
        return false;
    }

    @Override
    public final void onClick(View view) {
        // The listener is detached before dismissing so that onDestroyView, which the dismissal
        // triggers, does not report a second time.
        FeedbackFragmentListener listener = this.listener;
        this.listener = null;
        this.dismiss();

        switch (view.getId()) {
            case 2131886411: {
                // The set holds zero or one category, and is empty when the user never picked one.
                Set<FeedbackCategory> categories = new HashSet<>();
                if (this.selectedCategory != null) {
                    categories.add(this.selectedCategory);
                }
                // The comment is trimmed, so input made only of whitespace arrives as an empty
                // string.
                listener.onFeedback(categories, this.commentInput.getText().toString().trim());
                break;
            }
            case 2131886997:
                // The cancel button counts as a user cancel, the same as a back press.
                listener.onDismissed(true);
        }
    }
}
