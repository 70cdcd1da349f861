/*
 * Holds a lazily created singleton whose enabled flag starts true; nothing shown here changes it.
 */
package com.yandex.mobile.ads.nativeads;

public final class AdSettings {

    private volatile static AdSettings instance;

    private final static Object lock = new Object();

    public static AdSettings getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // Rechecked under the lock so two threads racing past the first check cannot both
                // construct an instance.
                if (instance == null) {
                    instance = new AdSettings();
                }
            }
        }
        return instance;
    }


    private AdSettings() { }

    /**
     * Returns the enabled flag.
     */
    public boolean isEnabled() {
        return enabled;
    }

    private boolean enabled = true;
}
