/*
 * A frame view that works as the news language button. A click posts a placeholder event, switches
 * the icon to its active drawable and opens a LanguagePickerDialog anchored to the clicked view,
 * using the languages and current selection held in languageState. The view registers itself as
 * the dialog callback. onLanguageSelected passes a changed choice to the news manager, and
 * onDismissed puts the icon back to idle. languageState must be assigned before the first click,
 * because showLanguageMenu reads it without a null check. createSlideAnimator separately builds a
 * translate-and-fade animator for any view.
 */
package com.opera.android.startpage.layout.toolbar;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.opera.android.custom_views.StylingImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppServices;
import unnamed.ColorUtils;
import unnamed.EventBus;
import unnamed.IoUtils;
import unnamed.KeyValue;
import unnamed.LanguageMenuShownEvent;
import unnamed.LanguagePickerCallback;
import unnamed.LanguagePickerDialog;
import unnamed.LanguageSwitchPopup;
import unnamed.NewsLangPlaceholder;
import unnamed.PrefsKey;
import unnamed.ResourceUtils;
import unnamed.ThemeUtils;
import unnamed.ThemeListener;
import unnamed.ClickListenerWrapper;

public class NewsCategoryLangView extends FrameLayout
        implements View.OnClickListener, ThemeListener, LanguagePickerCallback {

    private static final int ICON = 2131755029;
    private static final int LANGUAGES_ICON = 2131362980;
    private static final int LANGUAGES_ICON_ACTIVE = 2131362981;
    /**
     * Icon state: 0 is idle and 1 is while the language menu is open. Only applyState writes it.
     */
    private int state;
    public StylingImageView icon;
    public StylingImageView secondIcon;
    /**
     * SlideAnimatorListener sets this back to null when an animation it listens to ends.
     */
    public AnimatorSet animatorSet;
    public LanguageSwitchPopup languageState;

    public NewsCategoryLangView(Context context) {
        this(context, null);
    }

    public NewsCategoryLangView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NewsCategoryLangView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so icon is null until this runs, which is why
        // onThemeChanged checks it.
        this.icon = (StylingImageView) findViewById(2131886845);
        this.secondIcon = (StylingImageView) findViewById(2131886846);
        // Clicks anywhere on the frame, not only on the icon, reach onClick.
        setOnClickListener(ClickListenerWrapper.wrap((View.OnClickListener) this));
        // Starts idle and applies the theme tint now that the icon exists.
        applyState(0);
        onThemeChanged();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Mirrors selection onto the icon so its state-based tint follows the frame.
        this.icon.setSelected(selected);
    }

    private void setIcon(int i) {
        this.icon.setImageDrawable(ResourceUtils.getDrawable(getContext(), i));
    }

    private void applyState(int i) {
        this.state = i;
        // A value other than 0 or 1 is still recorded but leaves the current drawable unchanged.
        switch (i) {
            case 0:
                setIcon(LANGUAGES_ICON);
                return;
            case 1:
                setIcon(LANGUAGES_ICON_ACTIVE);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onThemeChanged() {
        if (this.icon != null) {
            // Two-colour state list built from the icon colour resource and the theme accent
            // colour.
            this.icon.setTintColors(ColorUtils.createStateList(ResourceUtils.getColor(getContext(), ICON),
                    ThemeUtils.getAccentColor()));
        }
    }

    @Override
    public void onClick(View view) {
        EventBus.post(new NewsLangPlaceholder());
        showLanguageMenu(view);
    }

    public final void showLanguageMenu(View view) {
        // The active icon stays until onDismissed resets it.
        applyState(1);
        LanguageSwitchPopup languageSwitchPopup = this.languageState;
        // If a language is already selected and the popup has a key, a NEWSFEED preference flag
        // for that key is set to true before the dialog opens.
        if (languageSwitchPopup.getSelected() != null) {
            String languageKey = languageSwitchPopup.languageKey;
            if (languageKey != null) {
                AppServices.getPreferences(PrefsKey.NEWSFEED).edit()
                        .putBoolean(LanguageSwitchPopup.prefKey(languageKey), true).apply();
            }
        }
        Context context = getContext();
        List languages = this.languageState.languages;
        // The dialog gets its own ArrayList copy rather than the popup's list.
        ArrayList list = new ArrayList<>(languages);
        KeyValue selected = this.languageState.getSelected();
        LanguagePickerDialog dialog = new LanguagePickerDialog(context, list, selected);
        dialog.setAnchorView(view);
        // The dialog reports back through onLanguageSelected and onDismissed on this view.
        dialog.callback = this;
        IoUtils.getPopupManager(getContext()).show(dialog);
        EventBus.post(new LanguageMenuShownEvent());
    }

    @Override
    public final void onLanguageSelected(KeyValue keyValue) {
        // Does nothing when no popup state or locale source is attached.
        if (this.languageState != null) {
            LanguageSwitchPopup languageSwitchPopup = this.languageState;
            if (languageSwitchPopup.localeSource != null) {
                languageSwitchPopup.shown = true;
                // Only a different choice reaches setLanguage. Picking the current language again
                // just marks the popup as shown.
                if (!languageSwitchPopup.localeSource.selected.equals(keyValue)) {
                    languageSwitchPopup.localeSource.selected = keyValue;
                    AppServices.getNewsManager().setLanguage(keyValue);
                }
            }
        }
    }

    @Override
    public final void onDismissed() {
        applyState(0);
    }

    /**
     * Animates translationY from i to i2 over 500 ms. Alpha is the share of the view's height
     * still in place. For a 100 px view at offset -40, alpha is (100 - 40) / 100 = 0.6, at offset
     * 0 it is 1, and beyond the full height the clamp holds it at 0. A view with zero height is
     * made fully transparent.
     */
    public final ValueAnimator createSlideAnimator(final View view, int i, int i2) {
        ValueAnimator ofInt = ValueAnimator.ofInt(i, i2);
        ofInt.setDuration(500);
        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                view.setTranslationY((float) intValue);
                float alpha;
                if (view.getHeight() != 0) {
                    alpha = ((float) (view.getHeight() - Math.abs(intValue))) / ((float) view.getHeight());
                } else {
                    alpha = 0.0f;
                }
                view.setAlpha(IoUtils.clamp(alpha, 0.0f, 1.0f));
            }
        });
        return ofInt;
    }
}
