/*
 * Listens to an animation that swaps fromView for toView inside a NewsCategoryLangView. A normal
 * end runs the callback and hides fromView. A cancel hides toView and resets translation and alpha
 * on both views. In both cases the owner's animatorSet is cleared.
 */
package com.opera.android.startpage.layout.toolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import unnamed.ResultCallback;

public final class SlideAnimatorListener extends AnimatorListenerAdapter {
    private boolean cancelled = false;
    final View fromView;
    final NewsCategoryLangView view;
    final ResultCallback callback;
    final View toView;

    public SlideAnimatorListener(NewsCategoryLangView view, ResultCallback resultCallback, View view2, View view3) {
        this.view = view;
        this.callback = resultCallback;
        this.fromView = view2;
        this.toView = view3;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android also calls onAnimationEnd after onAnimationCancel, so this flag stops a
        // cancelled swap from reporting a result or hiding the original view.
        if (!this.cancelled) {
            this.callback.onResult(null);
            this.fromView.setVisibility(8);
        }
        this.view.animatorSet = null;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
        this.toView.setVisibility(8);
        this.fromView.setTranslationY(0.0f);
        this.toView.setTranslationY(0.0f);
        this.fromView.setAlpha(1.0f);
        this.toView.setAlpha(1.0f);
    }
}
