/*
 * Drives the data-savings settings screen. It inflates its layout into the action-bar frame and
 * fills the compression controls and a ten-bar savings history. It keeps both current through an
 * event subscriber that is registered in onCreateView and unregistered in onDestroyView. The
 * compression mode is changed through a popup built in onClick, which writes the chosen mode
 * straight to the settings manager. Clearing statistics goes through the static clearSavedData,
 * called from the confirmation dialog. SettingsChangeTracker.beginChange in onCreate is paired
 * with dataTracker.endChange in onResume.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.custom_views.StylingTextView;
import com.opera.android.datasavings.DataHistoryView;
import com.opera.android.settings.AdblockButton;
import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.SpinnerButton;
import com.opera.android.settings.SwitchButton;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DataSavingsFragment extends BaseSettingsFragment implements View.OnClickListener {
    /**
     * Setting keys whose change makes the subscriber rebuild the compression controls.
     */
    final Set<String> refreshKeys;
    /**
     * Setting keys that can trigger the compression-off snackbar; both also appear in refreshKeys.
     */
    final Set<String> restartKeys;
    /**
     * Set in onCreateView. Every update method reads views through it, so none may run before the
     * view exists.
     */
    View rootView;
    private final DataSavingsEventSubscriber eventSubscriber;
    private final ActionItem viewBinder;
    /**
     * Receives each setting change from the subscriber and is closed in onResume through
     * endChange.
     */
    final SettingsChangeTracker dataTracker;
	private final ToolbarItem2 controller;

    public DataSavingsFragment() {
        this.refreshKeys = new HashSet<String>();
        this.restartKeys = new HashSet<String>();
        this.eventSubscriber = new DataSavingsEventSubscriber(this, (byte) 0);
        // Binds the action-bar layout and registers this fragment as click listener for one of its
        // items. It is released in onDestroyView.
        this.viewBinder = ActionItem.of(R.layout.action_bar_data_savings).setItem(2131296471, this);
        this.dataTracker = new SettingsChangeTracker();
        this.refreshKeys.add("compression_mode");
        this.refreshKeys.add("image_mode");
        this.refreshKeys.add("image_mode_turbo");
        this.refreshKeys.add("video_compression");
        this.refreshKeys.add("https_compression");
        this.refreshKeys.add("obml_ad_blocking");
        this.restartKeys.add("compression_mode");
        this.restartKeys.add("obml_ad_blocking");
		controller = this.viewBinder.item;
		controller.setDelegate(CardListBuilder.create(new DataSavingsCardProvider(this, (byte) 0)));
    }

    /**
     * Rebuilds the ten history bars from scratch and refreshes the saved-total and percent texts.
     * Clearing the bars first keeps repeated calls from stacking bars.
     */
    final void updateDataHistory() {
        DataHistoryView dataHistoryView = (DataHistoryView) this.rootView.findViewById(R.id.data_history);
        dataHistoryView.bars.clear();
        List<SavingsRecord> history = SavedDataStats.getHistory();
        int sampleCount = 10;
        // Needs at least ten records. Bar i reads record 9 - i, so record 9 is added first and
        // record 0 last.
        for (int i = 0; i < sampleCount; i++) {
            SavingsRecord data = history.get((sampleCount - i) - 1);
            long originalBytes = data.compressedBytes;
            // For example, compressed 300 and uncompressed 1000 give a bar from 300 to 1000. The
            // max keeps the end from falling below the start.
            long compressedBytes = Math.max(data.uncompressedBytes, originalBytes);
            // Staggers the grow start: bar 0 waits 9*20+350 = 530 ms and bar 9 waits 350 ms, so
            // later-added bars start first.
            long animationDelay = (long) ((((sampleCount - 1) - i) * 20) + 350);
            dataHistoryView.bars.add(new BarAnimator(dataHistoryView, originalBytes, compressedBytes, animationDelay, (byte) 0));
        }
        // Forces a redraw so the new bar list is drawn.
        dataHistoryView.invalidate();
        String formattedBytes = Formatter.formatShortFileSize(this.rootView.getContext(), SavedDataStats.getTotalSavedBytes());
        setTextById(R.id.saved_percent, styleNumbers(formattedBytes));
        String daysText = getResources().getString(R.string.data_saved_explain, Integer.valueOf(SavedDataStats.getSavedPercent()));
        setTextById(R.id.saved_explanation, styleNumbers(daysText));
    }

    /**
     * Re-reads the compression mode and rewires the image, video and compression controls. Repeat
     * calls replace each listener rather than adding one.
     */
    final void updateCompressionUi() {
        final SettingsManager settings = AppEnvironment.getSettingsManager();
        CompressionMode2 mode = settings.getCompressionMode();
        // Gives the image control the setting key matching the mode, image_mode for OBML and
        // image_mode_turbo otherwise. This happens before bindStatusButton is called on that view.
        this.rootView.findViewById(R.id.data_savings_pref_image_optimization).setTag(mode == CompressionMode2.OBML ? "image_mode" : "image_mode_turbo");
        bindStatusButton(this.rootView, R.id.data_savings_pref_image_optimization);
        SwitchButton check = (SwitchButton) this.rootView.findViewById(R.id.data_savings_pref_video_compression);
        check.setSwitchState(settings.getBoolean("video_compression"));
        check.setStatus(getResources().getString(R.string.settings_summary_video_compression, Integer.valueOf(SavedDataStats.getVideoSavedPercent())));
        // Each toggle writes the switch's checked state to the video_compression setting.
        check.listener = new SwitchListener() {
            @Override
            public final void onSwitchClick(SwitchButton compoundButton) {
                settings.setBoolean("video_compression", compoundButton.isChecked());
            }
        };
        SpinnerButton compression = (SpinnerButton) this.rootView.findViewById(R.id.data_savings_pref_compression);
        compression.setOnClickListener(this);
        // The label comes from getCompressionModeLabel and the description from the switch below,
        // both keyed on the same mode.
        compression.setStatus(getResources().getString(getCompressionModeLabel(mode)));
        int summaryId = 0;
        switch (mode) {
            case AUTO:
                summaryId = R.string.data_mode_desc_auto;
                break;
            case OBML:
                summaryId = R.string.data_mode_desc_obml;
                break;
            case TURBO:
                summaryId = R.string.data_mode_desc_turbo;
                break;
            case NO_COMPRESSION:
                summaryId = R.string.data_mode_desc_no_compression;
                break;
        }
        compression.setDescription(getResources().getString(summaryId));
        // 8 is View.GONE and 0 is View.VISIBLE, so the video header hides only when compression is
        // off.
        this.rootView.findViewById(R.id.data_savings_pref_video_compression_header).setVisibility(mode == CompressionMode2.NO_COMPRESSION ? 8 : 0);
    }

    /**
     * Maps each listed mode to its label string id; any other value gives 0.
     */
    static int getCompressionModeLabel(CompressionMode2 mode) {
        switch (mode) {
            case AUTO:
                return R.string.data_mode_label_auto;
            case OBML:
                return R.string.data_mode_label_obml;
            case TURBO:
                return R.string.data_mode_label_turbo;
            case NO_COMPRESSION:
                return R.string.data_mode_label_no_compression;
            default:
                return 0;
        }
    }

    /**
     * Enlarges the stretch from the first to the last digit, '.' or ',' (code points 46 and 44).
     * For example, "You saved 1.5 MB" gets the span on "1.5", indexes 10 to 13. Text between two
     * numbers is enlarged too, and a string with none is returned unstyled.
     */
    private CharSequence styleNumbers(String str) {
        int codePoint;
        int numberStart = str.length();
        int numberEnd = 0;
        int length = str.length();
        int i = 0;
        while (i < length) {
            codePoint = str.codePointAt(i);
            if (Character.isDigit(codePoint) || codePoint == 46 || codePoint == 44) {
                numberStart = Math.min(numberStart, i);
                numberEnd = Math.max(numberEnd, i + 1);
            }
            // Steps by code point, so surrogate pairs are read whole.
            i += Character.charCount(codePoint);
        }
        SpannableString spannableString = new SpannableString(str);
        if (numberStart < numberEnd) {
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.saved_data_number)), numberStart, numberEnd, 33);
        }
        return spannableString;
    }

    private void setTextById(int id, CharSequence text) {
        View targetView = this.rootView.findViewById(id);
        ((TextView) targetView).setText(text);
    }

    /**
     * Clears the OBML and TURBO statistics, disables the passed button and confirms with a
     * snackbar.
     */
    static void clearSavedData(View clearButton) {
        SavedDataStats.clearStats(CompressionMode2.OBML);
        SavedDataStats.clearStats(CompressionMode2.TURBO);
        clearButton.setEnabled(false);
        Snackbar.make(clearButton.getContext(), R.string.data_saved_clear_toast, 2500).show(true);
    }

    @Override
    public final void onDestroyView() {
        // Unregisters the subscriber registered in onCreateView, so its events stop once the views
        // are gone.
        EventBus.unregister(this.eventSubscriber);
        this.viewBinder.release();
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        this.rootView = this.viewBinder.inflate(inflater, group);
        FrameLayout contentBase = (FrameLayout) this.rootView.findViewById(R.id.content_base);
        inflater.inflate(R.layout.fragment_data_savings, contentBase);
        // 2 is View.OVER_SCROLL_NEVER.
        contentBase.setOverScrollMode(2);
        // The clear button starts enabled only when some used bytes have been counted.
        this.rootView.findViewById(R.id.data_usage_clear_data).setEnabled(SavedDataStats.getTotalUsedBytes() > 0);
        EventBus.register(this.eventSubscriber);
        updateCompressionUi();
        updateDataHistory();
        AdblockButton blockButton = (AdblockButton) this.rootView.findViewById(R.id.data_savings_pref_ad_blocking);
        // The switch is set up only once, guarded by switchVisible; 0 is View.VISIBLE.
        if (!blockButton.switchVisible) {
            blockButton.switchVisible = true;
            blockButton.initSwitch();
            blockButton.switchButton.setVisibility(0);
            blockButton.switchButton.listener = new AdblockButton.ToggleListener(blockButton);
        }
        blockButton.statusVisible = true;
        blockButton.updateStatus();
        return this.rootView;
    }

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        // Posts MODE_PRIMARY on the event bus each time the fragment attaches.
        EventBus.post(new ModeChangedEvent(ModeKeys.MODE_PRIMARY));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts a change session that onResume ends through dataTracker.endChange.
        SettingsChangeTracker.beginChange();
    }

    @Override
    public final void onClick(final View v) {
        // Ignores clicks while the fragment is detached, not added or being removed.
        if (!isDetached() && isAdded() && !isRemoving()) {
            switch (v.getId()) {
					 case R.id.data_savings_pref_compression: {
						SpinnerPopup popupMenuItems = new SpinnerPopup(getContext());
						popupMenuItems.setAnchor(new PaddedViewBounds(v));
						// 5 is Gravity.RIGHT and 3 is Gravity.LEFT, chosen by layout direction.
						popupMenuItems.gravity = AppUtils.isLayoutRtl(v) ? 5 : 3;
						CompressionMode2 mode = AppEnvironment.getSettingsManager().getCompressionMode();
						CompressionMode2[] values = CompressionMode2.values();
						// Stays -1 if no mode matches. Because values() is in ordinal order, the
						// ordinal equals the row index.
						int selected = -1;
						int length = values.length;
						for (int i = 0; i < length; i++) {
							CompressionMode2 compressionMode = values[i];
							StylingTextView textItem = popupMenuItems.addItem();
							textItem.setText(DataSavingsFragment.getCompressionModeLabel(compressionMode));
							textItem.setTag(compressionMode);
							if (compressionMode == mode) {
								selected = compressionMode.ordinal();
							}
						}
						popupMenuItems.setSelectedIndex(selected);
						popupMenuItems.listener = new SpinnerPopupListener() {
							@Override
							public final void onItemSelected(View view, int index) {
								// Each row's tag holds its mode, so the chosen row's mode is
								// written directly.
								AppEnvironment.getSettingsManager().setCompressionMode((CompressionMode2) view.getTag());
							}
						};
						// The popup is handed off by posting it wrapped in SourceWrapper.
						EventBus.post(new SourceWrapper(popupMenuItems));
						break;
					}
					// The other handled id closes the fragment.
					case 2131755463:
						dismissFragment();
						break;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.dataTracker.endChange(getActivity());
    }
}
