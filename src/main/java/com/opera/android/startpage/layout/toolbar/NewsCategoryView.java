/*
 * A text view for a news category whose text colour follows its selection: the theme tint when
 * selected, a colour state list resource otherwise. The colour is recomputed by every constructor,
 * by a real selection change and by a theme change.
 */
package com.opera.android.startpage.layout.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import com.opera.android.custom_views.StylingTextView;

import unnamed.ResourceUtils;
import unnamed.ThemeUtils;

public class NewsCategoryView extends StylingTextView {

    public NewsCategoryView(Context context) {
        super(context);
        updateTextColor();
    }

    public NewsCategoryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        updateTextColor();
    }

    public NewsCategoryView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        updateTextColor();
    }

    @Override
    public void setSelected(boolean newState) {
        // Repeated calls with an unchanged state skip the invalidation and the colour update.
        if (newState != isSelected()) {
            invalidate();
            super.setSelected(newState);
            updateTextColor();
        }
    }

    private void updateTextColor() {
        if (isSelected()) {
            setTextColor(ThemeUtils.getTint());
        } else {
            setTextColor(ResourceUtils.getColorStateList(getContext(), 2131755330));
        }
    }

    @Override
    public final void onThemeChanged() {
        // The base class restyles first, then the colour is reapplied so it picks up the new theme
        // values.
        super.onThemeChanged();
        updateTextColor();
    }
}
