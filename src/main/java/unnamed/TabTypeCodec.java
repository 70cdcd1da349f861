package unnamed;

/**
 * A tab's saved search keeps its engine's URL (SavedTabData.serialized); engines are found by name.
 */
public final class TabTypeCodec {

    private TabTypeCodec() {
    }

    /** The name of the engine whose URL was stored, or null when no engine has it any more. */
    public static String decode(String engineUrl) {
        for (SearchEngine engine : SearchEngineManager.getInstance().getEngineList()) {
            if (engine.getUrl().equals(engineUrl)) {
                return engine.getName();
            }
        }
        return null;
    }
}
