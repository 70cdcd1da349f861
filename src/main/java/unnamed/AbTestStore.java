/*
 * Decides which A/B test group is current and publishes it through an atomic reference that
 * AbTestSettings reads. update first checks language and glyph support, but only while the
 * client_test_activated preference is false. It then applies rules based on the existing group,
 * the dismissed flag and whether the incoming group names a known test. An accepted enabled group
 * without a known test collapses to EMPTY. A rejected group clears the current one to EMPTY unless
 * a dismissed enabled group must be kept. The shown and dismissed flags are set from outside and
 * change what getTestName and canReplace report on later calls.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

final class AbTestStore {
    /**
     * Disabled placeholder groups with no params. EMPTY has an empty name; NEW_USER is set for
     * first-run users whose loaded data is empty.
     */
    static final AbTestGroup EMPTY =
            new AbTestGroup("", false, null, null);
    static final AbTestGroup NEW_USER =
            new AbTestGroup("new_user", false, null, null);
    /**
     * Only these names are recognised in a group's test param; any other value makes getTestName
     * return null.
     */
    private final Set<String> testNames;
    final AtomicReference<AbTestGroup> current;
    private final SharedPreferences prefs;
    /**
     * Null when MiniSettings is unavailable and empty when it has no record; in both cases
     * getTestGroup falls back to the current group's name.
     */
    final String clientId;
    volatile boolean shown;
    volatile boolean dismissed;

    public AbTestStore() {
        this.testNames = new HashSet<>(
                Arrays.asList(
                        "hindi-news",
                        "adblock-onboarding",
                        "language-card",
                        "ad_style",
                        "comp_dialog",
                        "speeddial_test"));
        this.current = new AtomicReference<>();
        this.prefs =
                AppServices.getSharedPreferences(
                        PrefsKey.GENERAL);
        MiniSettings.getInstance();
        String clientId = null;
        if (MiniSettings.isAvailable()) {
            MiniSettings miniSettings = MiniSettings.getInstance();
            clientId =
                    miniSettings.record != null ? miniSettings.record.abTest : "";
        }
        this.clientId = clientId;
    }

    /**
     * Returns the current group only if it is enabled and its test param names the requested known
     * test. While shown is true this is always null.
     */
    AbTestGroup findActive(String test) {
        AbTestGroup group = this.current.get();
        return group == null || !group.enabled ||
                !test.equals(getTestName(group)) ? null : group;
    }

    private void setCurrent(AbTestGroup group) {
        this.current.set(group);
        // The first time an enabled, named group with a known test becomes current,
        // client_test_activated is set to true, so later updates skip the support checks.
        if (isActiveVariant(group)) {
            String test = this.getTestName(group);
            if (test != null && !this.isClientTestActivated()) {
                test.hashCode();
                this.setClientTestActivated(true);
            }
        }
    }

    private void setClientTestActivated(boolean activated) {
        this.prefs.edit()
                .putBoolean("client_test_activated", activated)
                .apply();
    }

    private boolean isClientTestActivated() {
        // Defaults to true when the preference was never written, so the support checks in update
        // run only after an enabled config has reset it to false.
        return this.prefs.getBoolean("client_test_activated", true);
    }

    private static boolean isEnglish() {
        return "en".equals(IoUtils.getLanguage(LanguageUtils.toLocale(LanguageUtils.getSavedLanguageCode())));
    }

    /**
     * Null when shown is set, when params is null, or when the test param is missing or not in
     * testNames.
     */
    private String getTestName(AbTestGroup group) {
        String name;
        if (this.shown) {
            name = null;
        } else if (group.params == null) {
            name = null;
        } else {
            name = group.params.get("test");
            if (name == null || !this.testNames.contains(name)) { name = null; }
        }
        return name;
    }

    /**
     * Disabled groups always apply; enabled ones need a known test name and no dismissal.
     */
    private boolean shouldApply(AbTestGroup group) {
        return !group.enabled || (this.getTestName(group) != null && !this.dismissed);
    }

    /**
     * A dismissal pins an enabled group: once dismissed, only a disabled group may be replaced.
     */
    private boolean canReplace(AbTestGroup group) {
        return !group.enabled || !this.dismissed;
    }

    private static boolean isActiveVariant(AbTestGroup group) {
        return group != null && !TextUtils.isEmpty(group.name) && group.enabled;
    }

    final void update(AbTestData data, boolean isConfig) {
        // An enabled fresh config clears the activation flag, so the support checks below run for
        // it.
        if (isConfig && data.enabled) {
            this.setClientTestActivated(false);
        }
        AbTestGroup group = new AbTestGroup(data.testName,
                data.enabled, data.keys, data.values);
        // Captured before the checks so the rejection path can decide whether to clear it.
        AbTestGroup previous = this.current.get();
        boolean accepted;
        checks: {
            if (!this.isClientTestActivated()) {
                // Some tests only apply to English users with Tamil and Devanagari glyph support
                boolean supported;
                if (group.enabled) {
                    String test = this.getTestName(group);
                    if ("hindi-news".equals(test)) {
                        supported = isEnglish();
                    } else if ("language-card".equals(test)) {
                        if (!isEnglish()) {
                            supported = false;
                        } else {
                            GraphemeCounter checker = GraphemeCounter.create();
                            if (!checker.hasGlyph("\u0b85")) {
                                supported = false;
                            } else if (!checker.hasGlyph("\u0905")) {
                                supported = false;
                            } else {
                                supported = true;
                            }
                        }
                    } else {
                        supported = true;
                    }
                } else {
                    supported = true;
                }
                // An unsupported group skips the remaining rules and goes to the rejection path
                // below.
                if (!supported) {
                    accepted = false;
                    break checks;
                }
            }
            // When a named group is current, an unnamed incoming group is accepted if the existing
            // one is disabled or not dismissed, which is exactly canReplace. A named incoming
            // group must also pass shouldApply.
            AbTestGroup existing = this.current.get();
            if (existing != null && !TextUtils.isEmpty(existing.name)) {
                if (TextUtils.isEmpty(group.name)) {
                    if (!existing.enabled) {
                        accepted = true;
                    } else if (this.canReplace(existing)) {
                        accepted = true;
                    } else {
                        accepted = false;
                    }
                } else if (this.canReplace(existing) && this.shouldApply(group)) {
                    accepted = true;
                } else {
                    accepted = false;
                }
            } else if (TextUtils.isEmpty(group.name)) {
                accepted = true;
            } else if (this.shouldApply(group)) {
                accepted = true;
            } else {
                accepted = false;
            }
        }
        if (accepted) {
            // An enabled, named group whose test is not recognised is stored as EMPTY instead of
            // itself.
            if (isActiveVariant(group) && this.getTestName(group) == null) {
                this.setCurrent(EMPTY);
            } else {
                this.setCurrent(group);
            }
        } else if (previous == null || this.canReplace(previous)) {
            this.setCurrent(EMPTY);
        }
    }

}
