package unnamed;

/**
 * The name some callers give the service locator; every member is AppServices'.
 */
public final class AppContext extends AppSettingsHolder {
    private static final AppContext instance = new AppContext();

    /** For callers that reach the services through an instance. */
    public static AppContext getInstance() {
        return instance;
    }

    /** The article-page ads (AdDisplayController). */
    public static PageAdManager adManager() {
        return PageAdManager.get();
    }

    /** The display density pushed content is requested for (PushRequest). */
    public static DisplayInfo getDisplayInfo() {
        return DisplayInfo.get();
    }

    /** A popup on screen holds hints back (HintManager's visible owners) until it is gone. */
    public final void setPopupShown(Object popup, boolean shown) {
        getHintManager().setOwnerVisible(popup, shown);
    }
}
