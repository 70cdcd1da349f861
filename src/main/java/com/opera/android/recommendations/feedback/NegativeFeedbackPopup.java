package com.opera.android.recommendations.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseBottomSheet;
import unnamed.BaseFeedbackItem;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.SheetCallback;
import unnamed.SheetDescriptor;
import unnamed.FeedbackTag;

/**
 * The "not interested" bottom sheet of a feed article: one section per feedback item, each with
 * its reasons as check boxes and a button that sends the checked ones (a section without reasons
 * sends on one tap). Sending tells the section's listener and closes the sheet.
 */
public class NegativeFeedbackPopup extends BaseBottomSheet {
    public NegativeFeedbackPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The sheet to post in a SheetHolder. */
    public static SheetDescriptor create(final List<BaseFeedbackItem> items) {
        return new SheetDescriptor(R.layout.negative_feedback_popup, new SheetCallback() {
            @Override
            public void onDismissed() {
                // The sections hold nothing to release: a dismissed sheet sends no feedback.
            }

            @Override
            public void onShown(BaseBottomSheet sheet) {
                ((NegativeFeedbackPopup) sheet).setItems(items);
            }
        });
    }

    void setItems(List<BaseFeedbackItem> items) {
        LinearLayout sections = (LinearLayout) findViewById(R.id.feedback_sections);
        sections.removeAllViews();
        for (BaseFeedbackItem item : items) {
            addSection(sections, item);
        }
    }

    private void addSection(ViewGroup sections, final BaseFeedbackItem item) {
        Context context = getContext();
        TextView title = new TextView(context);
        title.setText(item.titleRes);
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.loadDrawable(context, item.iconNameRes), null, null, null);
        sections.addView(title);
        TextView description = new TextView(context);
        description.setText(item.descriptionRes);
        sections.addView(description);
        List<FeedbackTag> reasons = item.getReasons();
        final List<CheckBox> boxes = new ArrayList<>();
        if (reasons != null) {
            for (FeedbackTag reason : reasons) {
                CheckBox box = new CheckBox(context);
                box.setText(TextUtils.isEmpty(reason.text) ? reason.value : reason.text);
                box.setTag(reason);
                boxes.add(box);
                sections.addView(box);
            }
        }
        Button send = new Button(context);
        send.setText(item.getLabel());
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<FeedbackTag> checked = new ArrayList<>();
                for (CheckBox box : boxes) {
                    if (box.isChecked()) {
                        checked.add((FeedbackTag) box.getTag());
                    }
                }
                item.listener.onReasons(checked);
                hide();
            }
        });
        sections.addView(send);
    }

    @Override
    public void animateIn(Runnable onShown) {
        setAlpha(0f);
        animate().alpha(1f).withEndAction(onShown);
    }

    @Override
    public void animateOut(Runnable onHidden) {
        animate().alpha(0f).withEndAction(onHidden);
    }
}
