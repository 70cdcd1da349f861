/*
 * Start page settings screen built from an ActionItem shell with a content layout. onCreateView
 * sets up an entertainment-channels switch, shown only when the hubs manager has items, a news
 * reader mode switch, and a news button that posts a push transition to NewsSettingsFragment; it
 * also registers the reader mode listener. onViewCreated listens to the feed provider, binds the
 * reader mode status button and fills the news summary. onDestroyView releases the shell,
 * unregisters from the bus and removes the provider listener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.settings.NewsSettingsFragment;
import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.StatusButton;
import com.opera.android.settings.SwitchButton;

import java.util.List;
import java.util.Locale;

public final class StartPageSettingsFragment extends BaseSettingsFragment implements View.OnClickListener {
    private StatusButton newsButton;
    private final ReaderModeListener readerModeListener = new ReaderModeListener(this, (byte) 0);
    private final ActionItem layout = ActionItem.of(2130903459).setItem(2131297027, this);
    private final FeedChangeListener feedListener = new FeedChangeListener(this, (byte) 0);
    /**
     * One provider per fragment (the start page's selected news sources). Its listener is added in onViewCreated and removed in
     * onDestroyView.
     */
    private final ListSource feedProvider = new FeedTabsController().getPrimary();

    final void updateSummary() {
        List<CategoryContentItem> sources = this.feedProvider.getItems();
        // A format resource taking two arguments, used to join each later title onto the summary.
        String dataString = this.getString(2131296754);
        StringBuilder builder = new StringBuilder();
        int index = 0;
        // The first title is appended unchanged, and each later one is formatted with an empty
        // first argument; for example, sources A, B and C give "A" followed by the formatted B and
        // then the formatted C, and no sources give an empty status.
        for (CategoryContentItem source: sources) {
            if (index == 0) {
                builder.append(source.getTitle());
            } else {
                builder.append(String.format(Locale.getDefault(), dataString, "", source.getTitle()));
            }
            ++index;
        }
        // newsButton is assigned in onCreateView, so this method can run only after the view has
        // been created.
        this.newsButton.setStatus(builder.toString());
    }

    @Override
    public final void onDestroyView() {
        this.layout.release();
        EventBus.unregister(this.readerModeListener);
        this.feedProvider.removeListener(this.feedListener);
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = this.layout.inflate(inflater, container);
        ViewGroup dataLayout = layoutView.findViewById(2131755493);
        inflater.inflate(2130903047, dataLayout);

        SwitchButton entertainmentChannelsButton = layoutView.findViewById(2131755177);
        if (!AppServices.getHubsManager().getItems().isEmpty()) {
            entertainmentChannelsButton.setVisibility(View.VISIBLE);
            // The switch starts from the stored value, and a click stores 1 or 0 under
            // "start_page_entertainment_channels".
            entertainmentChannelsButton.setChecked(AppEnvironment.getSettingsManager().isEntertainmentChannelsEnabled());
            entertainmentChannelsButton.listener = new SwitchListener() {
                @Override
                public void onSwitchClick(SwitchButton clicked) {
                    AppEnvironment.getSettingsManager().setInt("start_page_entertainment_channels", (entertainmentChannelsButton.isChecked() ? 1 : 0));
                }
            };
        } else {
            entertainmentChannelsButton.setVisibility(View.GONE);
        }
        SwitchButton newsReaderModeButton = layoutView.findViewById(2131755178);
        // The switch is checked only when news mode is ENABLED, and any other mode shows it
        // unchecked.
        newsReaderModeButton.setChecked(AppEnvironment.getSettingsManager().getNewsMode() == NewsMode.ENABLED);
        newsReaderModeButton.listener = new SwitchListener() {
            @Override
            public void onSwitchClick(SwitchButton clicked) {
                SettingsManager manager = AppEnvironment.getSettingsManager();
                // Unchecking always stores DISABLED, whatever mode was stored before.
                if (newsReaderModeButton.isChecked()) {
                    manager.setNewsMode(NewsMode.ENABLED);
                } else {
                    manager.setNewsMode(NewsMode.DISABLED);
                }
            }
        };
        newsButton = layoutView.findViewById(2131755179);
        newsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransitionBuilder builder
                        = FragmentTransitionOptions.builder(new NewsSettingsFragment());
                builder.transition = TransitionMode.PUSH;
                builder.transitStyle = 4099;
                // The transition request goes out on the event bus, and this fragment does not run
                // the fragment transaction itself.
                EventBus.post(builder.build());
            }
        });
        // Paired with the unregister call in onDestroyView; the listener rebinds through
        // getView().
        EventBus.register(readerModeListener);
        return layoutView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with removeListener in onDestroyView, so summary updates arrive only while the
        // view exists.
        this.feedProvider.addListener(this.feedListener);
        View dataLayout = this.rootView;
        // rootView was just set by super.onViewCreated, so the button is normally bound here.
        if (dataLayout != null) {
            bindStatusButton(dataLayout, 2131755180);
        }
        // Builds the first summary, and later changes arrive through feedListener.
        updateSummary();
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == 2131755463) {
            dismissOnBack(false);
        }
    }
}
