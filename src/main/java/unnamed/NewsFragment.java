/*
 * Keeps the news-server token provider in step with the app. On create it refreshes the provider,
 * subscribes to the feed host config and listens for setting and source changes; on destroy it
 * undoes each of these. When the host config reports a news-feed host that differs from the one
 * last seen, an enabled provider is told to re-register.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.opera.android.settings.SettingsManager;

import java.net.URL;

public final class NewsFragment extends Fragment implements NewsSourceListener {
    CachedValue<HostConfig> feedResource;
    private ValueObserver feedCallback;
    private NotificationSettingObserver settingsListener;
    URL currentUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshNewsServer();
        updateSubscription(true);
        SettingsManager settingsManager = AppSettingsHolder.getSettingsManager();
        // Drops any earlier settings observer before making a new one, so a repeated onCreate
        // leaves only one active.
        if (this.settingsListener != null) {
            this.settingsListener.unregister();
        }
        this.settingsListener = new NotificationSettingObserver(settingsManager) {
            @Override
            public final void onSettingChanged() {
                // Any setting change triggers a provider refresh.
                NewsFragment.refreshNewsServer();
            }
        };
        // Source changes arrive through onSourceChanged; onDestroy removes this listener.
        AppSettingsHolder.getFeatureManager().addListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        updateSubscription(false);
        if (this.settingsListener != null) {
            this.settingsListener.unregister();
            this.settingsListener = null;
        }
        AppSettingsHolder.getFeatureManager().removeListener(this);
    }

    @Override
    public final void onSourceChanged(NewsSource source) {
        refreshNewsServer();
    }

    /**
     * With true, attaches one observer to the loader's value and does nothing if one is already
     * attached; with false, detaches it and forgets the loader, so the next subscribe fetches the
     * loader again.
     */
    private void updateSubscription(boolean subscribe) {
        if (subscribe) {
            if (this.feedResource == null) {
                NewsFeedComponent newsService = AppServices.getNewsFeeds().getNewsFeed();
                this.feedResource = newsService.streamManager.loader;
                this.feedCallback = new ValueObserver() {
                    @Override
                    public final void onChanged() {
                        HostConfig snapshot = NewsFragment.this.feedResource.value;
                        if (snapshot != null) {
                            URL newUrl = snapshot.endpoint.newsFeedHost;
                            // A changed news server invalidates the provider state
                            if (NewsFragment.this.currentUrl != null && !NewsFragment.this.currentUrl.toString().equals(newUrl.toString())) {
                                TokenProvider state = AppServices.getProviderRegistry().providers.get(ProviderType.NEWS_SERVER);
                                if (state.isEnabled()) {
                                    state.updateState(FeatureAction.REREGISTER);
                                }
                            }
                            NewsFragment.this.currentUrl = newUrl;
                        }
                    }
                };
                // Seeds the last-seen host from the current value so the first change notification
                // has something to compare against.
                HostConfig snapshot = this.feedResource.value;
                if (snapshot != null) {
                    this.currentUrl = snapshot.endpoint.newsFeedHost;
                }
                this.feedResource.addObserver(this.feedCallback);
                return;
            }
            return;
        }
        if (this.feedResource != null) {
            if (this.feedCallback != null) {
                this.feedResource.removeObserver(this.feedCallback);
                this.feedCallback = null;
            }
            this.feedResource = null;
        }
    }

    /**
     * Asks the provider registry to refresh the news-server provider; being static, it is
     * reachable from the settings observer.
     */
    static void refreshNewsServer() {
        AppServices.getProviderRegistry().refresh(ProviderType.NEWS_SERVER);
    }
}
