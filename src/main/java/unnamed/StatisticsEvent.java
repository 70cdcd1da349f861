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

    public StatisticsEvent(DialogEvent eventData) {
        this.eventData = eventData;
    }

    /**
     * Includes every field, for logging.
     */
    @Override
    public String toString() {
        return "StatisticsEvent [dialogType = " + eventData.dialogType + ", mDefaultChanged: "
                + defaultChanged + ", mDefaultSetToApp: " + defaultSetToApp + ", mNoDefault: "
                + noDefault + ", isOriginatedFromSettings: " + fromSettings + ", value: " + value + "]";
    }
}
