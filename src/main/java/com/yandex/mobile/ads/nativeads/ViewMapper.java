/*
 * Base for mappers that turn a view into a map from asset names to binders, keeping the
 * ImageProvider for subclasses' image binders.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.nativeads.binder.AssetViewBinder;

import java.util.Map;

public abstract class ViewMapper<T> {

    protected final ImageProvider config;

    protected ViewMapper(ImageProvider imageProvider) {
        config = imageProvider;
    }

    public abstract Map<String, AssetViewBinder> createViewMap(T view);
}
