/*
 * Runs the language step of startup. A LanguageAdapter list chooses the language and a spinner
 * button confirms it. Clicking sets or reloads the language and calls submitLanguage, which holds
 * off while waitingForLangReady is set. LanguageBusSubscriber sets that flag when loading starts
 * and calls submitLanguage again when the pack is ready. The selection and the waiting flag
 * survive recreation through saved state. The first successful submit posts one
 * LanguageChangeEvent and tells the activity.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.SpinnerContainer;
import com.opera.android.custom_views.WaveView;
import com.opera.android.startup.view.LanguageListView;

public final class LanguageFragment extends StartupFragment implements View.OnClickListener {
    /**
     * Set by a language-start event and cleared by the ready event. It is saved so that a
     * recreated view resumes in the loading state.
     */
    boolean waitingForLangReady;
    /**
     * Not saved: it guards against a second submission from this instance.
     */
    private boolean requested;
    private SpinnerContainer spinner;
    private View rootView;
    LanguageListView languageList;
    private View termsView;
    private LanguageAdapter adapter;

    private final LanguageBusSubscriber busSubscriber = new LanguageBusSubscriber(this);
    boolean langFailed;

    public LanguageFragment() {
        super(FragmentType.LANG);
    }

    /**
     * Applies the language to the resources and loads the saved pack. LanguageBusSubscriber calls
     * it on a start event, and onClick calls it after a failure.
     */
    void initLanguage() {
        EventBus.post(new ActionRecord(LogKind.ZERO, "Lang init"));
        LanguageUtils.applyLanguage(getResources());
        LanguageUtils.loadSavedPack(getActivity());
    }

    /**
     * The show_terms argument set here is read in onCreateView.
     */
    public static LanguageFragment newInstance(boolean showTerms) {
        LanguageFragment f = new LanguageFragment();

        Bundle args = new Bundle();
        args.putBoolean("show_terms", showTerms);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping view references lets LanguageAdapter.onCheckedChanged see a null list and stop.
        rootView = null;
        languageList = null;
        spinner = null;
        termsView = null;
        // Unregistered here, matching the register at the end of onCreateView.
        EventBus.unregister(busSubscriber);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.language_main, container, false);
        spinner = (SpinnerContainer) rootView.findViewById(R.id.action_button_spinner);
        ViewStyler.applyStyle(spinner);
        // The spinner button gets this fragment as its click handler, wrapped by
        // DebouncedClickListener.
        spinner.setOnClickListener(DebouncedClickListener.wrap(this));
        WaveView waveView = ((WaveView) rootView.findViewById(2131755301));
        waveView.setProgress(1.0f);
        adapter = new LanguageAdapter(this, getContext());
        languageList = (LanguageListView) rootView.findViewById(R.id.language_list);
        languageList.setAdapter(adapter);
        languageList.setFadingEdgeLength(getResources().getDimensionPixelSize(R.dimen.list_edge_fading));
        // Measured after the adapter is set, so the list's maxWidth fits the widest entry.
        languageList.maxWidth = adapter.measureMaxWidth(languageList);
        // SetupActivity starts this step without arguments: its terms are a step of their own.
        boolean showTerms = getArguments() != null && getArguments().getBoolean("show_terms", false);
        // With terms on, the bottom panel is shown and a fixed-id view is hidden.
        if (showTerms) {
            termsView = rootView.findViewById(R.id.bottom_button_panel);
            termsView.setVisibility(View.VISIBLE);
            rootView.findViewById(2131755976).setVisibility(View.GONE);
        }

        if (savedInstanceState != null) {
            waitingForLangReady = savedInstanceState.getBoolean("waiting_for_lang_ready", false);
            // The current index is the default, so a bundle without the key leaves the selection
            // unchanged.
            adapter.selectedIndex = savedInstanceState.getInt("selected_language_index", adapter.selectedIndex);
        }
        // Selection 0 is placed with a dimension offset from the top. Other selections sit flush
        // at the top.
        languageList.setSelectionFromTop(adapter.selectedIndex,
                adapter.selectedIndex == 0 ? getResources().getDimensionPixelSize(
                        R.dimen.language_default_position_item_height_offset) : 0);
        // A restored wait shows loading without animation.
        if (waitingForLangReady) {
            setLanguageLoading(true, false);
        }

        // Registered last, so events only arrive once every view they touch exists.
        EventBus.register(busSubscriber);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("waiting_for_lang_ready", waitingForLangReady);
        outState.putInt("selected_language_index", adapter.selectedIndex);
    }

    @Override
    public void onClick(View v) {
        // Only the spinner is handled. Other views routed here are ignored.
        if (v == spinner) {
            EventBus.post(new ActionRecord(LogKind.ZERO, "Lang click"));
            // After a failure the pack is loaded again. Otherwise the selected entry's code is
            // set.
            if (langFailed) {
                initLanguage();
            } else {
                LanguageUtils.setLanguageCode(adapter.getEntry(adapter.selectedIndex).code);
            }
            // Shows loading with animation when a language load is already under way.
            if (waitingForLangReady) {
                setLanguageLoading(true, true);
            }
            // While waiting this returns at once, and onLangReady repeats the call later.
            submitLanguage();
        }
    }

    void submitLanguage() {
        // Holds off until the language is ready and keeps each instance to a single submission.
        if (waitingForLangReady || requested) {
            return;
        }
        LanguageChoice languageChoice;
        // Suggested entries come first: index 0 gives START, any other suggestion gives FORWARD,
        // and anything past the suggestions gives STAY. With suggestedCount 3, index 0 is START, 2
        // is FORWARD and 5 is STAY.
        if (adapter.selectedIndex < adapter.suggestedCount) {
            languageChoice = adapter.selectedIndex == 0 ? LanguageChoice.START : LanguageChoice.FORWARD;
        } else {
            languageChoice = LanguageChoice.STAY;
        }
        EventBus.post(new LanguageChangeEvent(this, languageChoice));
        // Set before the activity callback, so a re-entrant call cannot submit twice.
        requested = true;

        ((LanguageConfirmListener)getActivity()).onLanguageConfirmed();
    }

    void setLanguageLoading(boolean isLoading, boolean animate) {
        spinner.setLoading(isLoading);
        // The list is disabled while loading, so the selection cannot change under a pending load.
        languageList.setEnabled(!isLoading);
        if (isLoading) {
            // Marks the selected row for the list's loading effect, timed from startTime.
            languageList.highlightPosition = adapter.selectedIndex;
            languageList.fadingIn = true;
            // Without animation the effect starts as if it were already under way.
            languageList.startTime = SystemClock.uptimeMillis() - (animate ? 0 : 350);
            languageList.invalidate();
        } else {
            languageList.fadingIn = false;
            // Fade-out starts now, in both the animated and the plain case.
            languageList.startTime = SystemClock.uptimeMillis();
            languageList.invalidate();
        }

        // termsView exists only when terms were requested. It fades over 350 ms, or switches at
        // once between INVISIBLE, which keeps its space, and VISIBLE.
        if (termsView != null) {
            if (animate) {
                ViewTransitions.fadeView(termsView, !isLoading, 350, 0);
            } else {
                termsView.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }
}
