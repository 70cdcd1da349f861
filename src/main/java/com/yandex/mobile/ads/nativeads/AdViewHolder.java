/*
 * Keeps a weak reference to an ad container view, plus a map from asset name to binder that a
 * ViewMapper builds once from that view. Asset lookups are answered by asset name through this
 * map. When no click listener factory is supplied, the default one is used.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.yandex.mobile.ads.nativeads.binder.AssetViewBinder;
import com.yandex.mobile.ads.nativeads.model.Asset;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * EN: <p/> Wraps a native ad view and the views mapped to its assets.
 * <p/>
 * RU: <p/> Обертка для представления объявления и представлений его ассетов
 */
public final class AdViewHolder<T extends View> {

    /**
     * Weak, so the holder does not keep the view alive; getView returns null once the view is
     * collected.
     */
    private final WeakReference<T> viewRef;

    private final ClickListenerFactory config;

    private Map<String, AssetViewBinder> viewMap;

    public AdViewHolder(T container, ViewMapper<T> viewMapper) {
        this(container, viewMapper, ClickListenerFactory.getDefault());
    }

    public AdViewHolder(T container,
                 ViewMapper<T> viewMapper,
                 ClickListenerFactory config) {
        viewRef = new WeakReference<T>(container);
        // The map is built once at construction, so later changes to the container's child views
        // are not reflected.
        viewMap = viewMapper.createViewMap(container);
        this.config = config;
    }

    public T getView() {
        return viewRef.get();
    }

    View findView(String name) {
        final AssetViewBinder assetBinding = viewMap.get(name);
        return assetBinding != null ? assetBinding.getView() : null;
    }

    AssetViewBinder findAssetBinding(Asset assetKey) {
        // A null asset and a name absent from the map both give null.
        return assetKey != null ? viewMap.get(assetKey.getName()) : null;
    }

    View findAssetView(Asset assetkey) {
        return assetkey != null ? findView(assetkey.getName()) : null;
    }
    ClickListenerFactory getConfig() {
        return config;
    }
}
