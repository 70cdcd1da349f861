package unnamed;

/** Posted by AdManager.tryShowAd when it showed an ad that is not an activity ad. */
public final class AdShownEvent {
}
