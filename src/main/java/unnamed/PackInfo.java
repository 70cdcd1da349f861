package unnamed;

/**
 * A language pack the store lists: its language code and the name of its file in lang_packs.
 */
public final class PackInfo {
    public final String code;
    public final String fileName;

    PackInfo(String code, String fileName) {
        this.code = code;
        this.fileName = fileName;
    }
}
