package unnamed;

/**
 * A native ad of an SDK network (AdMob, Facebook, etap) that a feed ad item shows: its texts and
 * images in Advertisement's order, the flags it was loaded with, and the dismisser that an ad
 * screen opened from it runs when it closes (AbstractAdLoader.setListener).
 */
public abstract class ActivityAd extends AdEvent {
    public final String title;
    public final String secondaryText;
    public final String smallImageUrl;
    public final String bigImageUrl;
    public final String callToAction;
    public final String key;
    public final String iconUrl;
    public final AdFlags flags;
    Dismisser pending;

    protected ActivityAd(String title, String secondaryText, String smallImageUrl, String bigImageUrl,
            String callToAction, String key, String placementId, String iconUrl, AdNetwork sdk,
            AdFlags flags) {
        super(sdk, AdFormat.NATIVE, placementId);
        this.title = title;
        this.secondaryText = secondaryText;
        this.smallImageUrl = smallImageUrl;
        this.bigImageUrl = bigImageUrl;
        this.callToAction = callToAction;
        this.key = key;
        this.iconUrl = iconUrl;
        this.flags = flags;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public boolean acceptsDismisser() {
        return true;
    }

    /** A native ad is drawn by the feed card that holds it; it has no screen of its own. */
    @Override
    public void show() {
    }

    @Override
    public final void release() {
        destroy();
    }

    /** Frees the SDK's ad; subclasses free theirs and call super. */
    public void destroy() {
        onDestroy();
    }

    /** Drops the dismisser; subclasses that free their SDK's ad here call super. */
    public void onDestroy() {
        pending = null;
    }
}
