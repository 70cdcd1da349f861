package unnamed;

public class ContentDispatcher {
    /**
     * Linear scan. Unknown ids map to UNKNOWN, never null.
     */
    private static ContentType typeById(int id) {
        for (ContentType type : ContentType.values()) {
            if (type.id == id) {
                return type;
            }
        }

        return ContentType.UNKNOWN;
    }

    public static void report(ContentType type, int version) {
        a(type.id, version);
        // The native call comes first, then subscribers get a ContentLoadEvent.
        EventBus2.post(new ContentLoadEvent(type, version));
    }

    @CompileTimeOnly
    private static void dispatch(int typeId, int version, byte[] data) {
        EventBus2.post(new ContentDataEvent(typeById(typeId), version, data));
    }

    private static native void a(int type, int version);
}
