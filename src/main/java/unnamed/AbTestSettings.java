/*
 * Loads and caches the A/B testing config as an AB_TESTING content item. It decodes a compact
 * binary record into AbTestData and hands it to an AbTestStore, which decides which test group is
 * current. Stream and byte sources both decode through readConfig, and onLoaded and onSaved then
 * push the result into the store. The public query methods call getContentUnchecked first, then
 * ask the store for the active group of a named test and compare one of its parameters.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.settings.SettingsManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AbTestSettings extends ContentLoader {
    /**
     * Shared by the constructor and awaitLatch, so the instance lookup uses the same cache type
     * the loader registers under.
     */
    private static final CacheType category = CacheType.AB_TESTING;
    private static final ContentFactory factory =
            new ContentFactory() {
                @Override
                public final ContentLoader<?> create() {
                    return new AbTestSettings();
                }
            };

    /**
     * Owns the current group and the shown and dismissed flags that every query below reads.
     */
    protected final AbTestStore store = new AbTestStore();

    @Override
    protected final Object decodeStream(
            InputStream stream, int v0, int v1) throws IOException {
        // The two int arguments are not used; both decode paths share readConfig.
        return readConfig(stream);
    }

    @Override
    protected final Object decodeBytes(byte[] data) throws IOException {
        return readConfig(new ByteArrayInputStream(data));
    }

    @Override
    protected final void onChanged(Object config) {
        MainThreadScheduler.setFlags(0x200000);
    }

    @Override
    protected final Object createEmpty() {
        return new AbTestData((byte) 0);
    }

    @Override
    protected final void onSaved(Object config) {
        AbTestData o = (AbTestData) config;
        // Saved data counts as a freshly fetched config, so update runs with isConfig true. For
        // enabled data this resets the client_test_activated preference.
        super.onSaved(o);
        this.store.update(o, true);
    }

    @Override
    protected final void onLoaded(Object config) {
        AbTestData o = (AbTestData) config;
        SettingsManager manager = AppSettingsHolder.getSettingsManager();
        AbTestStore abTestStore = this.store;
        boolean firstRun = manager.isFirstRun();
        // Empty (disabled) data skips update's checks. It sets NEW_USER on first run, EMPTY otherwise.
        if (o.isEmpty) {
            abTestStore.current
                    .set(firstRun ?
                            AbTestStore.NEW_USER :
                            AbTestStore.EMPTY);
        } else {
            abTestStore.update(o, false);
        }

        super.onLoaded(o);
    }

    AbTestSettings() {
        super(category, StorageType.GENERAL, "AbTesting", 0);
    }

    public static AbTestSettings awaitLatch() {
        return (AbTestSettings) ContentLoader.getInstance(category, factory);
    }

    /**
     * Record layout: a flags byte whose low bit is the enabled flag, the group name string, an
     * unsigned entry-count byte (0 to 255), then that many key and value string pairs. For
     * example, 0x01, a name, 0x02 and two pairs give an enabled group with two params.
     */
    private static AbTestData readConfig(
            InputStream stream) throws IOException {
        boolean enabled =
                (IoUtils.readByte(stream) & 0xFF & 0b1) != 0;
        String groupName = IoUtils.readString(stream);
        int entryCount = IoUtils.readByte(stream) & 0xFF;
        String[] entryKeys = new String[entryCount];
        String[] entryValues = new String[entryCount];
        for (int index = 0; index < entryCount; index++) {
            entryKeys[index] = IoUtils.readString(stream);
            entryValues[index] = IoUtils.readString(stream);
        }
        return new AbTestData(enabled, groupName, entryKeys, entryValues);
    }

    /**
     * findActive only returns groups whose params carry a known test name, so params is non-null
     * here. A missing param gives false because value.equals(null) is false.
     */
    private boolean hasVariant(String test, String param, String value) {
        getContentUnchecked();
        AbTestGroup group = this.store.findActive(test);
        return group != null && value.equals(group.params.get(param));
    }

    public final boolean isHindiNewsEnabled() {
        return this.hasVariant("hindi-news", "hindi", "true");
    }

    public final boolean isAdblockOnboardingEnabled() {
        return this.hasVariant("adblock-onboarding", "show_onboarding", "true");
    }

    public final boolean isLanguageCardEnabled() {
        return this.hasVariant("language-card", "show_card", "true");
    }

    /**
     * Returns the raw delay string of the comp_dialog test. Returns null when that test is not
     * active or the param is missing.
     */
    public final String getCompDialogDelay() {
        getContentUnchecked();
        AbTestGroup group = this.store.findActive("comp_dialog");
        return group == null || group.params == null ? null : group.params.get("delay");
    }

    /**
     * Sets shown without loading content first. Once shown is true, getTestName returns null for
     * every group, so findActive stops matching any test.
     */
    public final void markShown() {
        AbTestStore store = this.store;
        if (!store.shown) {
            store.shown = true;
        }
    }

    /**
     * Once dismissed, an enabled current group can no longer be replaced, and shouldApply rejects
     * enabled groups in later updates.
     */
    public final void markDismissed() {
        getContentUnchecked();
        this.store.dismissed = true;
    }

    /**
     * Prefers the client id read from MiniSettings when the store was created. If that is null or
     * empty, it falls back to the sanitized name of the current group, or of an empty string if no
     * group is set yet.
     */
    public final String getTestGroup() {
        String clientId;
        getContentUnchecked();
        AbTestStore store = this.store;
        if (!TextUtils.isEmpty(store.clientId)) {
            clientId = store.clientId;
        } else {
            AbTestGroup group = store.current.get();
            clientId = IoUtils.sanitize(group != null ? group.name : "");
        }
        return clientId;
    }

    public final boolean isSpeedDialTestEnabled() {
        return this.hasVariant("speeddial_test", "new_sd", "true");
    }

    /**
     * The two ad_style checks cannot both be true, since style holds a single value.
     */
    public final boolean isAdStyleVarOne() {
        return this.hasVariant("ad_style", "style", "var_1");
    }

    public final boolean isAdStyleVarTwo() {
        return this.hasVariant("ad_style", "style", "var_2");
    }

}
