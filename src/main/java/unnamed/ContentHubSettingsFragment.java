/*
 * Settings screen with three controls: a switch that shows or hides start-page entertainment
 * channels, a switch that turns news on or off, and a button that opens the news channel settings
 * and shows the current channel titles as its status. onViewCreated wires all three, registers
 * channelListener on the channel source and fills the summary. onDestroyView removes the listener,
 * so it is live only while the view exists. updateChannelsSummary reads both enabledSwitch and
 * manageButton, so it relies on onViewCreated having set those fields first.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.opera.android.settings.NewsSettingsFragment;
import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.StatusButton;
import com.opera.android.settings.SwitchButton;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class ContentHubSettingsFragment extends BaseSettingsFragment
        implements View.OnClickListener
{
    StatusButton manageButton;
    SwitchButton enabledSwitch;

    /**
     * Rebuilds the status text each time the channel list changes.
     */
    private final ListSourceListener channelListener = new ListSourceListener()
    {
        @Override
        public final void onDataChanged()
        {
            updateChannelsSummary();
        }
    };
    /**
     * Fetched once, when the fragment is constructed, so the same source object gets both
     * addListener and removeListener.
     */
    private final ListSource channelManager = AppServices.getNewsManager().getChannelSource();

    public ContentHubSettingsFragment()
    {
        super(2130968582, 2131362682);
    }

    @Override
    public final Set<String> getPreferenceKeys()
    {
        // Declares reader_mode as the preference this fragment watches; onKeyChanged then rebinds
        // the status button.
        return Collections.singleton("reader_mode");
    }

    @Override
    public final void onKeyChanged(String key)
    {
        // Rebinds the same status button that onViewCreated binds, using the fragment's current
        // view.
        bindStatusButton(getView(), 2131886286);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        final SwitchButton showHideSwitch = (SwitchButton) view.findViewById(2131886283);
        // With no content-hub card, the switch is hidden and gets no listener.
        if (!AppServices.getCardManager().hasCardOfType(CardType.CONTENT_HUB))
        {
            showHideSwitch.setVisibility(View.GONE);
        }
        else
        {
            showHideSwitch.setVisibility(View.VISIBLE);
            showHideSwitch.setChecked(AppSettingsHolder.getSettingsManager().isEntertainmentChannelsEnabled());
            showHideSwitch.listener = new SwitchListener()
            {
                @Override
                public final void onSwitchClick(SwitchButton button)
                {
                    // Stores 1 when checked and 0 otherwise, reading the switch state after the
                    // click.
                    AppSettingsHolder.getSettingsManager()
                            .putInt("start_page_entertainment_channels", showHideSwitch.isChecked() ? 1 : 0);
                }
            };
        }
        enabledSwitch = (SwitchButton) view.findViewById(2131886284);
        // Checked only when the news mode is exactly ENABLED; any other mode shows the switch off.
        enabledSwitch.setChecked(AppSettingsHolder.getSettingsManager().getNewsMode() == NewsMode.ENABLED);
        enabledSwitch.listener = new SwitchListener()
        {
            @Override
            public final void onSwitchClick(SwitchButton sb)
            {
                SettingsManager sm = AppSettingsHolder.getSettingsManager();
                boolean enable = enabledSwitch.isChecked();
                if (enable)
                {
                    sm.setNewsMode(NewsMode.ENABLED);
                }
                else
                {
                    sm.setNewsMode(NewsMode.DISABLED);
                }
                // The manage button follows the switch, so channels cannot be managed while news
                // is off.
                manageButton.setEnabled(enable);
            }
        };
        manageButton = (StatusButton) view.findViewById(2131886285);
        manageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                // Opens the news settings by posting a fragment transition on the event bus.
                EventBus.post(FragmentTransitionOptions.builder(new NewsSettingsFragment()).build());
            }
        });
        // Starts with the same enabled state as the news switch.
        manageButton.setEnabled(enabledSwitch.isChecked());
        channelManager.addListener(channelListener);
        // The status button is bound only when getView() returns a view; the view passed to this
        // method is not used for that.
        View fragmentView = getView();
        if (fragmentView != null)
        {
            bindStatusButton(fragmentView, 2131886286);
        }
        updateChannelsSummary();
    }

    /**
     * Joins the channel titles. The first title is added as it is, and each later one goes through
     * the format string with an empty first argument. For titles A and B, the result is A followed
     * by the formatted B. An empty list gives an empty status. When the news switch is off, the
     * status is a single space instead of the list.
     */
    final void updateChannelsSummary()
    {
        List<CategoryContentItem> feeds = channelManager.getItems();
        String format = getString(2131362355);
        StringBuilder summary = new StringBuilder();

        boolean first = true;
        for (CategoryContentItem feed : feeds)
        {
            if (first)
            {
                summary.append(feed.getTitle());
            }
            else
            {
                summary.append(String.format(Locale.getDefault(), format, "", feed.getTitle()));
            }
            first = false;
        }

        String fin;
        if (enabledSwitch.isChecked())
        {
            fin = summary.toString();
        }
        else
        {
            fin = " ";
        }

        manageButton.setStatus(fin);
    }

    @Override
    public final void onDestroyView()
    {
        // Pairs with addListener in onViewCreated; without this, the source would keep notifying a
        // fragment whose view is gone.
        channelManager.removeListener(channelListener);
        super.onDestroyView();
    }

    @Override
    public final void onClick(View view)
    {
        // Pops the back stack only for this one view id; clicks on any other view do nothing.
        if (view.getId() == 2131886623)
        {
            getFragmentManager().popBackStack();
        }
    }
}
