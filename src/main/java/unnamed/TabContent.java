package unnamed;

/**
 * The content of a tab entry whose URL is a source URI (a feed or other in-app page), made by a
 * TabSource. The tab shows it while its entry is current and listens to it meanwhile.
 */
public interface TabContent {

    String getTitle();

    String getUrl();

    void setListener(TabSourceListener listener);

    void onShown();

    void onHidden();

    void reload();

    void stop();

    void captureThumbnail(SettingsChangeListener callback);
}
