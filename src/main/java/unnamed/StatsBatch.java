package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The category depths StartPagePresenter.flushStats collects before posting them as a CategoryDepthEvent. */
public final class StatsBatch {
    public final List<StatsEntry> entries = new ArrayList<>();
}
