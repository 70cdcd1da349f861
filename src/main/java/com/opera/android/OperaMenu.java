/*
 * A main-menu panel that builds its rows and bottom button bar from fixed entry tables chosen by
 * device type. It routes clicks and long clicks to bus events, settings changes or its listener,
 * and draws a two-part background split at the header's bottom edge. onFinishInflate wires the
 * views, loads the backgrounds and registers a bus handler. findItemById searches the tables of
 * the mode stored by the last rebuildMenu call. While an animation it listens to runs, the menu
 * disables itself so clicks are ignored, and a pending endAction runs once when that animation
 * ends.
 */
package com.opera.android;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.custom_views.ProgressCircle;
import com.opera.android.custom_views.StylingImageButton;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.settings.AdblockButton;
import com.opera.android.settings.SettingsManager;

import unnamed.AccountSource;
import unnamed.AnchorPoint;
import unnamed.AppServices;
import unnamed.AppSettingsHolder;
import unnamed.BusChannel;
import unnamed.CheckableEntry;
import unnamed.ClickListenerWrapper;
import unnamed.ColorUtils;
import unnamed.CompressionMode2;
import unnamed.CompressionStats;
import unnamed.DeviceType;
import unnamed.DimensionUtils;
import unnamed.EmptyMarker;
import unnamed.EventBus;
import unnamed.Interpolators;
import unnamed.IoUtils;
import unnamed.MenuActionEvent;
import unnamed.OperaMenuListener;
import unnamed.MenuAvailability;
import unnamed.MenuButton;
import unnamed.MenuDivider;
import unnamed.MenuEntry;
import unnamed.MenuEventHandler;
import unnamed.NavigationEvent;
import unnamed.NightModeDialog;
import unnamed.ResourceUtils;
import unnamed.DataSavingsFragment;
import unnamed.FragmentTransitionOptions;
import unnamed.CommentCountListener;
import unnamed.StateListenerRegistration;
import unnamed.SyncManager;
import unnamed.SyncedTabsFragment;
import unnamed.Tab;
import unnamed.ThemeUtils;
import unnamed.ThemeListener;
import unnamed.ToggleEvent;
import unnamed.ToggleMenuButton;
import unnamed.ToggleType;
import unnamed.EntryPoint;
import unnamed.FeatureUsageTracker;

public class OperaMenu extends FrameLayout
        implements Animator.AnimatorListener, View.OnClickListener, View.OnLongClickListener, ThemeListener {

    /**
     * Supplies the active tab for saving, sync checks and button state; it is dereferenced
     * directly, so it must be set before those paths run.
     */
    public AccountSource pageSource;
    protected ViewGroup menuContainer;
    /**
     * Receives the tabs, settings and exit requests from onClick; it must be set before those
     * buttons are tapped.
     */
    protected OperaMenuListener listener;
    /**
     * View to focus when the next animation starts; it is cleared after that start whether or not
     * it could take focus.
     */
    public View focusView;
    /**
     * Wraps stateListener; it is started on attach and stopped on detach, so updates arrive only
     * while the menu is in a window.
     */
    public StateListenerRegistration visibilityObserver;
    public boolean nightMode = true;
    /**
     * Runs once at the end of the next animation, then is cleared.
     */
    public Runnable endAction;

    /**
     * Device type the current rows were built for; it starts at 0, so the first rebuildMenu call
     * rebuilds unless the device type is 0.
     */
    private int mode = 0;
    private View scrollView;
    private Drawable topBackground;
    private Drawable bottomBackground;
    private AdblockButton adblockButton;

    /**
     * Shows or hides the account row's prompt action. The work is posted to the view's queue so
     * the view change happens on the UI thread, and it does nothing when no account row has been
     * built.
     */
    private final CommentCountListener stateListener = new CommentCountListener() {
        @Override
        public final void onStateChanged(final boolean enabled, int state) {
            post(new Runnable() {
                @Override
                public final void run() {
                    View syncItem = findViewById(R.id.main_menu_items)
                            .findViewById(R.id.main_menu_account);
                    if (syncItem != null) {
                        syncItem.findViewById(R.id.publisher_prompt_action).setVisibility(enabled ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    };

    /**
     * Reached only through defaultTabletItems: these are the rows for a tablet that is not
     * compact, with the divider bound like any other entry.
     */
    private final MenuEntry[] defaultItems = new MenuEntry[]{
            new MenuEntry(R.id.main_menu_account, R.string.main_menu_account,
                    R.string.glyph_main_menu_account, MenuAvailability.ALWAYS),
            new MenuDivider(MenuAvailability.ALWAYS),
            new MenuEntry(R.id.main_menu_history, R.string.main_menu_history,
                    R.string.glyph_main_menu_history, MenuAvailability.ALWAYS),
            new MenuEntry(R.id.main_menu_downloads, R.string.main_menu_downloads,
                    R.string.glyph_main_menu_downloads, MenuAvailability.ALWAYS),
            new MenuEntry(R.id.main_menu_settings, R.string.main_menu_settings,
                    R.string.glyph_main_menu_settings, MenuAvailability.ALWAYS),
            new MenuEntry(R.id.main_menu_tabs, R.string.main_menu_tabs,
                    R.string.glyph_main_menu_tabs, MenuAvailability.ALWAYS)};

    /**
     * Used for phones and, through compactTabletItems, for compact tablets; the exit row is
     * COMPACT_ONLY and rebuildMenu drops it when the layout is not compact.
     */
    private final MenuEntry[] compactItems = new MenuEntry[]{
            new MenuEntry(R.id.main_menu_account, R.string.main_menu_account,
                    R.string.glyph_main_menu_account, MenuAvailability.ALWAYS),
            new MenuEntry(R.id.main_menu_exit, R.string.main_menu_exit,
                    R.string.glyph_main_menu_exit, MenuAvailability.COMPACT_ONLY),
            new MenuEntry(R.id.main_menu_history, R.string.main_menu_history,
                    R.string.glyph_main_menu_history, MenuAvailability.ALWAYS),
            new MenuEntry(R.id.main_menu_downloads, R.string.main_menu_downloads,
                    R.string.glyph_main_menu_downloads, MenuAvailability.ALWAYS),
            new MenuEntry(R.id.main_menu_settings, R.string.main_menu_settings,
                    R.string.glyph_main_menu_settings, MenuAvailability.ALWAYS)};

    /**
     * Aliases, not copies: the tablet tables share the same entry objects as the base tables.
     */
    private final MenuEntry[] compactTabletItems = compactItems;
    private final MenuEntry[] defaultTabletItems = defaultItems;

    /**
     * Buttons for a non-compact tablet, bound in order to the bar's first four children.
     */
    private final MenuButton[] defaultButtons = new MenuButton[]{
            new MenuButton(R.id.main_menu_saved_pages, R.string.main_menu_saved_pages,
                    R.string.glyph_main_menu_saved_pages),
            new MenuButton(R.id.main_menu_synced, R.string.main_menu_synced,
                    R.string.glyph_main_menu_synced),
            new MenuButton(R.id.main_menu_bookmarks, R.string.main_menu_bookmarks,
                    R.string.glyph_main_menu_bookmarks),
            new MenuButton(R.id.main_menu_extra, R.string.main_menu_extra,
                    R.string.glyph_main_menu_extra)};

    /**
     * Buttons for phones and compact tablets; the first is a toggle button built without
     * arguments.
     */
    private final MenuButton[] compactButtons = new MenuButton[]{
            new ToggleMenuButton(),
            new MenuButton(R.id.main_menu_tabs, R.string.main_menu_tabs,
                    R.string.glyph_main_menu_tabs),
            new MenuButton(R.id.main_menu_bookmarks, R.string.main_menu_bookmarks,
                    R.string.glyph_main_menu_bookmarks),
            new MenuButton(R.id.main_menu_extra, R.string.main_menu_extra,
                    R.string.glyph_main_menu_extra_compact)};

    private final MenuButton[] compactTabletButtons = compactButtons;
    private final MenuButton[] defaultTabletButtons = defaultButtons;

    /**
     * 8 is View.GONE, so an INVISIBLE menu is still refreshed and only a gone one is skipped.
     */
    public static void updateIfVisible(OperaMenu menu) {
        boolean visible = menu.getVisibility() != 8;
        if (visible) {
            menu.updateButtonStates();
        }
    }

    /**
     * These static entry points let outside callers reach the private refresh methods; each one
     * forwards to the matching instance method.
     */
    public static void onNightModeChanged(OperaMenu menu) {
        menu.refreshNightModeItem();
    }

    public static void refreshFirstItem(OperaMenu menu) {
        menu.updateFirstItemVisibility();
    }

    public static void refreshAdblockButton(OperaMenu menu) {
        menu.updateAdblockVisibility();
    }

    /**
     * Refreshes the savings display without the fill animation.
     */
    public static void refreshDataSavings(OperaMenu menu) {
        menu.updateDataSavings(false);
    }

    public OperaMenu(Context context) {
        super(context);
    }

    public OperaMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OperaMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // A FrameLayout skips onDraw by default, so this is needed for the split background to be
        // drawn.
        this.setWillNotDraw(false);
        AppServices.ensureInitialized();
        // Loads both background drawables and sets the padding from them before any view lookup;
        // onDraw relies on both drawables existing.
        this.onThemeChanged();
        this.scrollView = this.findViewById(R.id.main_menu_scroll);
        this.menuContainer = (ViewGroup) this.findViewById(R.id.main_menu_header);
        this.adblockButton = (AdblockButton) this.findViewById(R.id.main_menu_adblock);
        this.adblockButton.statusVisible = true;
        // Clicks on the ad-block button land in onClick, which flips the ad-blocking setting.
        this.adblockButton.setOnClickListener(this);
        // Tapping the header opens the data savings screen and records that entry point.
        this.menuContainer.setOnClickListener(new ClickListenerWrapper() {
            @Override
            public final void onClicked(View view) {
                EventBus.post(FragmentTransitionOptions.builder(new DataSavingsFragment()).build());
                FeatureUsageTracker.getInstance().recordActivation(EntryPoint.DATA_SAVINGS_OVERVIEW);
            }
        });
        this.visibilityObserver = new StateListenerRegistration(stateListener);
        EventBus.registerForChannel(new MenuEventHandler(this, (byte) 0), BusChannel.Main);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with stop in onDetachedFromWindow; the registration is created in
        // onFinishInflate, which runs first.
        this.visibilityObserver.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.visibilityObserver.stop();
    }

    public final void setListener(OperaMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds only when the device type differs from the stored mode. A change in
     * DimensionUtils.isCompact() alone does not trigger a rebuild, so the compact and non-compact
     * tablet tables swap only together with a device-type change.
     */
    public final void rebuildMenu() {
        boolean tabletMode = false;
        int newMode = AppSettingsHolder.getSettingsManager().getDeviceType();
        if (this.mode != newMode) {
            this.mode = newMode;
            MenuEntry[] entries = this.itemsForMode(newMode);
            MenuButton[] buttons = this.buttonsForMode(newMode);
            ViewGroup itemContainer = (ViewGroup) this.findViewById(R.id.main_menu_items);
            // Old rows are removed before inflating, so repeated rebuilds don't stack rows.
            itemContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this.getContext());

            int i;
            ViewGroup itemView;
            MenuEntry entry;
            // For a phone that is not compact, compactItems yields four rows: the exit entry is
            // skipped, and account, history, downloads and settings are inflated.
            for (i = 0; i < entries.length; ++i) {
                entry = entries[i];
                boolean compact = DimensionUtils.isCompact();
                // Compact-only entries are skipped unless the compact layout is active
                if (entry.availability == MenuAvailability.COMPACT_ONLY && !compact) {
                    continue;
                }

                // With attachToRoot false, inflate returns the row itself, which is bound and then
                // added.
                itemView = (ViewGroup) inflater.inflate(R.layout.main_menu_item, itemContainer, false);
                entry.bind(itemView, this);
                if (entry.longClickable) {
                    itemView.setOnLongClickListener(this);
                }

                itemContainer.addView(itemView);
            }

            // These run after the rows exist because both look up views. The account row is hidden
            // unless sync is enabled and allowed, and the ad-block button follows the compression
            // mode.
            this.updateFirstItemVisibility();
            this.updateAdblockVisibility();
            ViewGroup buttonBar = (ViewGroup) this.findViewById(R.id.main_menu_button_bar);
            // 0 is View.VISIBLE and 8 is View.GONE; the bar and its divider take the same value,
            // so both hide when a mode has no buttons.
            if (buttons.length > 0) {
                this.setBottomSectionVisibility(0);
            } else {
                this.setBottomSectionVisibility(8);
            }

            // Buttons bind to existing children of the bar by index rather than being inflated, so
            // the bar must hold at least buttons.length image buttons; every table here has four.
            for (i = 0; i < buttons.length; ++i) {
                StylingImageButton button = (StylingImageButton) buttonBar.getChildAt(i);
                buttons[i].bind(button, this);
                if (buttons[i].isLongClickable()) {
                    button.setOnLongClickListener(this);
                }
            }

            if (newMode == DeviceType.TABLET) {
                tabletMode = true;
            }

            if (this.nightMode != tabletMode) {
                this.nightMode = tabletMode;
            }
        }
    }

    /**
     * Phones always get the compact table, and tablets choose by DimensionUtils.isCompact() at
     * call time. Any other type gets an empty array, which leaves no rows and hides the bottom
     * bar.
     */
    private MenuEntry[] itemsForMode(int uiMode) {
        if (uiMode == DeviceType.PHONE) {
            return this.compactItems;
        } else if (uiMode == DeviceType.TABLET) {
            return DimensionUtils.isCompact() ? this.compactTabletItems : this.defaultTabletItems;
        } else {
            return new MenuEntry[0];
        }
    }

    /**
     * Mirrors itemsForMode for the button tables, with the same empty fallback.
     */
    private MenuButton[] buttonsForMode(int uiMode) {
        if (uiMode == DeviceType.PHONE) {
            return this.compactButtons;
        } else if (uiMode == DeviceType.TABLET) {
            return DimensionUtils.isCompact() ? this.compactTabletButtons : this.defaultTabletButtons;
        } else {
            return new MenuButton[0];
        }
    }

    /**
     * Looks only inside the rows container, so nothing changes until rebuildMenu has added the
     * account row.
     */
    private void updateFirstItemVisibility() {
        View firstItem = ((ViewGroup) this.findViewById(R.id.main_menu_items)).findViewById(R.id.main_menu_account);
        AppServices.getSyncService();
        if (firstItem != null) {
            firstItem.setVisibility(SyncManager.isSyncEnabled() && IoUtils.isSyncAllowed() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The null check covers calls made before onFinishInflate has found the button.
     */
    private void updateAdblockVisibility() {
        if (this.adblockButton != null) {
            CompressionMode2 compressionMode = AppSettingsHolder.getSettingsManager().getCompressionMode();
            this.adblockButton.setVisibility(IoUtils.supportsAdBlocking(compressionMode) ? View.VISIBLE : View.GONE);
        }

    }

    private void setBottomSectionVisibility(int visibility) {
        View buttonBar = this.findViewById(R.id.main_menu_button_bar);
        View divider = this.findViewById(R.id.main_menu_bar_divider);
        if (buttonBar.getVisibility() != visibility) {
            buttonBar.setVisibility(visibility);
        }

        if (divider.getVisibility() != visibility) {
            divider.setVisibility(visibility);
        }

    }

    /**
     * Searches the current mode's entry table, then its button table, and returns the first id
     * match cast to CheckableEntry. It returns null when neither table holds the id, and a
     * matching object must implement CheckableEntry.
     */
    private CheckableEntry findItemById(int id) {
        for (MenuEntry entry : this.itemsForMode(this.mode)) {
            if (entry.id == id) {
                return (CheckableEntry) entry;
            }
        }

        MenuButton[] buttons = this.buttonsForMode(this.mode);
        for (MenuButton button : buttons) {
            if (button.id == id) {
                return (CheckableEntry) button;
            }
        }

        return null;
    }

    /**
     * Picks the anchor for the show animation that MenuLayoutCallback starts. Phone mode uses the
     * phone anchor and any other mode the default one, each in its LTR or RTL form according to
     * layout direction.
     */
    public final int getMenuBackground() {
        boolean rtl = IoUtils.isRtl(this);
        int defaultAnchor = rtl ? AnchorPoint.DEFAULT_RTL : AnchorPoint.DEFAULT_LTR;
        int phoneAnchor = rtl ? AnchorPoint.PHONE_RTL : AnchorPoint.PHONE_LTR;
        return this.mode != DeviceType.PHONE ? defaultAnchor : phoneAnchor;
    }

    /**
     * Returns true only when it acted, so other long presses fall through to default handling; a
     * disabled menu, as during an animation, handles none. A long press on saved pages saves the
     * active tab at once, unless canSaveTab refuses it.
     */
    public boolean onLongClick(View v) {
        if (this.isEnabled()) {
            int id = v.getId();
            if (id != R.id.main_menu_saved_pages) {
                if (id != R.id.main_menu_night_mode) {
                    return false;
                }

                NightModeDialog.show(this.getContext());
            } else {
                // The save is attached to the root view's browser container, and MenuActionEvent
                // is posted only after it.
                Tab tab = this.pageSource.getActiveTab();
                boolean downloadable = IoUtils.canSaveTab(tab, false);
                if (!downloadable) {
                    return false;
                }

                IoUtils.saveTab(this.getContext(), tab, false, this.getRootView().findViewById(R.id.browser_container));
                EventBus.post(new MenuActionEvent());
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatches by view id; unknown ids, and any click while the menu is disabled, do nothing.
     */
    public void onClick(View view) {
        if (this.isEnabled()) {
            int id = view.getId();
            if (id == R.id.main_menu_saved_pages) {
                EventBus.post(new ToggleEvent(ToggleType.OFFLINE_PAGES));
            } else if (id == R.id.main_menu_bookmarks) {
                EventBus.post(NavigationEvent.BOOKMARKS);
            } else if (id == R.id.main_menu_synced) {
                // When sync is available for the active tab, the synced-tabs bus registration
                // runs; otherwise an add-to-sync navigation is posted.
                if (SyncManager.isSyncAvailable(this.pageSource.getActiveTab())) {
                    SyncedTabsFragment.registerEventBus();
                } else {
                    EventBus.post(NavigationEvent.ADD_TO_SYNC);
                }
            } else if (id == R.id.main_menu_tabs) {
                this.listener.showTabs();
            } else if (id == R.id.main_menu_extra) {
                EventBus.post(new EmptyMarker());
            } else if (id == R.id.main_menu_settings) {
                // The usage counter is bumped before the listener opens settings.
                AppServices.getUsageStats().menuCounter.increment();
                this.listener.showSettings();
            } else if (id == R.id.main_menu_exit) {
                // Exit tells the listener first, then posts MenuActionEvent.
                this.listener.exit();
                EventBus.post(new MenuActionEvent());
            } else if (id == R.id.main_menu_night_mode) {
                // Checked: night mode is turned off. Unchecked: it is turned on if the setting may
                // change, and if the entry still reads unchecked afterwards the dialog is shown.
                CheckableEntry toggle = this.findItemById(id);
                SettingsManager settings = AppSettingsHolder.getSettingsManager();
                if (toggle.isChecked()) {
                    settings.setBoolean("night_mode", false);
                } else {
                    if (settings.canChange("night_mode")) {
                        settings.setBoolean("night_mode", true);
                    }

                    if (!toggle.isChecked()) {
                        NightModeDialog.show(this.getContext());
                    }
                }
            } else if (id == R.id.main_menu_history) {
                EventBus.post(NavigationEvent.HISTORY);
                AppServices.getHistoryStats().recordOpened();
            } else if (id == R.id.main_menu_downloads) {
                EventBus.post(NavigationEvent.DOWNLOADS);
            } else if (id == R.id.main_menu_account) {
                IoUtils.showSyncScreen((String) null, false);
            } else if (id == R.id.main_menu_adblock) {
                // Flips the current ad-blocking state, so two taps restore it.
                SettingsManager settings = AppSettingsHolder.getSettingsManager();
                settings.setAdBlocking(!settings.isAdBlockingOn());
            }

        }
    }

    /**
     * Moves focus to the pending view only if it is shown, clears it either way, and disables the
     * menu so clicks and long clicks are ignored until onAnimationEnd.
     */
    public void onAnimationStart(Animator animator) {
        if (this.focusView != null) {
            if (this.focusView.isShown()) {
                this.focusView.requestFocus();
            }

            this.focusView = null;
        }

        this.setEnabled(false);
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }

    /**
     * Re-enables the menu and runs endAction once; it is cleared after running, so a later
     * animation won't repeat it.
     */
    public void onAnimationEnd(Animator animator) {
        this.setEnabled(true);
        if (this.endAction != null) {
            this.endAction.run();
            this.endAction = null;
        }

    }

    /**
     * Text and circle opacity follow the compression mode. With compression off, the off text
     * shows with a dimmed circle; any other mode shows the bytes saved as a short size, and the
     * extra label appears only for OBML.
     */
    public final void updateDataSavings(boolean animate) {
        TextView savedText = (TextView) this.findViewById(R.id.main_menu_saved_text);
        TextView obmlLabel = (TextView) this.findViewById(R.id.main_menu_obml_label);
        ProgressCircle circle = (ProgressCircle) this.findViewById(R.id.main_menu_savings_circle);
        CompressionMode2 compressionMode = AppSettingsHolder.getSettingsManager().getCompressionMode();
        if (compressionMode == CompressionMode2.NO_COMPRESSION) {
            savedText.setText(R.string.data_savings_off);
            obmlLabel.setVisibility(View.GONE);
            circle.setAlpha(ColorUtils.getDisabledAlpha(this.getContext()));
        } else {
            savedText.setText(this.getResources().getString(R.string.data_savings_saved,
                    Formatter.formatShortFileSize(this.getContext(), CompressionStats.getBytesSaved())));
            obmlLabel.setVisibility(compressionMode == CompressionMode2.OBML ? View.VISIBLE : View.GONE);
            circle.setAlpha(1.0F);
        }

        // The percentage becomes a fraction for the circle: 35 percent gives 0.35.
        final float savedFraction = CompressionStats.getTotalPercentSaved() / 100.0F;
        final ProgressCircle animatedCircle = circle;
        // Without animation the circle jumps straight to the fraction.
        if (!animate) {
            animatedCircle.setProgress(savedFraction);
        } else {
            // With animation the circle resets to 0, waits 200 ms, then fills over 400 ms with
            // deceleration. The animator runs from 0 to 1 and each frame scales that by the saved
            // fraction, so with 0.35 saved and an animated fraction of 0.5 the circle shows 0.175.
            animatedCircle.setProgress(0.0F);
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setInterpolator(Interpolators.DECELERATE);
            animator.setStartDelay(200L);
            animator.setDuration(400L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public final void onAnimationUpdate(ValueAnimator updated) {
                    animatedCircle.setProgress(updated.getAnimatedFraction() * savedFraction);
                }
            });
            animator.start();
        }

    }

    /**
     * Needs pageSource to have an active tab. The save button's enabled state follows
     * canSaveState, the sync button's image follows whether sync is available for that tab, and
     * buttons absent from the current mode are skipped.
     */
    public final void updateButtonStates() {
        Tab tab = this.pageSource.getActiveTab();
        boolean savable = tab.canSaveState();
        View saveButton = this.findViewById(R.id.main_menu_saved_pages);
        if (saveButton != null) {
            saveButton.setEnabled(savable);
        }

        View syncButton = this.findViewById(R.id.main_menu_synced);
        if (syncButton != null) {
            ((StylingImageView) syncButton).setImageResource(
                    SyncManager.isSyncAvailable(tab) ? R.string.main_menu_add_to_sync : R.string.main_menu_synced);
        }

    }

    /**
     * Copies the night_mode setting to its entry; it does nothing when no entry with that id is in
     * the current mode's tables.
     */
    public final void refreshNightModeItem() {
        boolean nightModeOn = AppSettingsHolder.getSettingsManager().getBoolean("night_mode");
        CheckableEntry nightModeItem = this.findItemById(R.id.main_menu_night_mode);
        if (nightModeItem != null) {
            nightModeItem.setChecked(nightModeOn);
        }
    }

    /**
     * Both drawables are sized to the whole view and each is clipped to its half before the base
     * onDraw runs. splitY subtracts the scroll offset so the split follows the header: a header
     * bottom of 120, top padding of 16 and scroll of 40 give a split at 96.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The area above the bottom of the header uses the tinted background, the rest the plain one
        int splitY = this.menuContainer.getBottom() + this.getPaddingTop() - this.scrollView.getScrollY();
        this.topBackground.setBounds(0, 0, this.getWidth(), this.getHeight());
        this.bottomBackground.setBounds(0, 0, this.getWidth(), this.getHeight());
        // save and restore bracket each clip, so the second clip starts from the full canvas
        // rather than inside the first.
        canvas.save();
        canvas.clipRect(0, 0, this.getWidth(), splitY);
        this.topBackground.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.clipRect(0, splitY, this.getWidth(), this.getHeight());
        this.bottomBackground.draw(canvas);
        canvas.restore();
        super.onDraw(canvas);
    }

    /**
     * In dark theme the bottom drawable is mutated before tinting, so the filter stays off other
     * users of the same resource. The top one is always mutated and multiplied by the accent
     * color.
     */
    @Override
    public final void onThemeChanged() {
        this.bottomBackground = ResourceUtils.getDrawable(this.getContext(), R.drawable.main_menu_background);
        if (ThemeUtils.isDark()) {
            this.bottomBackground.mutate();
            this.bottomBackground
                    .setColorFilter(new PorterDuffColorFilter(ResourceUtils.getColor(this.getContext(), 2131755233),
                            PorterDuff.Mode.MULTIPLY));
        }

        this.topBackground = ResourceUtils.getDrawable(this.getContext(), R.drawable.main_menu_background).mutate();
        this.topBackground.setColorFilter(new PorterDuffColorFilter(ThemeUtils.getAccentColor(), PorterDuff.Mode.MULTIPLY));
        // Padding comes from the top drawable's own padding plus an extra dimension at the bottom,
        // and invalidate redraws with the new backgrounds.
        Rect padding = new Rect();
        this.topBackground.getPadding(padding);
        this.setPadding(padding.left, padding.top, padding.right,
                padding.bottom + this.getResources().getDimensionPixelSize(2131558766));
        this.invalidate();
    }
}
