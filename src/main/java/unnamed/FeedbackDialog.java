/*
 * Shows a feedback form inside the RatingDialogBase frame, without header or footer. The form has
 * a free-text field, a category label that opens a popup of every FeedbackCategory, and OK and
 * Cancel buttons. Picking a popup item stores the category and shows its title. OK hands the
 * listener a set of zero or one category plus the trimmed text, and Cancel reports a requested
 * close. E_ reports any other close with the cancelled flag, unless a button press has already
 * detached the listener.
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

public final class FeedbackDialog extends RatingDialogBase implements View.OnClickListener {
    private EditText feedbackInput;
    FeedbackCategory selectedCategory;
    TextView categoryLabel;
    FeedbackListener listener;
    /**
     * Only onCancel sets this, and E_ reads it to tell the listener whether the dialog was
     * cancelled.
     */
    private boolean cancelled;

    @Override
    public final void E_() {
        super.E_();
        // E_ notifies only while the listener is still attached. onClick clears it first, so a
        // button press is not reported a second time here.
        if (listener != null) {
            listener.onFeedbackClosed(cancelled);
        }
    }

    @Override
    protected final boolean hasHeader() {
        return false;
    }

    @Override
    protected final boolean hasFooter() {
        return false;
    }

    @Override
    protected final void onCreateContent(LayoutInflater inflater, FrameLayout container) {
        View contents = inflater.inflate(2130903357, container, true);
        feedbackInput = (EditText) contents.findViewById(R.id.feedback_input);
        categoryLabel = (TextView) contents.findViewById(R.id.category_label);
        categoryLabel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View unused) {
                TaggedPopupListener listener = new TaggedPopupListener() {
                    @Override
                    public final void onDismissed() { }
                    
                    @Override
                    public final boolean onTaggedItemClick(Object tag) {
                        selectedCategory = (FeedbackCategory) tag;
                        categoryLabel.setText(selectedCategory.titleRes);
                        return true;
                    }
                };
                PopupMenuBuilder popupBuilder = new PopupMenuBuilder(
                        FeedbackDialog.this.f(), listener, categoryLabel);
                // Adds every category in declaration order and marks the current choice, if there
                // is one, as selected.
                for (FeedbackCategory category : FeedbackCategory.values()) {
                    popupBuilder.addTaggedItem(category.titleRes, category);
                    if (category == selectedCategory) {
                        popupBuilder.selectAndScroll(category.titleRes);
                    }
                }
                // The popup is posted on the EventBus in a SourceWrapper rather than shown
                // directly.
                EventBus.post(new SourceWrapper(popupBuilder.getPopup()));
            }
        });
        // The buttons come from rootView, the dialog frame that is set up before onCreateContent
        // runs, not from the inflated contents.
        TextView okButton = (TextView) rootView.findViewById(R.id.ok_button);
        okButton.setVisibility(View.VISIBLE);
        okButton.setText(2131296805);
        okButton.setOnClickListener(DebouncedClickListener.wrap(this));
        TextView cancelButton = (TextView) rootView.findViewById(R.id.cancel_button);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(2131296355);
        cancelButton.setOnClickListener(DebouncedClickListener.wrap(this));
        setAllTexts(2131296807);
        setDefaultTitle();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        cancelled = true;
        super.onCancel(dialog);
    }

    @Override
    public final void onClick(View view) {
        FeedbackListener listener = this.listener;
        this.listener = null;
        dismiss();
        switch (view.getId()) {
            case R.id.ok_button:
                // With no category picked the set stays empty. The message has its surrounding
                // whitespace trimmed.
                Set<FeedbackCategory> categories = new HashSet<FeedbackCategory>();
                if (selectedCategory != null) {
                    categories.add(selectedCategory);
                }
                listener.onFeedbackSubmitted(categories, feedbackInput.getText().toString().trim());
                break;
            case R.id.cancel_button:
                listener.onFeedbackClosed(true);
        }
    }
}
