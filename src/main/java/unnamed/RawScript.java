package unnamed;

/** A page script kept in res/raw, read (UTF-8) the first time it is needed. */
final class RawScript {
    private final int resId;
    private String text;

    private RawScript(int resId) {
        this.resId = resId;
    }

    static RawScript fromResource(int resId) {
        return new RawScript(resId);
    }

    synchronized String get() {
        if (text == null) {
            text = IoUtils.readRawResource(AppContext.getContext(), resId);
        }
        return text;
    }
}
