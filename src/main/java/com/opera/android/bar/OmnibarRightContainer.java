package com.opera.android.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ContainerState;
import unnamed.OmnibarAnimation;
import unnamed.R;

/**
 * The button at the end of the omnibar. It draws an icon or a word ("Go" for a typed address,
 * "Search" for typed words) and animates between them with a transition, which reports the new
 * width at its midpoint so that the omnibar can make room.
 */
public class OmnibarRightContainer extends View {

    /** Hears the width the container takes once a transition has passed its midpoint. */
    public interface Listener {
        void onAnimationMidpoint(int width);
    }

    public int state = ContainerState.NONE;
    public Drawable icon;
    public final Layout urlLayout;
    public final Layout textLayout;
    public Layout currentLayout;
    public OmnibarAnimation transition;
    public final int transitionDuration;
    public Listener listener;
    private final int minWidth;
    private final int padding;

    public OmnibarRightContainer(Context context) {
        this(context, null);
    }

    public OmnibarRightContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        this.minWidth = Math.round(48 * density);
        this.padding = Math.round(12 * density);
        this.transitionDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        this.urlLayout = wordLayout(context.getString(R.string.omnibar_go), paint);
        this.textLayout = wordLayout(context.getString(R.string.omnibar_search), new TextPaint(paint));
        setMinimumWidth(this.minWidth);
    }

    private static Layout wordLayout(String word, TextPaint paint) {
        int width = (int) Math.ceil(paint.measureText(word));
        return new StaticLayout(word, paint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
    }

    public static boolean isTextState(int state) {
        return state == ContainerState.URL_ENTRY || state == ContainerState.TEXT_ENTRY;
    }

    public static boolean isIconState(int state) {
        return state != ContainerState.NONE && !isTextState(state);
    }

    public static int getMinWidth(OmnibarRightContainer container) {
        return container.minWidth;
    }

    public static int getPadding(OmnibarRightContainer container) {
        return container.padding;
    }

    public static long getAnimationDuration(OmnibarRightContainer container) {
        return container.transitionDuration;
    }

    public static Listener getListener(OmnibarRightContainer container) {
        return container.listener;
    }

    /** The running transition has ended: the container draws its state again. */
    public static void onAnimationFinished(OmnibarRightContainer container) {
        container.transition = null;
        container.invalidate();
    }

    public void setIcon(Drawable icon) {
        if (this.icon != null) {
            this.icon.setCallback(null);
        }
        this.icon = icon;
        if (icon != null) {
            icon.setCallback(this);
        }
    }

    public void cancelTransition() {
        if (this.transition != null) {
            OmnibarAnimation running = this.transition;
            this.transition = null;
            running.cancel();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == this.icon || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.transition != null) {
            this.transition.draw(canvas);
        } else if (this.currentLayout != null) {
            int save = canvas.save();
            canvas.translate((getWidth() - this.currentLayout.getWidth()) / 2.0f, (getHeight() - this.currentLayout.getHeight()) / 2.0f);
            this.currentLayout.draw(canvas);
            canvas.restoreToCount(save);
        } else if (this.icon != null) {
            int width = this.icon.getIntrinsicWidth();
            int height = this.icon.getIntrinsicHeight();
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            this.icon.setBounds(left, top, left + width, top + height);
            this.icon.draw(canvas);
        }
    }

    /**
     * Case numbers of the container states, indexed by state - 1.
     */
    public static final class StateSwitchMap {
        public static final int[] a = new int[ContainerState.TEXT_ENTRY];

        static {
            a[ContainerState.NONE - 1] = 1;
            a[ContainerState.FOCUSED_EMPTY - 1] = 2;
            a[ContainerState.TEXT_SELECTED - 1] = 3;
            a[ContainerState.IDLE - 1] = 4;
            a[ContainerState.IDLE_ALTERNATE - 1] = 5;
            a[ContainerState.URL_ENTRY - 1] = 6;
            a[ContainerState.TEXT_ENTRY - 1] = 7;
        }

        private StateSwitchMap() {
        }
    }
}
