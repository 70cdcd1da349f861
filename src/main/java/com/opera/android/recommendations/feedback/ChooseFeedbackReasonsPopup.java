/*
 * Shows a slide-in popup with a checkbox per feedback reason and reports the ids of the checked
 * ones. createPopup gives SlideInPopupWrapper the layout and a callback. The callback stores the
 * reasons and listener, then adds one tagged checkbox row per reason to reasonContainer, which
 * onFinishInflate looks up. On OK the rows are read back in order and the ids go to the listener;
 * either button then hides the popup.
 */
package com.opera.android.recommendations.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.R;
import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.SlideInPopupWrapper;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedbackReason;
import unnamed.FeedbackReasonsListener;
import unnamed.PopupHandle;
import unnamed.PopupInflatedCallback;
import unnamed.SlideInPopupView;

/**
 * Popup window with 'reasons-to-leave-feedback' checkboxes.
 */
public class ChooseFeedbackReasonsPopup extends SlideInPopupView implements View.OnClickListener {

    public static PopupHandle createPopup(final List<FeedbackReason> reasons, final FeedbackReasonsListener listener) {
        return SlideInPopupWrapper.create(R.layout.feedback_reasons_popup, new PopupInflatedCallback() {
            @Override
            public final void onInflated(SlideInPopupView view) {
                // The cast requires the layout's root to be this class.
                ChooseFeedbackReasonsPopup popup = (ChooseFeedbackReasonsPopup) view;
                popup.reasons = reasons;
                popup.listener = listener;

                LayoutInflater inflater = LayoutInflater.from(popup.getContext());
                for (FeedbackReason reason : popup.reasons) {
                    // Inflated with attachToRoot false and added below, so the row's root must
                    // itself be a CheckBox.
                    View row = inflater.inflate(R.layout.feedback_reason_checkbox, popup.reasonContainer, false);
                    // The tag lets onClick map a row back to its reason.
                    row.setTag(reason);

                    CheckBox box = (CheckBox) row;
                    box.setText(reason.title);

                    popup.reasonContainer.addView(row);
                }
            }
        });
    }

    /**
     * Package-private, filled by the callback in createPopup.
     */
    ViewGroup reasonContainer;
    FeedbackReasonsListener listener;
    List<FeedbackReason> reasons;

    public ChooseFeedbackReasonsPopup(Context context) {
        super(context);
    }

    public ChooseFeedbackReasonsPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooseFeedbackReasonsPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        reasonContainer = (ViewGroup) findViewById(R.id.reason_container);

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Cancel skips the listener and only hides.
        switch (view.getId()) {
            case R.id.btn_ok:
                List<String> ids = new ArrayList<>();
                int childCount = reasonContainer.getChildCount();
                // Every child is read as a CheckBox; ids follow row order, and an empty list is
                // still sent if nothing is checked.
                for (int i = 0; i < childCount; i++) {
                    CheckBox checkBox = (CheckBox) reasonContainer.getChildAt(i);
                    if (checkBox.isChecked()) {
                        FeedbackReason reason = (FeedbackReason) checkBox.getTag();
                        ids.add(reason.id);
                    }
                }
                listener.onReasonsChosen(ids);
                break;
        }
        hide();
    }
}
