package unnamed;

/**
 * The flags start false. reportEvent fills value and fromSettings before posting.
 */
public class StatisticsEvent {

    public final DialogEvent eventData;

    public boolean defaultChanged;
    public boolean defaultSetToApp;
    public boolean noDefault;
    public boolean fromSettings;
    public int value;

    /** The use that this event counts (of); null for a dialog's event. */
    public final ValueCounter counter;

    public StatisticsEvent(DialogEvent eventData) {
        this(eventData, null);
    }

    private StatisticsEvent(DialogEvent eventData, ValueCounter counter) {
        this.eventData = eventData;
        this.counter = counter;
    }

    /** Counts one use of the counter's feature; it carries no dialog. */
    public static StatisticsEvent of(ValueCounter counter) {
        return new StatisticsEvent(null, counter);
    }

    /**
     * Includes every field, for logging.
     */
    @Override
    public String toString() {
        return "StatisticsEvent [dialogType = " + (eventData == null ? counter : eventData.dialogType) + ", mDefaultChanged: "
                + defaultChanged + ", mDefaultSetToApp: " + defaultSetToApp + ", mNoDefault: "
                + noDefault + ", isOriginatedFromSettings: " + fromSettings + ", value: " + value + "]";
    }
}
