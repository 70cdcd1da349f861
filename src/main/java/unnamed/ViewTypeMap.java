/*
 * Fills two int tables in its static initializer. NewsSource ordinals map to 1 to 3, and InitStep
 * values, taken as 1-based numbers, map to 1 to 4; DeferredInitTask switches on the InitStep
 * table. Entries that are not set stay 0.
 */
package unnamed;

// Maps NewsSource constants and InitStep values to switch case indices.
public final class ViewTypeMap {

    public static final int[] $SwitchMap$unnamed$NewsSource = new int[NewsSource.values().length];
    static final int[] $SwitchMap$unnamed$InitStep;

    static {
        // Each assignment sits in its own try, so a NoSuchFieldError for one constant leaves the
        // other entries filled.
        try {
            $SwitchMap$unnamed$NewsSource[NewsSource.NewsFeed.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$NewsSource[NewsSource.Discover.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$NewsSource[NewsSource.None.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$InitStep = new int[InitStep.values().length];
        try {
            // Indexed by value minus 1, so an InitStep value of 1 uses slot 0.
            $SwitchMap$unnamed$InitStep[InitStep.EARLY_INIT - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$InitStep[InitStep.COMPONENTS - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$InitStep[InitStep.CHECKPOINT - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$InitStep[InitStep.NATIVE_LIBRARY - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
