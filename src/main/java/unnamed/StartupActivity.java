/*
 * Runs the startup flow. Each step picks the next page (install, data migration, language or
 * ad-block) and shows it, or calls deliverIntents when no page is needed. onCreate and every
 * completion callback go through createStepFragment, which reads persisted flags, the AppUtils
 * setup state and the bus-fed ad state, so each callback updates those flags before calling
 * showNextStep. The EULA is layered over the current page by StartupEventHandler and popped again
 * on decline.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.opera.android.MiniActivity;

public abstract class StartupActivity extends IntentQueueActivity implements AdBlockChoiceListener, EulaChoiceListener,
        InstallHost, LanguageHost, MigrationCompleteListener
{
    /**
     * Controls whether the EULA page opened later shows its accept button; set to true only when
     * the install page is chosen.
     */
    boolean showTerms;
    private boolean resumed;
    EulaFragment eulaFragment;
    FragmentStack fragmentStack;
    private final StartupEventHandler eventHandler = new StartupEventHandler(this);
    /**
     * Holds the latest ad state posted on the bus and stays null until one arrives; it is static
     * so the static checks can read it.
     */
    static ResultCode adState;

    /**
     * A null fragment ends the flow. The first fragment creates the stack; later ones replace the
     * top with an animation while resumed, or at once otherwise.
     */
    private void showFragment(Fragment fragment)
    {
        if (fragment == null)
        {
            deliverIntents();
            return;
        }

        if (fragmentStack == null)
        {
            fragmentStack = new FragmentStack(this, fragment);
        }
        else
        {
            if (resumed)
            {
                Fragment current = fragmentStack.currentFragment();
                boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                boolean largeScreen = getResources().getBoolean(R.bool.enable_small_screen);
                // Example: portrait with enable_small_screen true counts as two-column. Leaving
                // install or migration then slides, in for LanguageFragment and out otherwise; in
                // landscape it fades.
                boolean isTwoColumnLayout = portrait && largeScreen;
                boolean isCurrentFragmentInstall = current instanceof InstallFragment ||
                        current instanceof DataMigrationFragment;

                FragmentTransition transition;

                // Leaving the EULA page always fades, leaving a LanguageFragment uses
                // CombinedTransition, and every other case fades.
                if ((isCurrentFragmentInstall && !isTwoColumnLayout) || current instanceof EulaFragment)
                {
                    transition = new FadeTransition();
                }
                else if (isCurrentFragmentInstall)
                {
                    if (fragment instanceof LanguageFragment)
                    {
                        transition = new SlideInTransition();
                    }
                    else
                    {
                        transition = new SlideOutTransition();
                    }
                }
                else
                {
                    if (current instanceof LanguageFragment)
                    {
                        transition = new CombinedTransition();
                    }
                    else
                    {
                        transition = new FadeTransition();
                    }
                }

                // Replaces the top entry before the transition starts, so currentFragment already
                // returns the new page; the old page is removed when the transition ends.
                Fragment previous = fragmentStack.fragments.pop();
                fragmentStack.fragments.push(fragment);
                fragmentStack.startTransition(fragment, previous, transition, fragmentStack.new RemoveFragmentTask(previous));
            }
            else
            {
                // While paused there is no animation, and the old fragment is swapped out in one
                // commit.
                Fragment existingFragment = fragmentStack.fragments.pop();
                fragmentStack.fragments.push(fragment);
                fragmentStack.fragmentManager.beginTransaction().remove(existingFragment)
                        .add(fragmentStack.containerId, fragment).commit();
            }
        }
    }

    public static boolean isEulaAccepted()
    {
        return AppEnvironment.getInstance().getBoolean("eula_accepted");
    }

    /**
     * Defaults to true for setup states not listed. Under REGION with no ad state yet, the region
     * check decides; once an ad state exists, REGION and AD_BLOCK follow whether that state is
     * terminal.
     */
    public static boolean shouldShowAdBlock()
    {
        boolean result = true;

        switch (AppUtils.getState())
        {
            case SetupStep.REGION:
            {
                result = adState == null ? RegionChecker.isAllowed(AppContext.getContext()) : adState.isTerminal();
                break;
            }
            case SetupStep.AD_BLOCK:
            {
                result = adState == null || adState.isTerminal();
                break;
            }
            case SetupStep.LANGUAGE_DONE:
            {
                result = false;
                break;
            }
            case SetupStep.LANGUAGE:
            {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * True only while "adblock_shown" is unset; if the AB test disables onboarding, the page is
     * marked shown so it is skipped from then on.
     */
    public static boolean shouldShowAdBlockPage()
    {
        boolean result = !AppContext.getPreferences(PreferenceCategory.GENERAL).getBoolean(
                "adblock_shown", false);

        if (result && !AbTesting.getInstance().isAdblockOnboardingEnabled())
        {
            markAdBlockShown();
            result = false;
        }

        return result;
    }

    public static boolean isFeatureEnabled()
    {
        AppContext.ensureInitialized();
        return MainThreadScheduler.hasFlags(8332);
    }

    static void markEulaAccepted()
    {
        AppEnvironment.getInstance().putBoolean("eula_accepted", true);
    }

    static void markAdBlockShown()
    {
        AppContext.getPreferences(PreferenceCategory.GENERAL)
                .edit()
                .putBoolean("adblock_shown", true)
                .apply();
    }

    private boolean isRegionAllowed()
    {
        boolean result = true;

        // With no ad state, the country check decides; otherwise only OK and DONE allow the
        // region.
        if (adState == null)
        {
            result = !AppUtils.isCountryExcluded(this);
        }
        else
        {
            if (adState.value != ResultCodes.OK && adState.value != ResultCodes.DONE)
            {
                result = false;
            }
        }

        return result;
    }

    private void showNextStep()
    {
        showFragment(createStepFragment());
    }

    /**
     * Branch order matters. The install page wins while the EULA is unaccepted and either the
     * feature is off or shouldShowAdBlock is false. Otherwise an off feature gives migration, a
     * true shouldShowAdBlock gives the language page, and anything else gives the ad-block page or
     * null. Example: EULA accepted, feature on, shouldShowAdBlock false and page not yet shown
     * gives AdBlockFragment.
     */
    private Fragment createStepFragment()
    {
        boolean adBlockEnabled = shouldShowAdBlock();
        StartupFragment fragment;

        if (!isEulaAccepted() && (!isFeatureEnabled() || !adBlockEnabled))
        {
            showTerms = true;
            // Terms are offered only when the region is allowed and shouldShowAdBlock is false;
            // with the feature on, the second condition already holds here.
            final boolean termsAllowed = isRegionAllowed() && !adBlockEnabled;
            final Bundle args = new Bundle();
            args.putBoolean("show_terms", termsAllowed);
            final InstallFragment installFragment = new InstallFragment();
            installFragment.f(args);
            fragment = installFragment;
        }
        else if (!isFeatureEnabled())
        {
            fragment = new DataMigrationFragment();
        }
        else if (adBlockEnabled)
        {
            showTerms = false;
            AppUtils.setState(SetupStep.LANGUAGE);
            fragment = LanguageFragment.newInstance(isRegionAllowed());
        }
        else
        {
            if (shouldShowAdBlockPage())
            {
                fragment = new AdBlockFragment();
            }
            else
            {
                fragment = null;
            }
        }

        return fragment;
    }

    /**
     * Redirects the given intent to MiniActivity instead of handling it here.
     */
    @Override
    protected final void handleIntent(Intent intent)
    {
        Context baseContext = getBaseContext();
        AppContext.ensureInitialized();
        intent.setClass(baseContext, MiniActivity.class);
        startActivity(intent);
    }

    @Override
    public final void onAdBlockChoice(boolean enabled)
    {
        EventBus.post(new ActionRecord(LogKind.ZERO, "Ad done"));

        // Marking the page shown before showNextStep keeps createStepFragment from returning the
        // ad-block page again.
        markAdBlockShown();

        AppEnvironment.getInstance().setAdBlockEnabled(enabled);
        showNextStep();
    }

    @Override
    public final void onEulaChoice(boolean accepted)
    {
        eulaFragment = null;

        if (accepted)
        {
            markEulaAccepted();
            showNextStep();
        }
        else
        {
            // On a decline the EULA is popped, and the page under it, hidden when the EULA opened,
            // is shown and faded back in. The EULA is removed when the fade ends, so the stack
            // must hold a page under it.
            FragmentTransition transition = new FadeTransition();
            fragmentStack.setTransition(transition);
            Fragment toRemove = fragmentStack.fragments.pop();
            Fragment toShow = fragmentStack.currentFragment();
            fragmentStack.commitTransaction(fragmentStack.fragmentManager.beginTransaction().show(toShow));
            transition.start(toShow, toRemove,
                    fragmentStack.new PopFragmentTask(transition, toRemove));
        }
    }

    @Override
    public final void refresh()
    {
        EventBus.post(new ActionRecord(LogKind.ZERO, "Install done"));

        // Marking the EULA accepted here stops the next step from returning to the install page.
        if (!isRegionAllowed() || !shouldShowAdBlock())
        {
            markEulaAccepted();
        }

        showNextStep();
    }

    @Override
    public final void onLanguageReady()
    {
        EventBus.post(new ActionRecord(LogKind.ZERO, "Lang done"));

        markEulaAccepted();
        // LANGUAGE_DONE makes shouldShowAdBlock false, so with the EULA marked accepted the next
        // step is migration, the ad-block page or none.
        AppUtils.setState(SetupStep.LANGUAGE_DONE);
        AppUtils.reset();
        showNextStep();
    }

    @Override
    public final void finish2()
    {
        showNextStep();
    }

    @Override
    public void onBackPressed()
    {
        if (fragmentStack.currentFragment() instanceof BackHandler)
        {
            ((BackHandler) fragmentStack.currentFragment()).onBackPressed();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Set only once; later creations find the mark and leave it.
        StartupTracker startupTracker = AppContext.getStartupTracker();
        if (!startupTracker.hasMark("startup#ui"))
        {
            startupTracker.mark("startup#ui");
        }

        AppUtils.init();

        super.onCreate(savedInstanceState);

        ViewStyler.applyTo(this);
        EventBus.register(eventHandler);

        IntentAction action = AppUtils.parseIntent(getIntent());
        if (action != null)
        {
            action.execute();
        }

        // After recreation the stack is rebuilt from the saved keys. Otherwise the first step is
        // chosen, and when none is needed the intents are delivered without a layout ever being
        // set.
        if (savedInstanceState != null)
        {
            setContentView(R.layout.startup_holder);
            fragmentStack = new FragmentStack(this, savedInstanceState);
        }
        else
        {
            Fragment step = createStepFragment();
            if (step == null)
            {
                deliverIntents();
            }
            else
            {
                setContentView(R.layout.startup_holder);
                showFragment(step);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.unregister(eventHandler);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean result = false;
        // The menu key is consumed whenever the top page is a BackHandler; otherwise the
        // superclass decides.
        if (keyCode == KeyEvent.KEYCODE_MENU && fragmentStack.currentFragment() instanceof BackHandler)
        {
            BackHandler backHandler = (BackHandler) fragmentStack.currentFragment();

            backHandler.isBackEnabled();
            result = true;
        }
        if (!result)
        {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Cleared so that a step change while paused swaps fragments without animation; any
        // running transition is also finished.
        resumed = false;
        if (fragmentStack != null)
        {
            fragmentStack.cancelTransition();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        if (fragmentStack != null)
        {
            int i = 0;

            for (Fragment fragment : fragmentStack.fragments)
            {
                // Keys start at f1 for the head, matching the order FragmentStack's restore reads
                // back, so only f1 stays visible.
                fragmentStack.fragmentManager.putFragment(outState, FragmentStack.fragmentTag(++i), fragment);
            }
        }
    }
}
