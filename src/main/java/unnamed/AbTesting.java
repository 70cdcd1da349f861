/*
 * Disk-backed cache holding one A/B test assignment decoded from a small binary record. Loading or
 * updating passes the decoded AbTestData to an AbTestingStore, which decides whether it replaces
 * the current variant. Each public check first calls ensureLoaded and then reads the store's
 * current variant. When nothing was stored, onLoad seeds a fixed variant chosen by whether this is
 * the app's first run.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AbTesting extends BaseDiskCache {
    private static final CacheType TYPE = CacheType.AB_TESTING;
    private static final CacheFactory FACTORY = new CacheFactory() {
        @Override
        public final BaseDiskCache<?> create() {
            return new AbTesting();
        }
    };
    protected final AbTestingStore store = new AbTestingStore();

    AbTesting() {
        super(TYPE, CacheCategory.GENERAL, "AbTesting", 0);
    }

    public static AbTesting getInstance() {
        return (AbTesting) BaseDiskCache.obtain(TYPE, FACTORY);
    }

    /**
     * True only when the current variant is enabled, the store resolves its test name to testName,
     * and its params map paramName to expectedValue. Example: an enabled variant with params
     * test=ad_style and style=var_2 makes isAdStyleVarTwo true and isAdStyleVarOne false.
     */
    private boolean isVariantEnabled(String testName, String paramName, String expectedValue) {
        ensureLoaded();
        AbTestVariant abTestVariant = this.store.currentState.get();
        if (abTestVariant == null || !abTestVariant.enabled || !testName.equals(this.store.getTestName(abTestVariant))) {
            abTestVariant = null;
        }
        return abTestVariant != null && expectedValue.equals(abTestVariant.params.get(paramName));
    }

    /**
     * Record layout: a byte whose low bit alone is the enabled flag, then the test name, then an
     * unsigned pair count from 0 to 255, then each key followed by its value. Example: a flag byte
     * of 3 reads as enabled.
     */
    private static AbTestData readData(InputStream inputStream) throws IOException {
        int pairCount;
        int i = 0;
        int flags = (AppUtils.readByte(inputStream) & 255) & 1;
        int enabledFlag;
        if (flags != 0) {
            enabledFlag = 1;
        } else {
            enabledFlag = 0;
        }
        String testName = AppUtils.readString(inputStream);
        pairCount = AppUtils.readByte(inputStream) & 255;
        String[] keys = new String[pairCount];
        String[] values = new String[pairCount];
        while (i < pairCount) {
            keys[i] = AppUtils.readString(inputStream);
            values[i] = AppUtils.readString(inputStream);
            i++;
        }
        return new AbTestData(enabledFlag != 0, testName, keys, values);
    }

    @Override
    protected final Object readFromStream(InputStream inputStream, int formatVersion, int length) throws IOException {
        return readData(inputStream);
    }

    @Override
    protected final Object readFromBytes(byte[] data) throws IOException {
        return readData(new ByteArrayInputStream(data));
    }

    @Override
    protected final void notifyChanged(Object data) {
        MainThreadScheduler.setFlags(2097152);
    }

    @Override
    protected final Object createEmpty() {
        return new AbTestData((byte) 0);
    }

    @Override
    protected final void onUpdate(Object data) {
        AbTestData abTestData = (AbTestData) data;
        // The base class sees the update first; the store then applies its own acceptance rules.
        super.onUpdate(abTestData);
        this.store.update(abTestData);
    }

    @Override
    protected final void onLoad(Object data) {
        AbTestData abTestData = (AbTestData) data;
        AbTestingStore abTestingStore = this.store;
        boolean firstRun = AppEnvironment.getInstance().isFirstRun();
        // An empty record bypasses update's rules. Both fixed variants are disabled, so every
        // check stays false.
        if (abTestData.isEmpty) {
            abTestingStore.currentState.set(firstRun ? AbTestingStore.NEW_USER_VARIANT : AbTestingStore.EMPTY_VARIANT);
        } else {
            abTestingStore.update(abTestData);
        }
        super.onLoad(abTestData);
    }

    public final boolean isHindiNewsEnabled() {
        return isVariantEnabled("hindi-news", "hindi", "true");
    }

    public final boolean isAdblockOnboardingEnabled() {
        return isVariantEnabled("adblock-onboarding", "show_onboarding", "true");
    }

    public final boolean isLanguageCardEnabled() {
        return isVariantEnabled("language-card", "show_card", "true");
    }

    public final boolean isAdStyleVarOne() {
        return isVariantEnabled("ad_style", "style", "var_1");
    }

    public final boolean isAdStyleVarTwo() {
        return isVariantEnabled("ad_style", "style", "var_2");
    }

    /**
     * Afterwards the store's name gate returns null, so every feature check is false.
     */
    public final void markSeen() {
        AbTestingStore abTestingStore = this.store;
        if (!abTestingStore.disabledByUser) {
            abTestingStore.disabledByUser = true;
        }
    }

    /**
     * From now on an enabled current variant is kept and no enabled candidate is accepted.
     */
    public final void markActive() {
        ensureLoaded();
        this.store.initialized = true;
    }

    public final String getTestVariant() {
        ensureLoaded();
        AbTestVariant abTestVariant = this.store.currentState.get();
        // When no variant is set, an empty name is passed to sanitize instead of null.
        return AppUtils.sanitize(abTestVariant != null ? abTestVariant.name : "");
    }
}
