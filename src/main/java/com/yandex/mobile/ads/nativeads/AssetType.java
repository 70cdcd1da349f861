package com.yandex.mobile.ads.nativeads;

/**
 * Тип ассета: текст или изображение
 */
public enum AssetType {

    /**
     * Текстовый ассет
     */
    TEXT,

    /**
     * Ассет-изображение
     */
    IMAGE;
}
