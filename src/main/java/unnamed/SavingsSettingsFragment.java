/*
 * Settings screen for data savings. The constructor lists the preference keys it reports and the
 * subset that may raise a custom-proxy toast, then adds a DataSavingsItems provider to the shared
 * action-bar config. onViewCreated registers a bus listener, kept until onDestroyView. It then
 * fills the mode controls through updateModeViews and the savings chart and totals through
 * hasKeys. A CompressionModeEvent repeats both, and onKeyChanged always ends with updateModeViews.
 * Tapping the mode spinner opens a popup of all compression modes; the chosen one is written back
 * to the settings manager.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.opera.android.datasavings.DataHistoryView;
import com.opera.android.settings.AdblockButton;
import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.SpinnerButton;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SavingsSettingsFragment extends BaseSettingsFragment implements View.OnClickListener {

    private final Set<String> preferenceKeys;

    /**
     * Only keys in this set can raise the custom-proxy toast in onKeyChanged; compression_mode
     * joins it only while the compression mode is not locked.
     */
    private final Set<String> toastKeys;

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so mode events reach this
     * screen only while its view exists.
     */
    private final DataEventListener eventListener;

    private final ActionBarConfig actionBar;

    public SavingsSettingsFragment() {
        super(R.layout.savings_settings, R.string.data_savings, new ObmlSettingsTracker());
        this.preferenceKeys = new HashSet<>();
        this.toastKeys = new HashSet<>();
        this.eventListener = new DataEventListener(this);
        this.preferenceKeys.add("compression_mode");
        this.preferenceKeys.add("image_mode");
        this.preferenceKeys.add("image_mode_turbo");
        this.preferenceKeys.add("https_compression");
        this.preferenceKeys.add("obml_ad_blocking");
        if (!IoUtils.isCompressionModeLocked())
            this.toastKeys.add("compression_mode");
        this.toastKeys.add("obml_ad_blocking");
        // ActionBarHolder.config is one static config, so each new fragment adds one more
        // DataSavingsItems provider to it.
        this.actionBar = ActionBarHolder.config;
        this.actionBar.addProvider(ActionProviderFactory.create(new DataSavingsItems(this)));
    }

    @Override
    protected final Set<String> getPreferenceKeys() {
        return this.preferenceKeys;
    }

    @Override
    protected final void onKeyChanged(String s) {
        SettingsManager manager = AppSettingsHolder.getSettingsManager();
        // All three must hold: the key is in toastKeys, a custom proxy is set, and the current
        // mode is not allowed. An image_mode change never toasts.
        if (toastKeys.contains(s) && manager.hasCustomProxy() && !IoUtils.isModeAllowed(manager.getCompressionMode())) {
            Context ctx = this.containerView.getContext();
            AppToast toast = AppToast.makeWithDuration(ctx, R.string.obml_custom_proxy_change_toast, 2500);
            toast.important = true;
            toast.show(true);
        }
        // Runs for every key change, toast or not, so the image selector and spinner track the
        // current mode.
        updateModeViews();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        EventBus.post(new ScreenOpenedEvent(ScreenType.SAVINGS));
    }

    @Override
    public final void onDestroyView() {
        EventBus.unregister(this.eventListener);
        super.onDestroyView();
    }

    private void setTextById(int id, CharSequence text) {
        ((TextView)this.containerView.findViewById(id)).setText(text);
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ScrollView scrollView = (ScrollView) this.containerView.findViewById(R.id.savings_scroll_view);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        View clearButton = view.findViewById(R.id.savings_empty_button);
        // Checked once per view creation: enabled only when some uncompressed bytes are recorded;
        // updateModeViews and hasKeys do not change it later.
        clearButton.setEnabled(CompressionStats.getTotalUncompressedBytes() > 0);
        EventBus.register(this.eventListener);
        updateModeViews();
        hasKeys();
        AdblockButton button = (AdblockButton) scrollView.findViewById(R.id.obml_adblock_options);
        // The initialized flag makes the toggle setup and its listener run once per button
        // instance.
        if (!button.initialized) {
            button.initialized = true;
            button.setupViews();
            button.toggle.setVisibility(View.VISIBLE);
            button.toggle.listener = (buttonView, isChecked) -> {
                if (!button.active)
                    button.active = true;
                button.refresh();
            };
        }
        button.active = true;
        button.refresh();

        }

    final void hasKeys() {
        DataHistoryView chart = (DataHistoryView) this.containerView.findViewById(R.id.savings_chart);
        chart.entries.clear();

        // The loop reads indices 0 to 9, so the history needs at least ten records; fewer throws
        // IndexOutOfBoundsException.
        List<SavingsRecord> history = CompressionStats.getRecentHistory();
        final int CHART_HISTORY_LENGTH = 10;
        for (int i = 0; i < CHART_HISTORY_LENGTH; ++i) {
            // Bars are added from history index 9 down to 0: i = 0 reads index 9, and i = 9 reads
            // index 0.
            SavingsRecord item = history.get(CHART_HISTORY_LENGTH - i - 1);
            long bytesSpent = item.compressedBytes;
            long bytesBeforeSpending = item.uncompressedBytes;
            // The second value is the larger of uncompressed and compressed bytes, so it is never
            // below the first. The last value falls by 20 per bar, from 530 at i = 0 to 350 at i =
            // 9.
            chart.entries.add(new HistoryBar(chart, bytesSpent, Math.max(bytesBeforeSpending, bytesSpent),350 + (9 - i) * 20L));
        }

        chart.invalidate();

        // The saved total is shown as a short file size, e.g. "1.5 MB", with its numeric part
        // enlarged by highlightNumbers.
        setTextById(R.id.savings_chart_total,highlightNumbers(Formatter.formatShortFileSize(this.containerView.getContext(), CompressionStats.getBytesSaved())));
        int savingsPercent = CompressionStats.getTotalPercentSaved();
        setTextById(R.id.savings_chart_percent,highlightNumbers(getResources().getString(R.string.recent_savings, savingsPercent)));
    }

    final void updateModeViews() {
        CompressionMode mode = AppSettingsHolder.getSettingsManager().getCompressionMode();
        View imageModeSelector = containerView.findViewById(R.id.savings_image_mode);
        // The tag is one of the keys in preferenceKeys: image_mode for OBML, and image_mode_turbo
        // for any other mode, AUTO and NO_COMPRESSION included.
        String imageMode = mode == CompressionMode.OBML ? "image_mode" : "image_mode_turbo";
        imageModeSelector.setTag(imageMode);
        imageModeSelector.setVisibility(mode == CompressionMode.NO_COMPRESSION ? View.GONE : View.VISIBLE);
        bindStatusButton(this.containerView, R.id.savings_image_mode);
        SpinnerButton modeSpinner = (SpinnerButton) this.containerView.findViewById(R.id.savings_mode_spinner);
        modeSpinner.setOnClickListener(this);
        modeSpinner.setValue(getResources().getString(getModeStringRes(mode)));
        Resources resources = getResources();
        int description;
        switch (mode) {
            case AUTO:
                description = R.string.data_savings_auto_comment;
                break;
            case OBML:
                description = R.string.data_savings_obml_comment;
                break;
            case TURBO:
                description = R.string.data_savings_turbo_comment;
                break;
            case NO_COMPRESSION:
                description = R.string.data_savings_no_savings_comment;
                break;
            default:
                description = 0;
                break;
        }
        modeSpinner.setDescription((CharSequence)resources.getString(description));
        // The ad-blocking row is shown or hidden only when NO_COMPRESSION is not an allowed mode;
        // otherwise its visibility is left as it was.
        if (!IoUtils.isModeAllowed(CompressionMode.NO_COMPRESSION))
            this.containerView.findViewById(R.id.data_savings_ad_blocking).setVisibility(mode != CompressionMode.NO_COMPRESSION ? View.VISIBLE : View.GONE);
    }

    private static int getModeStringRes(CompressionMode mode) {
        int description;
        switch (mode) {
            case OBML:
                description = R.string.setting_title_obml;
                break;
            case TURBO:
                description = R.string.setting_title_turbo;
                break;
            case AUTO:
                description = R.string.compression_mode_auto;
                break;
            case NO_COMPRESSION:
                description = R.string.compression_mode_no_savings;
                break;
            default:
                description = 0;
                break;
        }
        return description;
    }

    // Enlarges the text from the first to the last digit or separator.
    private CharSequence highlightNumbers(String s) {
        // Starting start at the length and end at 0 means a string with no digit, '.' or ','
        // leaves start >= end and gets no span.
        int start = s.length();
        int end = 0;
        int i = 0;
        for(int len = s.length(), c; i < len; i += Character.charCount(c)) {
            c = s.codePointAt(i);
            if (Character.isDigit(c) || c == '.' || c == ',') {
                start = Math.min(start, i);
                // Only the first and last matches count, so text between them is enlarged too. In
                // "12 of 34" the span covers 0 to 8; in "1.5 MB" it covers 0 to 3, which is "1.5".
                end = Math.max(end, i + 1);
            }
        }


        SpannableString spannable = new SpannableString(s);
        if (start < end) {
            spannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.big_numbers_text_size)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    @Override
    public final void onClick(View anchor) {
        // Clicks are ignored unless the fragment is added, not detached and not being removed.
        if (!this.isDetached() && this.isAdded() && !this.isRemoving()) {
            int id = anchor.getId();
            switch (id) {
                case R.id.main_drawer_button:
                    getFragmentManager().d();
                    break;
                 case R.id.savings_mode_spinner:
                     // Each item's tag is its CompressionMode, so a selection casts the tag back
                     // and stores it through the settings manager; cancelling changes nothing.
                     SelectablePopup popup = new SelectablePopup(getContext(), new TagPopupListener() {
                         @Override
                         public final boolean onTagSelected(Object tag) {
                             AppSettingsHolder.getSettingsManager().setCompressionMode((CompressionMode)tag);
                             return true;
                         }

                         @Override
                         public final void onCancel() {
                         }
                     }, anchor);
                     CompressionMode currentMode = AppSettingsHolder.getSettingsManager().getCompressionMode();
                     CompressionMode[] modes = CompressionMode.values();
                     // currentIndex ends up holding the title resource id of the current mode, not
                     // a position, and that id is handed to addScrollableItem. It stays -1 only if
                     // no value equals the current mode.
                     int currentIndex = -1;
                     int i = 0;

                     for(int len = modes.length; i < len; ++i) {
                         CompressionMode mode = modes[i];
                         int nameRes = getModeStringRes(mode);
                         popup.addTaggedItem(nameRes, mode);
                         if (mode == currentMode) {
                             currentIndex = nameRes;
                         }
                     }

                     if (currentIndex != -1) {
                         popup.addScrollableItem(currentIndex);
                     }

                     popup.show();
            }
        }
}
}
