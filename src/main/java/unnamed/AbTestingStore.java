/*
 * Holds the current A/B test variant and decides whether newly stored data may replace it. update
 * builds a candidate and either accepts it or falls back to EMPTY_VARIANT. The choice depends on
 * whether the current and candidate names are empty, whether each is enabled, and whether
 * initialized is set. getTestName is the shared gate used both by these rules and by the feature
 * checks.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

final class AbTestingStore {
    static final AbTestVariant EMPTY_VARIANT = new AbTestVariant("", false, null, null);
    static final AbTestVariant NEW_USER_VARIANT = new AbTestVariant("new_user", false, null, null);
    private final Set<String> knownTests = new HashSet<>(Arrays.asList(new String[]{"hindi-news", "adblock-onboarding", "language-card", "ad_style"}));
    final AtomicReference<AbTestVariant> currentState = new AtomicReference<>();
    volatile boolean disabledByUser;
    volatile boolean initialized;

    private void setState(AbTestVariant variant) {
        this.currentState.set(variant);
        if (isActive(variant)) {
            getTestName(variant);
        }
    }

    /**
     * Returns the params' test value only if testing is not disabled, the test is known and, for
     * hindi-news, the system language is en. A variant with no params gives null.
     */
    final String getTestName(AbTestVariant variant) {
        if (this.disabledByUser) {
            return null;
        }
        String testName = null;
        if (variant.params != null) {
            testName = variant.params.get("test");
            if (testName == null || !this.knownTests.contains(testName)) {
                return null;
            }
            if (testName.equals("hindi-news") && !"en".equals(IoUtils.getLanguage(LocaleUtils.getSystemLocale()))) {
                return null;
            }
        }
        return testName;
    }

    /**
     * Disabled candidates always qualify; enabled ones need a gated test name and must arrive
     * before initialized is set.
     */
    private boolean isApplicable(AbTestVariant variant) {
        return !variant.enabled || (getTestName(variant) != null && !this.initialized);
    }

    private boolean isReplaceable(AbTestVariant variant) {
        return !variant.enabled || !this.initialized;
    }

    private static boolean isActive(AbTestVariant variant) {
        return variant != null && !TextUtils.isEmpty(variant.name) && variant.enabled;
    }

    final void update(AbTestData abTestData) {
        String testName = abTestData.testName;
        boolean enabled = abTestData.enabled;
        String[] keys = abTestData.keys;
        String[] values = abTestData.values;
        AbTestVariant candidate = new AbTestVariant(testName, enabled, keys, values);
        AbTestVariant previous = this.currentState.get();
        AbTestVariant current = this.currentState.get();
        boolean accept;
        // With no named current variant, an unnamed candidate is taken, and a named one only if
        // applicable.
        if (current == null || TextUtils.isEmpty(current.name)) {
            if (TextUtils.isEmpty(candidate.name)) {
                accept = true;
            } else if (isApplicable(candidate)) {
                accept = true;
            } else {
                accept = false;
            }
        } else if (TextUtils.isEmpty(candidate.name)) {
            if (!current.enabled) {
                accept = true;
            } else if (isReplaceable(current)) {
                accept = true;
            } else {
                accept = false;
            }
        } else if (!isReplaceable(current) || !isApplicable(candidate)) {
            accept = false;
        } else {
            accept = true;
        }
        if (accept) {
            // An enabled, named candidate whose test name fails the gate is stored as
            // EMPTY_VARIANT.
            if (isActive(candidate) && getTestName(candidate) == null) {
                setState(EMPTY_VARIANT);
                return;
            } else {
                setState(candidate);
                return;
            }
        }
        // On rejection the state is reset only when there was no variant or the previous one was
        // replaceable.
        if (previous == null || isReplaceable(previous)) {
            setState(EMPTY_VARIANT);
        }
    }
}
