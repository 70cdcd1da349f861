/*
 * A view group that stacks an optional header, a content panel and an optional bottom view for the
 * startup screens. onFinishInflate finds the children by id and reads the footer height.
 * updateVisibility shows the header only when the full-width layout applies and the side view only
 * on tablets, and it runs again on configuration changes. onMeasure divides the height among the
 * visible parts and stores topPadding and whether content fills its parent, and onLayout reuses
 * both. The side view is never measured or laid out here.
 */
package com.opera.android.startup.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.R;
import unnamed.DimensionUtils;
import unnamed.ViewAnimations;

public class StartupLayout extends ViewGroup {
    private boolean contentMatchesParent;
    private View contentView;
    private View headerView;
    /**
     * Spacing used in place of a hidden header or bottom view.
     */
    private int footerHeight;
    /**
     * Gap above the header, computed in onMeasure and reused in onLayout. The same gap is also
     * left below the header.
     */
    private int topPadding;
    private View bottomView;
    private View sideView;

    public StartupLayout(Context context) {
        super(context);
    }

    public StartupLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.headerView = findViewById(R.id.onboarding_wave);
        this.contentView = findViewById(R.id.upgrade_message_panel);
        this.sideView = findViewById(2131887112);
        this.bottomView = findViewById(2131887107);
        this.footerHeight = getResources().getDimensionPixelSize(2131558428);
        updateVisibility();
    }

    private void updateVisibility() {
        if (this.headerView != null) {
            this.headerView.setVisibility(
                    ViewAnimations.useFullWidthLayout(getResources()) ? 0 : 8);
        }
        if (this.sideView != null) {
            boolean isTablet = DimensionUtils.isTablet();
            View view = this.sideView;
            int i = !isTablet ? 8 : 0;
            view.setVisibility(i);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateVisibility();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int remainingHeight;
        // Visibility 8 is View.GONE.
        if (this.headerView == null || this.headerView.getVisibility() == 8) {
            remainingHeight = height - (this.footerHeight / 2);
        } else {
            // The header gets 30% of the height divided by 2.2, capped at 56 dp, with 60% of that
            // as padding above and below. For example, a height of 1000 px (where 56 dp exceeds
            // 136 px) gives a header of 136 and topPadding of 81, leaving 1000 - (136 + 162) =
            // 702.
            int headerHeight = (int) (((float) ((int) (((float) height) * 0.3f))) / 2.2f);
            headerHeight = (int) Math.min((float) headerHeight, DimensionUtils.dpToPx(56.0f));
            this.topPadding = (int) (((float) headerHeight) * 0.6f);
            measureChild(this.headerView, widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.AT_MOST));
            remainingHeight = height - ((headerHeight + (this.topPadding * 2)));
        }
        // Without a bottom view the whole footer height is subtracted. Otherwise the bottom view
        // may take up to the remaining height and the content gets what is left.
        if (this.bottomView == null || this.bottomView.getVisibility() == 8) {
            remainingHeight -= this.footerHeight;
        } else {
            measureChild(this.bottomView, widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(remainingHeight, MeasureSpec.AT_MOST));
            remainingHeight -= this.bottomView.getMeasuredHeight();
        }
        if (this.contentView != null) {
            // Saved for onLayout, which skips centring when the content fills its parent.
            this.contentMatchesParent =
                    this.contentView.getLayoutParams().height == LayoutParams.MATCH_PARENT;
            // Content is measured AT_MOST the remaining height, even when it asks for
            // MATCH_PARENT.
            measureChild(this.contentView, widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(remainingHeight, MeasureSpec.AT_MOST));
        }

        // Always takes the full size the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int bottomY;
        int contentY;
        int headerOffset;
        int height = getHeight();
        if (this.bottomView == null || this.bottomView.getVisibility() == 8) {
            // Without a bottom view, the content area ends half a footer above the bottom edge.
            bottomY = height - (this.footerHeight / 2);
        } else {
            int bottomHeight = this.bottomView.getMeasuredHeight();
            bottomY = height - bottomHeight;
            this.bottomView.layout(0, bottomY, getWidth(), height);
        }
        if (this.headerView == null || this.headerView.getVisibility() == 8) {
            contentY = this.footerHeight / 2;
            headerOffset = 0;
        } else {
            int headerWidth = this.headerView.getMeasuredWidth();
            int headerHeight = this.headerView.getMeasuredHeight();
            // The header is centred horizontally and placed topPadding below the top.
            int headerX = (getWidth() - headerWidth) / 2;
            this.headerView.layout(headerX, this.topPadding, headerX + headerWidth,
                    this.topPadding + headerHeight);
            contentY = (this.topPadding * 2) + headerHeight;
            headerOffset = this.topPadding;
        }
        if (this.contentView != null) {
            // Using the earlier numbers, with contentY 298, headerOffset 81, bottomY 900 and
            // content height 400, the result is 298 - 81 + (900 - 298 + 81 - 400) / 2 = 217 + 141
            // = 358.
            if (!this.contentMatchesParent) {
                // Center the content between the header's top padding and the bottom area.
                contentY = contentY - headerOffset + (((bottomY - contentY) + headerOffset) -
                        this.contentView.getMeasuredHeight()) / 2;
            }
            // Content always spans the full width.
            this.contentView.layout(0, contentY, getWidth(), contentY + this.contentView.getMeasuredHeight());
        }
    }
}
