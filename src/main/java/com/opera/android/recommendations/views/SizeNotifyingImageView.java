package com.opera.android.recommendations.views;

import android.content.Context;
import android.util.AttributeSet;

import com.opera.android.custom_views.AsyncImageView;

import unnamed.ImageSizeListener;
import unnamed.ScrollPriority;

/**
 * AsyncImageView that tells its size listener each time it gets a non-empty size, so that an image
 * can be requested at exactly that size.
 */
public class SizeNotifyingImageView extends AsyncImageView {
    public ImageSizeListener sizeListener;
    private ScrollPriority loadPriority;

    public SizeNotifyingImageView(Context context) {
        super(context);
    }

    public SizeNotifyingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeNotifyingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSizeListener(ImageSizeListener listener) {
        sizeListener = listener;
    }

    public void addSizeListener(ImageSizeListener listener) {
        setSizeListener(listener);
    }

    /**
     * Loads after this go through the holder's scroll priority.
     */
    public void setLoadPriority(ScrollPriority priority) {
        loadPriority = priority;
    }

    public void loadImage(String url, int width, int height, int flags) {
        loadResized(url, width, height, flags, loadPriority);
    }

    public void loadSized(String url, int width, int height, int flags) {
        loadImage(url, width, height, flags);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width > 0 && height > 0 && sizeListener != null) {
            sizeListener.onSizeChanged(width, height);
        }
    }
}
