/*
 * A card that stacks four inflated children vertically: the header on top, the buttons pinned to
 * the bottom, an optional footer just above the buttons, and the content filling the space
 * between. onMeasure settles one width from a minimum dimension and the header and button widths,
 * then caps the total height at the available height. onLayout squeezes the content when that cap
 * was hit. onFinishInflate must find all four ids before the first measure pass.
 */
package com.opera.android.rateus.v1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.CardView;
import com.opera.mini.android.R;

public class RateDialogLayout extends CardView {
    private View headerView;
    private View contentView;
    private View footerView;
    private ViewGroup buttonsView;

    public RateDialogLayout(Context context) {
        super(context);
    }

    public RateDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RateDialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.header);
        contentView = findViewById(R.id.content);
        footerView = findViewById(R.id.footer);
        buttonsView = (ViewGroup) findViewById(R.id.buttons);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int layoutWidth = right - left - getPaddingLeft() - getPaddingRight();
        int layoutHeight = bottom - top - getPaddingTop() - getPaddingBottom();
        int skip;

        skip = getPaddingTop();
        headerView.layout(getPaddingLeft(), skip, getPaddingLeft() + layoutWidth, skip + headerView.getMeasuredHeight());
        skip += headerView.getMeasuredHeight();
        int contentTop = skip;

        // The buttons sit flush with the bottom padding. skip then moves up past the footer, and
        // its final value is the content's bottom. For example, with height 300, 16 px padding top
        // and bottom, header 60, buttons 48 and footer 40, the content spans 76 to 196, which is
        // 120 px even if it measured taller.
        skip = layoutHeight + getPaddingTop() - buttonsView.getMeasuredHeight();
        buttonsView.layout(getPaddingLeft(), skip, getPaddingLeft() + layoutWidth, skip + buttonsView.getMeasuredHeight());
        if (footerView.getVisibility() != View.GONE) {
            skip -= footerView.getMeasuredHeight();
            footerView.layout(getPaddingLeft(), skip, getPaddingLeft() + layoutWidth, skip + footerView.getMeasuredHeight());
        }

        contentView.layout(getPaddingLeft(), contentTop, getPaddingLeft() + layoutWidth, skip);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int payloadWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int payloadHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // This first pass uses the parent's specs only to learn the natural widths of the header
        // and the buttons.
        this.measureChild(this.headerView, widthMeasureSpec, heightMeasureSpec);
        this.measureChild(this.buttonsView, widthMeasureSpec, heightMeasureSpec);

        int dialogWidth = this.getContext().getResources().getDimensionPixelSize(R.dimen.rate_us_dialog_width);
        dialogWidth = Math.max(this.headerView.getMeasuredWidth(), dialogWidth);
        dialogWidth = Math.max(this.buttonsView.getMeasuredWidth(), dialogWidth);
        dialogWidth += getPaddingLeft() + getPaddingRight();
        // For example, with dimen 300, header 250, buttons 320 and 16 px padding on each side, the
        // width is 320 + 32 = 352, kept unless the parent offers less.
        dialogWidth = Math.min(payloadWidth, dialogWidth);
        // All children are then measured again at this exact width, so they share one width.
        int childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(dialogWidth, View.MeasureSpec.EXACTLY);

        this.measureChild(this.headerView, childWidthMeasureSpec, heightMeasureSpec);
        this.measureChild(this.contentView, childWidthMeasureSpec, heightMeasureSpec);
        this.measureChild(this.buttonsView, childWidthMeasureSpec, heightMeasureSpec);
        boolean footerShown = footerView.getVisibility() != View.GONE;
        if (footerShown) {
            this.measureChild(this.footerView, childWidthMeasureSpec, heightMeasureSpec);
        }

        int dialogHeight = getPaddingTop() + getPaddingBottom();
        dialogHeight += this.headerView.getMeasuredHeight();
        dialogHeight += this.buttonsView.getMeasuredHeight();
        dialogHeight += this.contentView.getMeasuredHeight();
        if (footerShown) {
            dialogHeight += this.footerView.getMeasuredHeight();
        }
        // The height is the padding plus every shown child, capped at the spec size. Any excess is
        // taken from the content in onLayout.
        dialogHeight = dialogHeight > payloadHeight? payloadHeight : dialogHeight;
        this.setMeasuredDimension(dialogWidth, dialogHeight);
    }
}
