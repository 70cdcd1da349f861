/*
 * Drives a first-run setup flow through install, upgrade, language, terms, personalized-ads and
 * ad-block steps, showing one step at a time in a FragmentStackManager. Each step's callback
 * persists its result in settings or preferences and then calls createNextFragment. That method
 * derives the next step only from those stored flags and the static installState; a null result
 * ends setup through finishSetup. showFragment replaces the top step with a transition chosen from
 * the outgoing and incoming step types when the activity is resumed, and swaps immediately
 * otherwise. EULA and privacy pages are pushed above the current step by SetupEventListener and
 * removed again by close.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.opera.android.MiniActivity;

public abstract class SetupActivity extends BaseActivity implements AdBlockListener, InstallFinishListener, LanguageConfirmListener, ConsentListener, TermsAcceptListener, ActivityCloser, NextStepListener, EulaChoiceListener {
    /**
     * Written by SetupEventListener.onInstallResult and null until a result arrives. It is static,
     * so it outlives this activity instance; needsSetup and createNextFragment read it.
     */
    static ResultCode installState;
    FragmentStackManager fragmentStack;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private final SetupEventListener listener = new SetupEventListener(this, (byte) 0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StartupTracer tracer = AppServices.getStartupTracer();
        if (!tracer.contains("startup#ui")) {
            tracer.mark("startup#ui");
        }
        IoUtils.init();
        super.onCreate(savedInstanceState);
        if (!DimensionUtils.isTablet()) {
            // Phones are locked to orientation 1, portrait; tablets keep the default.
            setRequestedOrientation(1);
        }
        ViewStyler.changed(this);
        EventBus.register(this.listener);
        StartupTask startupTask = IoUtils.createStartupTask(getIntent());
        if (startupTask != null) {
            startupTask.run();
        }
        // After a restore, the stack is rebuilt from the saved Bundle and no new step is computed.
        if (savedInstanceState != null) {
            setContentView(R.layout.setup_holder);
            this.fragmentStack = new FragmentStackManager(this, savedInstanceState);
            return;
        }
        Fragment firstFragment = createNextFragment();
        // When no step is pending, setup finishes without ever setting the content view.
        if (firstFragment == null) {
            finishSetup();
            return;
        }
        setContentView(R.layout.setup_holder);
        showFragment(firstFragment);
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        if (this.fragmentStack != null) {
            FragmentStackManager stack = this.fragmentStack;
            // Tags count from 1 in stack order, top first, matching the way restoreFragments reads
            // them. Example: a stack [Eula, Terms] is saved as f1=Eula and f2=Terms.
            int fragmentCount = 0;
            for (Fragment fragment : stack.fragments) {
                fragmentCount++;
                stack.fragmentManager.putFragment(out, FragmentStackManager.fragmentTag(fragmentCount), fragment);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With resumed false, showFragment swaps steps without animation, and any running
        // transition is ended here.
        this.resumed = false;
        if (this.fragmentStack != null) {
            this.fragmentStack.cancelTransition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this.listener);
    }

    public static boolean isEulaAccepted() {
        return AppSettingsHolder.getSettingsManager().getBoolean("eula_accepted");
    }

    static void setEulaAccepted() {
        AppSettingsHolder.getSettingsManager().putBoolean("eula_accepted", true);
    }

    public static boolean needsSetup() {
        // Decides whether the language step is needed from the logged language key. PENDING
        // depends on the install result if one exists, else on whether several languages are
        // available. SHOWN means the step started but did not finish, so it repeats. AFTER_INSTALL
        // is true unless an install result exists and was not accepted. Unknown keys give true.
        switch (IoUtils.getLogKey()) {
            case LanguageLogKeys.PENDING:
                return installState == null ? LanguageUtils.hasMultipleLanguages(AppServices.getAppContext()) : installState.isAccepted();
            case LanguageLogKeys.SHOWN:
                return true;
            case LanguageLogKeys.DONE:
                return false;
            case LanguageLogKeys.AFTER_INSTALL:
                if (installState == null || installState.isAccepted()) {
                    return true;
                }
                return false;
            default:
                return true;
        }
    }

    public static boolean isAdblockPending() {
        boolean pending = !AppServices.getSharedPreferences(PrefsKey.GENERAL).getBoolean("adblock_shown", false);
        // When the step is pending but the A/B setting disables it, it is marked shown and false
        // is returned, so later calls skip the test.
        if (!pending || AbTestSettings.awaitLatch().isAdblockOnboardingEnabled()) {
            return pending;
        }
        saveAdblockShown();
        return false;
    }

    static void markAdblockShown() {
        saveAdblockShown();
    }

    private static void saveAdblockShown() {
        AppServices.getSharedPreferences(PrefsKey.GENERAL).edit().putBoolean("adblock_shown", true).apply();
    }

    public static boolean isOfferEnabled() {
        AppServices.getTaskHolder();
        return MainThreadScheduler.hasFlags(8332);
    }

    private static Fragment createNextFragment() {
        Fragment fragment;
        // Checks run in a fixed order and the first match wins: install, upgrade, language, then
        // the EULA-dependent steps. Every step's callback persists a flag, so repeated calls move
        // forward. After the EULA is accepted, personalized ads come before ad block, and null
        // means setup is done.
        if ((installState != null && (installState.value == ResultCodes.ACCEPTED || installState.value == ResultCodes.DECLINED)) || !AppSettingsHolder.getSettingsManager().getBoolean("install_fragment_shown")) {
            fragment = new InstallFragment();
        } else if (!isOfferEnabled()) {
            fragment = new UpgradeFragment();
        } else if (needsSetup()) {
            IoUtils.logLanguageEvent(LanguageLogKeys.SHOWN);
            fragment = new LanguageFragment();
        } else if (isEulaAccepted()) {
            Fragment fragment2 = null;
            if (PersonalizedAdsFragment.isPersonalizedAdsPending()) {
                fragment2 = new PersonalizedAdsFragment();
            } else if (isAdblockPending()) {
                fragment2 = new AdBlockFragment();
            }
            fragment = fragment2;
        } else {
            String consent = (FyiLoader.getInstance().getContentUnchecked()).consentString;
            // A null or URL-valid consent string leads to the terms step. Otherwise the
            // personalized-ads step is marked pending, so it is still chosen once the EULA is
            // accepted.
            if (consent == null || StringUtils.isValidUrl(consent)) {
                fragment = TermsFragment.newInstance(hasPersonalizedAdsChoice());
            } else {
                PersonalizedAdsFragment.setPersonalizedAdsPending(true);
                fragment = new PersonalizedAdsFragment();
            }
        }
        return fragment;
    }

    private static boolean hasPersonalizedAdsChoice() {
        // True whenever the stored personalized-ads setting is anything other than ENABLED.
        return AdsConsent.ENABLED != AppSettingsHolder.getSettingsManager().getPersonalizedAds();
    }

    private void showFragment(Fragment fragment) {
        if (fragment == null) {
            finishSetup();
        } else if (this.fragmentStack == null) {
            this.fragmentStack = new FragmentStackManager(this, fragment);
        } else if (this.resumed) {
            FragmentTransition transition = null;
            Fragment top = this.fragmentStack.topFragment();
            boolean progressScene;
            // When leaving the install or upgrade step, the incoming step gets a dedicated enter
            // animation.
            if ((top instanceof InstallFragment) || (top instanceof UpgradeFragment)) {
                progressScene = true;
            } else {
                progressScene = false;
            }
            boolean wideLayout = ViewAnimations.useFullWidthLayout(getResources());
            if (progressScene) {
                // In a wide layout, language, ad-block and terms steps get their own enter
                // transitions. Other targets leave transition null and fall back to fade below; a
                // narrow layout or a WebFragment fades directly.
                if (wideLayout && !(fragment instanceof WebFragment)) {
                    if (fragment instanceof LanguageFragment) {
                        transition = new ThreeStepEnterTransition();
                    } else if (fragment instanceof AdBlockFragment) {
                        transition = new FourStepEnterTransition();
                    } else if (fragment instanceof TermsFragment) {
                        transition = new VariableEnterTransition();
                    }
                } else {
                    transition = new FragmentFadeTransition();
                }
            } else if (top instanceof LanguageFragment) {
                // Each CompositeTransition maps the outgoing step's scene onto the incoming one's.
                // Example: language to ad block uses ThreeViewScene then FourViewScene.
                if (fragment instanceof AdBlockFragment) {
                    transition = new CompositeTransition<>(ThreeViewScene::new, FourViewScene::new);
                } else if (fragment instanceof TermsFragment) {
                    transition = new CompositeTransition<>(ThreeViewScene::new, SixViewSceneAlt::new);
                } else if (fragment instanceof PersonalizedAdsFragment) {
                    transition = new CompositeTransition<>(ThreeViewScene::new, SevenViewScene::new);
                }
            } else if (top instanceof TermsFragment) {
                if (fragment instanceof AdBlockFragment) {
                    transition = new CompositeTransition<>(SixViewSceneAlt::new, FourViewScene::new);
                } else if (fragment instanceof PersonalizedAdsFragment) {
                    transition = new CompositeTransition<>(SixViewSceneAlt::new, SevenViewScene::new);
                }
            } else if (top instanceof PersonalizedAdsFragment && (fragment instanceof AdBlockFragment)) {
                transition = new CompositeTransition<>(SevenViewScene::new, FourViewScene::new);
            }
            // Any pair of steps not listed above falls back to a fade.
            if (transition == null) {
                transition = new FragmentFadeTransition();
            }
            FragmentStackManager stack = this.fragmentStack;
            // Replace, not push: the old top leaves the list now and is removed from the
            // FragmentManager by ReplaceFinisher after the animation.
            Fragment replaced = stack.fragments.pop();
            stack.fragments.push(fragment);
            stack.runTransition(fragment, replaced, transition, new FragmentStackManager.ReplaceFinisher(stack, replaced));
        } else {
            FragmentStackManager stack = this.fragmentStack;
            Fragment replaced = stack.fragments.pop();
            stack.fragments.push(fragment);
            // The list has already changed, so the fragment swap is committed even after state was
            // saved, to keep the list and the shown fragments in step.
            stack.fragmentManager.beginTransaction().remove(replaced).add(stack.containerId, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public final void onInstallFinished() {
        EventBus.post(new ActionRecord(LogKind.ZERO, "Install done"));
        AppSettingsHolder.getSettingsManager().putBoolean("install_fragment_shown", true);
        showFragment(createNextFragment());
    }

    @Override
    public final void onTermsAccepted() {
        setEulaAccepted();
        if (hasPersonalizedAdsChoice()) {
            // After setEulaAccepted, a pending flag makes the next createNextFragment return
            // PersonalizedAdsFragment.
            PersonalizedAdsFragment.setPersonalizedAdsPending(true);
        }
        showFragment(createNextFragment());
    }

    @Override
    public final void onConsentChanged(boolean personalizedAds) {
        setEulaAccepted();
        PersonalizedAdsFragment.setPersonalizedAdsPending(false);
        // Stores the chosen AdsConsent constant offset by minus one under "personalized_ads".
        AppSettingsHolder.getSettingsManager().putInt("personalized_ads", (personalizedAds ? AdsConsent.ENABLED : AdsConsent.DISABLED) - 1);
        showFragment(createNextFragment());
    }

    @Override
    public final void onLanguageConfirmed() {
        EventBus.post(new ActionRecord(LogKind.ZERO, "Lang done"));
        IoUtils.logLanguageEvent(LanguageLogKeys.DONE);
        ConnectionInfo.refresh();
        showFragment(createNextFragment());
    }

    EulaFragment eulaFragment;

    PrivacyFragment privacyFragment;

    @Override
    public final void setAdBlockEnabled(boolean enabled) {
        EventBus.post(new ActionRecord(LogKind.ZERO, "Ad done"));
        // Marking the step shown first makes isAdblockPending false, so createNextFragment will
        // not return the ad-block step again.
        saveAdblockShown();
        AppSettingsHolder.getSettingsManager().setAdBlocking(enabled);
        showFragment(createNextFragment());
    }

    @Override
    public final void close() {
        // Clearing both fields lets SetupEventListener push a fresh EULA or privacy page on a
        // later request.
        this.eulaFragment = null;
        this.privacyFragment = null;
        if (this.fragmentStack != null) {
            FragmentStackManager stack = this.fragmentStack;
            FragmentTransition transition = new FragmentFadeTransition();
            stack.setTransition(transition);
            // This expects a fragment beneath the popped one, like the one pushFragment leaves
            // hidden. That fragment is shown again before the fade runs.
            Fragment popped = stack.fragments.pop();
            Fragment newTop = stack.fragments.peek();
            stack.commitIfNeeded(stack.fragmentManager.beginTransaction().show(newTop));
            // newTop is already in the container, so begin is called directly instead of through
            // runTransition, which would add it again.
            transition.begin(newTop, popped, new FragmentStackManager.PopFinisher(stack, transition, popped));
        }
    }

    /** The EULA page pushed over a step closes; accepting it also accepts the terms. */
    @Override
    public final void onEulaChoice(boolean accepted) {
        // Closing first pops the EULA page, so the showFragment reached through onTermsAccepted
        // replaces the step underneath rather than the EULA page.
        close();
        if (accepted) {
            onTermsAccepted();
        }
    }

    @Override
    public final void onNextStep() {
        showFragment(createNextFragment());
    }

    @Override
    public void onBackPressed() {
        // The top step handles Back itself when it implements BackHandler; fragmentStack must
        // already exist.
        if (this.fragmentStack.topFragment() instanceof BackHandler) {
            ((BackHandler) this.fragmentStack.topFragment()).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key code 82 is KeyEvent.KEYCODE_MENU. On a BackHandler step, the key is consumed and not
        // passed on to super.
        if (keyCode != 82 || !(this.fragmentStack.topFragment() instanceof BackHandler)) {
            return super.onKeyUp(keyCode, event);
        }
        ((BackHandler) this.fragmentStack.topFragment()).isBackEnabled();
        return true;
    }

    /**
     * Set in onResume and cleared in onPause; it decides between an animated and an immediate step
     * change.
     */
    private boolean resumed;

    @Override
    protected final void startMainActivity(Intent startupIntent) {
        Context baseContext = getBaseContext();
        AppServices.getTaskHolder();
        // Redirects the given startup intent to MiniActivity, keeping its other contents.
        startupIntent.setClass(baseContext, MiniActivity.class);
        startActivity(startupIntent);
    }

}
