package unnamed;

import java.util.List;

/** The screen transitions logged under one key (OspStatsProvider.transitionLogFor). */
public final class TransitionLog extends ValueRecord {
    public TransitionLog() {
        super(1);
    }

    public List<TransitionRecord> getTransitions() {
        return getField(0);
    }

    public void setTransitions(List<TransitionRecord> transitions) {
        setField(0, 1, transitions);
    }
}
