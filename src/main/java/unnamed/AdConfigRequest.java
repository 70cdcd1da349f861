package unnamed;

import java.util.Arrays;

/** One ad config fetch of AdConfigLoader: the source's pid, the placement and the page key. */
final class AdConfigRequest {
    final AdSource config;
    final String placement;
    final String pageKey;

    AdConfigRequest(AdSource config, String placement, String pageKey) {
        this.config = config;
        this.placement = placement;
        this.pageKey = pageKey;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdConfigRequest)) return false;
        AdConfigRequest other = (AdConfigRequest) o;
        return Arrays.equals(new Object[]{config.pid, placement, pageKey},
                new Object[]{other.config.pid, other.placement, other.pageKey});
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{config.pid, placement, pageKey});
    }
}
