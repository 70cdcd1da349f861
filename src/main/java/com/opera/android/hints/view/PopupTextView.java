/*
 * Sizes a popup text view to its content after each layout. It tells the listener when the text
 * wraps past five lines. For wrapped text it caps the maximum width at the widest line plus
 * horizontal padding. It also trims the right padding by that line's trailing whitespace, keeping
 * the untouched padding in originalPaddingRight so it can be restored.
 */
package com.opera.android.hints.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import com.opera.android.custom_views.StylingTextView;

import unnamed.PopupTextListener;

public class PopupTextView extends StylingTextView {
    /**
     * Optional; both callbacks are skipped while it is null.
     */
    public PopupTextListener listener;

    private boolean paddingAdjusted;
    private int originalPaddingRight;

    public PopupTextView(Context context) {
        this(context, null);
    }

    public PopupTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (getLineCount() > 5 && listener != null) {
            listener.onLineLimitExceeded();
        }

        // For multi-line text, find the line with the most characters and shrink the view
        // to that line's width when it is narrower than the current width.
        if (getLineCount() > 1) {
            Layout layout = getLayout();
            int lineCount = getLineCount();
            int lineEnd = layout.getLineEnd(0);
            int longestLineLength = lineEnd;
            int longestLineIndex = 0;
            int i = 1;
            while (i < lineCount) {
                int nextLineEnd = layout.getLineEnd(i);
                int lineLength = nextLineEnd - lineEnd;
                if (lineLength > longestLineLength) {
                    longestLineLength = lineLength;
                    longestLineIndex = i;
                } else {
                    lineLength = longestLineLength;
                }
                i++;
                longestLineLength = lineLength;
                lineEnd = nextLineEnd;
            }

            int textWidth = (int) Math.ceil(getLayout().getLineWidth(longestLineIndex)) + getPaddingLeft() + getPaddingRight();
            // Narrow the view only if the longest line fits in the current width.
            if (textWidth < getWidth()) {
                setMaxWidth(textWidth);

                float lineWidth = getLayout().getLineWidth(longestLineIndex);
                float lineRight = getLayout().getLineMax(longestLineIndex);
                // Layout's getLineWidth includes trailing whitespace and getLineMax excludes it,
                // so the difference is the width of the whitespace ending the longest line.
                int freeSpace = (int) (Math.ceil(lineWidth) - Math.ceil(lineRight));

                // Initializing unchanged padding.
                if (!paddingAdjusted) {
                    originalPaddingRight = getPaddingRight();
                }

                boolean needAdjust = freeSpace > 0;
                // Padding changes only when the adjusted state flips, so repeated layouts never
                // subtract twice: an original right padding of 12 with free space 4 becomes 8, and
                // a later zero free space restores 12.
                if (paddingAdjusted != needAdjust) {
                    paddingAdjusted = needAdjust;

                    // Reduce the right padding by the free space after the longest line.
                    int extraSpace = paddingAdjusted ? freeSpace : 0;
                    setPadding(getPaddingLeft(), getPaddingTop(), originalPaddingRight - extraSpace, getPaddingBottom());
                }

                if (listener != null) {
                    listener.onMaxWidthChanged();
                }
            }
        }
    }
}
