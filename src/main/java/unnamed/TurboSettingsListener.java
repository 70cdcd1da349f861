package unnamed;

import com.opera.android.turbo.TurboProxy;

public final class TurboSettingsListener {
    final TurboProxy proxy;

    private TurboSettingsListener(TurboProxy proxy) {
        this.proxy = proxy;
    }

    public TurboSettingsListener(TurboProxy proxy, byte marker) {
        this(proxy);
    }


    /**
     * Keys not listed are ignored. A null key throws NullPointerException in the string switch.
     */
    @Subscribe
    public final void onSettingChanged(KeyValuePair3 event) {
        switch (event.key) {
            // All three privacy keys share a single update call.
            case "obml_ad_blocking":
            case "personalized_ads":
            case "ga_usage_statistics":
                TurboProxy.updatePrivacySettings(this.proxy);
                return;
            case "https_compression":
                TurboProxy.updateHttpsCompression(this.proxy);
                return;
            case "image_mode_turbo":
                TurboProxy.updateImageMode(this.proxy);
                return;
            case "accept_cookies":
                TurboProxy.updateCookiePolicy(this.proxy);
                return;
            case "install_referrer":
                TurboProxy.updateInstallReferrer(this.proxy);
                return;
        }
    }


    @Subscribe
    public final void onClearData(SessionResetEvent event) {
        // Cookies are cleared before the cache, in separate commands.
        TurboProxy.sendCommand(this.proxy, "CLEAR_COOKIES");
        TurboProxy.sendCommand(this.proxy, "CLEAR_CACHE");
    }

    @Subscribe
    public final void onTurboToggled(ItemHolder event) {
        boolean isTurboEnabled = TurboProxy.isTurboEnabled(event.item);
        // When the requested state differs, the active flag is set first and the connection then
        // follows it. When unchanged and enabled, only a state refresh is sent. updateMode always
        // runs.
        if (isTurboEnabled != TurboProxy.isActive(this.proxy)) {
            TurboProxy.setActive(this.proxy, isTurboEnabled);
            TurboProxy.setConnected(this.proxy, TurboProxy.isActive(this.proxy));
        } else {
            if (isTurboEnabled) {
                TurboProxy.refreshState(this.proxy);
            }
        }
        TurboProxy.updateMode(this.proxy);
    }


    @Subscribe
    public final void onReconnect(FeatureEvent event) {
        // Drops and re-establishes the connection, but only while the proxy is active.
        if (TurboProxy.isActive(this.proxy)) {
            TurboProxy.setConnected(this.proxy, false);
            TurboProxy.setConnected(this.proxy, true);
        }
    }


    @Subscribe
    public final void onProxyOptionChanged(UrlEvent event) {
        // The URL must be set before sendUrl, which sends the stored value.
        TurboProxy.setUrl(this.proxy, event.url);
        TurboProxy.sendUrl(this.proxy);
    }


    @Subscribe
    public final void onRefresh(StatsTick event) {
        TurboProxy.refreshStats(this.proxy);
    }

    @Subscribe
    public final void onNetworkChanged(NetworkEvent event) {
        TurboProxy.handleNetworkChange(this.proxy);
    }

    @Subscribe
    public final void onShutdown(EmptyHolder event) {
        TurboProxy.shutdown(this.proxy);
    }
}
