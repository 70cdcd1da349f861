package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The scroll depths gathered while the start page was shown (StartPagePresenter.flushStats).
 */
final class ScrollDepthReport {
    final List<CategoryScrollDepth> entries = new ArrayList<>();
}
