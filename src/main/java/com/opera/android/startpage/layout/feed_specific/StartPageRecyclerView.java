package com.opera.android.startpage.layout.feed_specific;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.BannerStateListener;
import unnamed.ImpressionTypeListener;
import unnamed.Impressionable;

/**
 * The list of a start page. The item decorations that register with impressionTypeListener all
 * get the list's item padding, now and whenever it changes.
 */
public class StartPageRecyclerView extends RecyclerView {
    private final Rect itemPadding = new Rect();
    private final Set<Impressionable> decorations = new LinkedHashSet<>();
    private final Set<BannerStateListener> bannerListeners = new LinkedHashSet<>();
    private float pullStartY;

    public final ImpressionTypeListener impressionTypeListener = new ImpressionTypeListener() {
        @Override
        public void onImpressionRegistered(Impressionable decoration) {
            decorations.add(decoration);
            decoration.setPadding(itemPadding.left, itemPadding.top, itemPadding.right, itemPadding.bottom);
        }

        @Override
        public void onImpressionUnregistered(Impressionable decoration) {
            decorations.remove(decoration);
        }
    };

    public StartPageRecyclerView(Context context) {
        super(context);
    }

    public StartPageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartPageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Told how far the list is pulled down past its top while dragged (negative pixels). */
    public void addBannerStateListener(BannerStateListener listener) {
        bannerListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pullStartY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !canScrollVertically(-1)) {
            int distance = (int) (pullStartY - event.getY());
            for (BannerStateListener listener : bannerListeners) {
                listener.onSwipe(distance);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setItemPadding(Rect padding) {
        itemPadding.set(padding);
        for (Impressionable decoration : decorations) {
            decoration.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
        invalidateItemDecorations();
    }

    /**
     * Scrolls the list so that the rows top..bottom of the item at position (offset below the
     * item's top) are all on screen, moving as little as possible. False when they do not fit.
     */
    public boolean scrollToChildRange(int position, int top, int bottom, LinearLayoutManager layoutManager, int offset) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bottom - top > height) {
            return false;
        }
        int visibleTop = getPaddingTop();
        int newTop = top < visibleTop ? visibleTop : bottom > visibleTop + height ? visibleTop + height - (bottom - top) : top;
        layoutManager.scrollToPositionWithOffset(position, newTop - offset - visibleTop);
        return true;
    }
}
