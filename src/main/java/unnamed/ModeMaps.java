/*
 * Maps the 1-based AudioFocusState and SourceType constants to small switch keys, at index value
 * minus one. Slots never set stay 0 and reach the default branch. Each assignment has its own
 * guard, so a constant missing at run time leaves only its own slot at 0.
 */
package unnamed;

final class ModeMaps {
    static final int[] focusStateMap;

    static {
        focusStateMap = new int[AudioFocusState.all().length];
        try {
            focusStateMap[AudioFocusState.GAINED - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            focusStateMap[AudioFocusState.TRANSIENT_LOSS - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            focusStateMap[AudioFocusState.LOSS - 1] = 3;
        } catch (NoSuchFieldError ignored) {}
    }

    static final int[] sourceTypeMap;

    static {
        sourceTypeMap = new int[SourceType.all().length];
        try {
            sourceTypeMap[SourceType.FILE - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            sourceTypeMap[SourceType.STREAM - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
    }
}
