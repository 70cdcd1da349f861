package unnamed;

import java.util.List;

/**
 * Posted when the start page is left, with the scroll depth reached in each category shown.
 */
public final class ScrollDepthEvent {
    public final List<CategoryScrollDepth> depths;

    ScrollDepthEvent(List<CategoryScrollDepth> depths, byte unused) {
        this.depths = depths;
    }
}
