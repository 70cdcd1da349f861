/*
 * Loads the ad-block list through DeferredContentLoader as one shared instance and answers
 * request-blocking queries against it. Decoding from a stream or from bytes reads a length, then
 * that many bytes, into AdblockListData, and records in the general preferences that a list
 * exists. Creating the empty content records that none does. isBlocked uses whatever content the
 * shared loader currently holds.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AdblockListLoader extends DeferredContentLoader {

    private static final CacheType LIST_TYPE = CacheType.ADBLOCK_LIST;

    private final static ContentFactory FACTORY = new ContentFactory() {
        @Override
        public final ContentLoader<?> create() {
            return new AdblockListLoader();
        }
    };

    /**
     * Preference key read by hasList; parseList writes it true and createEmpty writes it false.
     */
    final static String PREF_ADBLOCK_HAS_LIST = "ADBLOCK_HAS_LIST";

    public AdblockListLoader() {
        super(LIST_TYPE, StorageType.GENERAL, "adblock");
    }

    @Override
    protected final Object decodeStream(InputStream input, int type, int version) throws IOException {
        // type and version are not consulted, so every stream goes through the same parse.
        return parseList(input);
    }

    @Override
    protected final Object decodeBytes(byte[] data) throws IOException {
        return parseList(new ByteArrayInputStream(data));
    }

    @Override
    protected final Object createEmpty() {
        AppServices.getSharedPreferences(PrefsKey.GENERAL).edit().putBoolean(PREF_ADBLOCK_HAS_LIST, false).apply();
        return new AdblockListData();
    }

    public static AdblockListLoader getInstance() {
        return (AdblockListLoader) ContentLoader.getInstance(LIST_TYPE, FACTORY);
    }

    private static AdblockListData parseList(InputStream in) throws IOException {
        // The flag is written before the data is read, so a read that throws still leaves it true.
        AppServices.getSharedPreferences(PrefsKey.GENERAL).edit().putBoolean(PREF_ADBLOCK_HAS_LIST, true).apply();
        int len = IoUtils.readInt(in);
        return new AdblockListData(IoUtils.readBytes(in, len));
    }

    public static boolean hasList() {
        return AppServices.getSharedPreferences(PrefsKey.GENERAL).getBoolean(PREF_ADBLOCK_HAS_LIST, false);
    }

    /**
     * Whether the list's rules refuse a request of requestUrl (flags: its resource type bits) made
     * by the page at pageUrl (null for a navigation).
     */
    public static boolean isBlocked(String pageUrl, String requestUrl, int flags) {
        CompositeFilter filter = ((AdblockListData) getInstance().getContentUnchecked()).filter;
        // An empty list holds a null filter, so no request is blocked until a list with rules has
        // loaded.
        return filter != null && filter.matches(FilterRules.prepare(pageUrl, requestUrl, flags, false));
    }
}
