package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class ExperimentEvent {
    public final String name;
    public final String group;

    public ExperimentEvent(String name, String group) {
        this.name = name;
        this.group = group;
    }
}
