package unnamed;

/*
 * Maps enum values onto the case indexes of the switch statements that use them, so a switch
 * still works when a value is missing at runtime.
 */
public final class SwitchMaps {
    /**
     * Each slot is indexed by an enum position and holds that value's switch case number; a slot
     * stays 0 when the value has no case.
     */
    public static final int[] feedModeMap = new int[NewsSource.values().length];
    static final int[] startupStageMap;

    static {
        // Each write sits in its own try, so a value missing at runtime leaves only its slot at 0
        // and the rest still fill.
        try {
            feedModeMap[NewsSource.NewsFeed.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            feedModeMap[NewsSource.Discover.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            feedModeMap[NewsSource.None.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        startupStageMap = new int[StartupStage.values().length];
        try {
            // StartupStage values are 1-based ints, so subtracting 1 gives the slot; for example,
            // a stage of 1 lands in slot 0.
            startupStageMap[StartupStage.TRACKING - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            startupStageMap[StartupStage.SERVICES - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            startupStageMap[StartupStage.WARMUP - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            startupStageMap[StartupStage.NATIVE - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
