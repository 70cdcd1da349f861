package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.BitmapCallback;
import unnamed.BitmapDrawableFactory;
import unnamed.ImageLoadListener;
import unnamed.ImageQueue;
import unnamed.LoadTicket;
import unnamed.ShowHideListener;
import unnamed.Transform;

/**
 * ImageView that loads its image from a URL through ImageQueue. A new load or a clear drops the
 * pending one, so a late bitmap never lands on a view that shows something else.
 */
public class AsyncImageView extends ImageView {
    public ImageLoadListener loadListener;
    /** When set, makes the drawable of each loaded bitmap (ad images: BitmapTransformer). */
    public BitmapDrawableFactory drawableFactory;
    public ShowHideListener showHideListener;
    private LoadTicket ticket;
    private String url;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads at the view's current size; 0 (not laid out yet) loads the image at its own size.
     */
    public void load(String url) {
        load(url, 0);
    }

    public void load(String url, int flags) {
        loadResized(url, getWidth(), getHeight(), flags, null);
    }

    public void loadImage(String url) {
        load(url, 0);
    }

    public void loadImage(String url, int flags) {
        load(url, flags);
    }

    public void setImageUrl(String url) {
        load(url, 0);
    }

    public void setUrl(String url) {
        load(url, 0);
    }

    public void loadResizedImage(String url, int width, int height) {
        loadResized(url, width, height, 0, null);
    }

    /**
     * transform, when given, is applied to the decoded bitmap.
     */
    protected final void loadResized(String url, int width, int height, int flags, Transform transform) {
        if (TextUtils.equals(url, this.url) && getDrawable() != null) {
            return;
        }
        clearImage();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.url = url;
        if (loadListener != null) {
            loadListener.onLoadStarted();
        }
        ticket = ImageQueue.load(getContext(), url, width, height, flags, transform, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap, boolean fromCache) {
                ticket = null;
                if (bitmap == null) {
                    if (showHideListener != null) {
                        showHideListener.onHide();
                    }
                    return;
                }
                if (drawableFactory != null) {
                    setImageDrawable(drawableFactory.toDrawable(getContext(), bitmap));
                } else {
                    setImageBitmap(bitmap);
                }
                if (loadListener != null) {
                    loadListener.onImageLoaded();
                }
                if (showHideListener != null) {
                    showHideListener.onShow();
                }
            }
        });
    }

    /**
     * Cancels a pending load and empties the view.
     */
    public void clearImage() {
        if (ticket != null) {
            ImageQueue.cancelRequest(ticket);
            ticket = null;
        }
        url = null;
        setImageDrawable(null);
    }

    public void clear() {
        clearImage();
    }
}
