/*
 * Dispatches a debounced tap on a row of the about-settings fragment through six branches, chosen
 * by the tapped view's id; an id that matches none of them does nothing. Each transition branch
 * builds its options around a new fragment instance, so every tap creates a fresh fragment.
 */
package unnamed;

import android.view.View;

/**
 * Handles taps on the settings menu rows. Each settings row posts a transition to its fragment on
 * EventBus, and the FAQ row opens through the fragment's activity instead.
 */
final class MenuClickListener extends DebouncedClickListener {
    /**
     * Owning fragment, read only in the FAQ branch to reach its activity.
     */
    final AboutSettingsFragment parent;

    private MenuClickListener(AboutSettingsFragment fragment) {
        parent = fragment;
    }

    MenuClickListener(AboutSettingsFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void onDebouncedClick(View view) {
        int viewId = view.getId();

        if (viewId == R.bool.news_layout_item) {
            FragmentTransitionBuilder builder =
                    FragmentTransitionOptions.builder(new StartPageSettingsFragment());
            // Every transition branch sets the same mode and transit style before build(); the
            // style number is passed through unchanged.
            builder.transition = TransitionMode.DEFAULT;
            builder.transitStyle = 4099;
            EventBus.post(builder.build());
        } else if (viewId == R.bool.data_saving_settings) {
            FragmentTransitionBuilder builder =
                    FragmentTransitionOptions.builder(new DataSavingsFragment());
            builder.transition = TransitionMode.DEFAULT;
            builder.transitStyle = 4099;
            EventBus.post(builder.build());
            // Only this branch also records a feature activation, after the transition has been
            // posted.
            FeatureUsageTracker.getInstance().recordActivation(EntryPoint.DATA_SAVINGS_OVERVIEW);
        } else if (viewId == R.bool.privacy_settings) {
            FragmentTransitionBuilder builder =
                    FragmentTransitionOptions.builder(new PrivacySettingsFragment());
            builder.transition = TransitionMode.DEFAULT;
            builder.transitStyle = 4099;
            EventBus.post(builder.build());

        } else if (viewId == R.bool.data_settings) {
            FragmentTransitionBuilder builder =
                    FragmentTransitionOptions.builder(new DownloadSettingsFragment());
            builder.transition = TransitionMode.DEFAULT;
            builder.transitStyle = 4099;
            EventBus.post(builder.build());
        } else if (viewId == R.bool.faq) {
            new FaqOpener(parent.getActivity()).open();
        } else if (viewId == R.bool.browsing_settings) {
            FragmentTransitionBuilder builder =
                    FragmentTransitionOptions.builder(new SettingsDetailFragment());
            builder.transition = TransitionMode.DEFAULT;
            builder.transitStyle = 4099;
            EventBus.post(builder.build());
        }
    }
}
