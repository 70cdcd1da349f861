/*
 * Bridges cache types and the event bus: report passes a type's id and version to native code and
 * posts a ContentLoadEvent, and dispatch posts a ContentDataEvent for raw pushed data.
 */
package unnamed;

public class ContentDispatcher {
    /**
     * Linear scan over all types; unmatched ids map to UNKNOWN.
     */
    private static CacheType typeById(int id) {
        for (CacheType type : CacheType.values()) {
            if (type.id == id) {
                return type;
            }
        }

        return CacheType.UNKNOWN;
    }

    public static void report(CacheType type, int version) {
        a(type.id, version);
        EventBus.post(new ContentLoadEvent(type, version));
    }

    @CompileTimeOnly
    private static void dispatch(int typeId, int version, byte[] data) {
        EventBus.post(new ContentDataEvent(typeById(typeId), version, data));
    }

    private static native void a(int type, int version);
}
