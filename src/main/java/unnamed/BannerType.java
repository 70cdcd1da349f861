package unnamed;

/**
 * Which start page banner a BannerHolder shows (BannerHolder.state): it decides the banner's start
 * offset and alpha and which shown/clicked events are posted.
 */
final class BannerType {
    static final int NONE = 0;
    static final int PRIMARY = 1;
    static final int SECONDARY = 2;
    static final int ICON = 3;

    private BannerType() {
    }
}
