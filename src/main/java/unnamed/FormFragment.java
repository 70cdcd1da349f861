/*
 * Feedback dialog that builds one row per FeedbackReason: titled reasons become checkable rows and
 * untitled ones become free-text fields. A shared FormCheckListener and FormTextWatcher keep the
 * submit button enabled only while some row has input. A submit click collects the checked reasons
 * and non-empty texts and passes them to the FormSubmitListener. Any other click, or a back press,
 * passes null instead. Each click path then dismisses the dialog.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.StylingEditText;

import java.util.ArrayList;
import java.util.List;

public final class FormFragment extends BaseViewFragment implements MarkerInterface {
    /**
     * Reasons to show; when null, the form has no rows.
     */
    private List<FeedbackReason> items;
    private FormSubmitListener listener;
    /**
     * Passed to setContentVisibility when the view is created.
     */
    private int mode;
    /**
     * Both listeners are created lazily and shared by every row.
     */
    private FormCheckListener checkListener;
    private FormTextWatcher textWatcher;

    /**
     * These are set in onCreateView and read by the listeners and by ScrollToFieldRunnable, so
     * they must not be used before the view exists.
     */
    ScrollView scrollView;
    ViewGroup container;
    View submitButton;

    public static FormFragment newInstance(List<FeedbackReason> items, FormSubmitListener listener, int mode) {
        FormFragment fragment = new FormFragment();
        fragment.items = items;
        fragment.listener = listener;
        fragment.mode = mode;
        return fragment;
    }

    public FormFragment() {
        animationHelper.refreshTracking();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The superclass supplies containerView, which the dialog layout is inflated into; the
        // superclass's view is what gets returned.
        View view = super.onCreateView(inflater, parent, savedInstanceState);
        inflater.inflate(R.layout.fragment_feedback_dialog, containerView);
        scrollView = (ScrollView) containerView.findViewById(R.id.feedback_scroll_view);
        container = (ViewGroup) containerView.findViewById(R.id.feedback_container);
        submitButton = containerView.findViewById(R.id.bottom_button_view);
        // Submit clicks are routed to this fragment's onClick.
        submitButton.setOnClickListener(this);
        setContentVisibility(mode);
        if (items != null) {
            for (FeedbackReason item : items) {
                if (TextUtils.isEmpty(item.title)) {
                    // Reasons without a title become a free text field
                    StylingEditText editText = (StylingEditText) inflater.inflate(R.layout.feedback_extra_text, container, false);
                    // The tag carries the reason so onClick can rebuild it with the typed text.
                    editText.setTag(item);
                    editText.setHint(item.extra);
                    // One watcher serves as the field's edit listener for focus and editor
                    // actions, and as its text watcher.
                    editText.listener = getTextWatcher();
                    editText.addTextChangedListener(getTextWatcher());
                    container.addView(editText);
                } else {
                    View checkView = inflater.inflate(R.layout.feedback_extra_reason, container, false);
                    checkView.setTag(item);
                    ((TextView) checkView.findViewById(R.id.category_text)).setText(item.title);
                    TextView hint = (TextView) checkView.findViewById(R.id.extra_text);
                    hint.setText(item.extra);
                    // The hint line is hidden when the reason has no extra text.
                    hint.setVisibility(!TextUtils.isEmpty(item.extra) ? View.VISIBLE : View.GONE);
                    CheckBox checkBox = (CheckBox) checkView.findViewById(R.id.feedback_checker);

                    if (checkListener == null) {
                        checkListener = new FormCheckListener(this);
                    }

                    checkBox.listener = checkListener;

                    // Tapping anywhere on the row clicks its checkbox.
                    checkView.setOnClickListener(new FormRowClickListener(this));

                    container.addView(checkView);
                }
            }
        }
        // Starts disabled because nothing is checked or typed yet.
        submitButton.setEnabled(false);
        return view;
    }

    private FormTextWatcher getTextWatcher() {
        if (textWatcher == null) {
            textWatcher = new FormTextWatcher(this, (byte) 0);
        }

        return textWatcher;
    }

    @Override
    public final void onClick(View view) {
        // Only bottom_button_view submits a list; clicks from any other view report null, as a
        // cancel.
        switch (view.getId()) {
            case R.id.bottom_button_view: {
                List<FeedbackReason> selectedItems = new ArrayList<>();
                int maxCount = container.getChildCount();

                for (int i = 0; i < maxCount; i++) {
                    View child = container.getChildAt(i);
                    View checkBox = child.findViewById(R.id.feedback_checker);

                    if (checkBox != null) {
                        if (((CheckBox) checkBox).isChecked()) {
                            selectedItems.add((FeedbackReason) child.getTag());
                        }
                    } else if (child instanceof EditText) {
                        String extra = ((EditText) child).getText().toString();

                        if (!TextUtils.isEmpty(extra)) {
                            FeedbackReason reason = (FeedbackReason) child.getTag();
                            // Builds a new reason from the tagged reason's id, the typed text and
                            // the tagged reason's extra.
                            selectedItems.add(new FeedbackReason(reason.id, extra, reason.extra));
                        }
                    }
                }

                submitItems(selectedItems);
                break;
            }
            default: {
                submitItems(null);
                break;
            }
        }

        // Reached from both branches, so the dialog always closes after a click.
        dismiss();
    }

    @Override
    public final void onBack(boolean cancelled) {
        super.onBack(cancelled);
        // A back press reports null, like a cancel.
        submitItems(null);
    }

    private void submitItems(List<FeedbackReason> items) {
        // With no listener, the result is dropped.
        if (listener != null) {
            listener.submit(items);
        }
    }
}
