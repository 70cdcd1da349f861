/*
 * Posts an event bus event when a banner is clicked, choosing the event by the holder's state:
 * primary or secondary; any other state posts nothing.
 */
package unnamed;

final class BannerAnalytics {
    private BannerAnalytics() {
    }

    BannerAnalytics(byte b) {
        this();
    }

    public static void trackShown(BannerHolder holder) {
        if (holder.state == BannerType.PRIMARY) {
            EventBus.post(new PrimaryBannerClickedEvent());
        } else if (holder.state == BannerType.SECONDARY) {
            EventBus.post(new SecondaryBannerClickedEvent());
        }
    }
}
