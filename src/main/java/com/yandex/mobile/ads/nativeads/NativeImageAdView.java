/*
 * Ad view for NativeImageAdImpl whose only extra state is an ImageView, supplied through
 * setImageView and read back by code in the same package.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NativeImageAdView extends NativeAdBaseView<NativeImageAdImpl> {

    private ImageView imageView;

    public NativeImageAdView(Context context) {
        super(context);
    }

    public NativeImageAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeImageAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Returns null until setImageView has been called.
     */
    final ImageView getImageView() {
        return imageView;
    }
}
