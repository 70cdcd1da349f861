/*
 * Bottom sheet that asks the user to confirm a download held by a FolderResolver, showing name and
 * size and allowing rename (the sheet filters the typed name), folder choice, confirm or open.
 * animateIn keeps the sheet invisible until SheetUpdater sees the item's info ready or a timeout
 * fires; checkDestination validates the folder and drives the animated error strip;
 * confirmDownload binds the item to its target file, plays a fly animation and records the
 * outcome. setMode stores the outcome in modifiers and either hides the sheet or, when
 * auto-confirming, reports at once through reportResult. resolver and tab are dereferenced
 * unchecked, so both must be set first.
 */
package com.opera.android.downloads;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.settings.SettingsManager;

import java.util.Iterator;
import java.util.List;

import unnamed.ClickListenerWrapper;
import unnamed.AppServices;
import unnamed.EventBus;
import unnamed.AppSettingsHolder;
import unnamed.Modifiers;
import unnamed.DownloadStatus;
import unnamed.FlyAnimation;
import unnamed.FlyAnimationView;
import unnamed.RevealAnimation;
import unnamed.ViewMode;
import unnamed.Tab;
import unnamed.PermissionDialog;
import unnamed.ResourceUtils;
import unnamed.TabUpdateEvent;
import unnamed.DownloadItem;
import unnamed.FailureInfo;
import unnamed.FolderResolver;
import unnamed.ConfirmResult;
import unnamed.DestinationState;
import unnamed.ActivityLauncher;
import unnamed.SheetUpdater;
import unnamed.NonInstantiable;
import unnamed.DownloadEventListener;
import unnamed.ActionMenuListener;
import unnamed.ConfirmClickListener;
import unnamed.EditorActionListener;
import unnamed.EditTextListener;
import unnamed.CharCountWatcher;
import unnamed.DownloadConfirmationEvent;
import unnamed.DownloadTracker2;
import unnamed.DownloadListManager;
import unnamed.DownloadError;
import unnamed.FileUtils;
import unnamed.SourceHolder;
import unnamed.OperaFile;
import unnamed.MediaPlaybackController;
import unnamed.PlaybackItem;
import unnamed.PlaybackOrigin;
import unnamed.LaunchOrigin;
import unnamed.FilterPopup;
import unnamed.PermissionManager;
import unnamed.PermissionRequest;
import unnamed.PermissionCallback;
import unnamed.DeviceType;
import unnamed.DownloadDisposition;
import unnamed.BottomSheet;
import unnamed.DownloadIndicatorEvent;
import unnamed.SheetHost;
import unnamed.MediaType;
import unnamed.FileUtils2;
import unnamed.SoftInputController;
import unnamed.SoftInputMode;
import unnamed.MainThread;
import unnamed.Views;

public class DownloadConfirmationSheet extends BottomSheet
        implements InputFilter
{
    public View renameView;
    /**
     * Forwarded unchanged into the DownloadConfirmationEvent posted by reportResult.
     */
    public boolean fromExternalSource;
    public SoftInputController softInput;
    public PermissionDialog dialog;
    public ActivityLauncher launcher;
    public FrameLayout container;
    public View fileInfoView;
    public boolean openOnComplete;

    /**
     * Describes the pending item, its folder and file name; nearly every flow here dereferences it
     * without a null check.
     */
    public FolderResolver resolver;
    public Tab tab;

    public View downloadButton;
    public View cancelButton;

    private View clearButton;
    private TextView charCounter;
    /**
     * Null until the options menu is first shown, when both menu choices start at FALSE;
     * reportResult reports them as they stand.
     */
    private Boolean firstMenuChoice;
    private Boolean secondMenuChoice;
    /**
     * Stay null until the first error is shown in setErrorText, which sets them to FALSE (the
     * alternate one only when altChoiceEnabled).
     */
    Boolean errorChoice;
    Boolean errorAltChoice;
    public boolean altChoiceEnabled;
    public LinearLayout buttons;
    public View confirmButton;
    private DownloadEventListener eventListener;
    private String errorText;
    /**
     * Full height in pixels of the error strip, set by setLayoutForMode and used as the end value
     * of the height animation.
     */
    private int errorHeight;
    ValueAnimator heightAnimator;
    private ObservableEditText editText;
    /**
     * Set once confirmDownload succeeds; it selects the dedicated exit animation and stops
     * reportResult from removing the item.
     */
    private boolean downloadStarted;
    /**
     * When true, an unconfirmed item survives the sheet closing instead of being removed from the
     * download manager.
     */
    private boolean itemKept;
    private boolean softInputAdjusted;
    /**
     * Set when rename starts before the window has focus, so the keyboard is requested once focus
     * arrives.
     */
    private boolean keyboardPending;
    RevealAnimation revealAnim;
    public final ActionMenuListener actionMenuListener = new ActionMenuListener(this, (byte) 0);
    /**
     * Folder picker; its choice comes back through DownloadConfirmationSheet$1.
     */
    private final SourceHolder sourceHolder = new SourceHolder(new DownloadConfirmationSheet$1(this));
    /**
     * Outcome of the sheet; it starts as CANCELLED so a sheet closed with no action reports a
     * cancel.
     */
    private Modifiers modifiers = Modifiers.CANCELLED;
    public SheetHost host;
    private final SheetUpdater sheetUpdater = new SheetUpdater(this, (byte) 0);
    /**
     * When set, setMode completes through sheetUpdater and reports at once instead of hiding the
     * sheet.
     */
    private boolean autoConfirming;
    /**
     * This sheet's pending storage-permission callback, withdrawn in animateOut if the sheet
     * closes before it is answered.
     */
    PermissionCallback permissionCallback;

    public static Boolean setSecondMenuChoice(DownloadConfirmationSheet sheet, Boolean choice)
    {
        sheet.secondMenuChoice = choice;
        return choice;
    }

    static void applyMode(DownloadConfirmationSheet sheet, Modifiers mode)
    {
        sheet.setMode(mode);
    }

    /**
     * Gives helper classes the base animateIn, bypassing the override here that waits for item
     * info.
     */
    public static void animateInNow(DownloadConfirmationSheet sheet, Runnable runnable)
    {
        sheet.superAnimateIn(runnable);
    }

    /**
     * Does nothing while checkDestination reports a problem. Otherwise the target file resolves to
     * NEEDS_OVERWRITE when a file exists and overwrite is false, FAILED when the file can't be
     * created, or STARTED after the item is bound to the file, reset and optionally started; each
     * result then takes its own UI path.
     */
    public static void confirmDownload(DownloadConfirmationSheet sheet, boolean overwrite, boolean withOption, boolean startNow)
    {
        if (sheet.checkDestination())
        {
            FolderResolver folderResolver = sheet.resolver;
            DownloadListManager manager = AppServices.getDownloadManager();
            OperaFile target = folderResolver.getTargetFile();
            DownloadItem existing = manager.findExisting(target, folderResolver.item);
            boolean exists = target.exists();
            // True when a different download item already tracks the same target file.
            boolean hasOther = existing != null && existing != folderResolver.item;
            // A stale item whose file is gone is dropped first so it can't clash with this one.
            if (hasOther && !exists) {
                manager.remove(existing);
            }
            int result;
            resolve: {
                // An existing file at the target is only replaced when overwriting was confirmed
                if (exists) {
                    if (!overwrite) {
                        result = ConfirmResult.NEEDS_OVERWRITE;
                        break resolve;
                    }
                    if (hasOther) {
                        manager.remove(existing);
                    }
                    target.delete();
                }
                // create may return null, which ends in FAILED below.
                if (!target.exists()) {
                    target = target.create();
                }
                boolean fileSet;
                if (target == null) {
                    fileSet = false;
                } else {
                    folderResolver.item.setFile(target);
                    fileSet = true;
                }
                if (fileSet) {
                    folderResolver.item.progress.reset();
                    if (startNow) {
                        folderResolver.item.start();
                    } else if (folderResolver.item.isStarted()) {
                        AppServices.getDownloadManager().updateItem(folderResolver.item, false);
                    }
                    folderResolver.item.setConfirmed(true);
                    result = ConfirmResult.STARTED;
                } else {
                    result = ConfirmResult.FAILED;
                }
            }
            if (result == ConfirmResult.STARTED) {
                sheet.downloadStarted = true;
                // Auto-confirm skips the fly animation and lets the resolver finish directly.
                if (sheet.autoConfirming) {
                    sheet.resolver.confirm();
                } else {
                    sheet.unregisterEventListener();
                    Rect iconBounds = Views.getBoundsOnScreen(sheet.findViewById(2131886489));
                    ViewGroup rootView = (ViewGroup) sheet.getRootView();
                    Rect rootBounds = Views.getBoundsOnScreen(rootView);
                    // The start point is the file icon's centre in root-view coordinates, e.g. an
                    // icon spanning screen x 100 to 148 in a root at x 0 gives x 124.
                    PointF start = new PointF(iconBounds.exactCenterX() - rootBounds.left, iconBounds.exactCenterY() - rootBounds.top);
                    MediaType type = sheet.resolver.item.getMediaType();
                    Drawable icon = ResourceUtils.getDrawable(rootView.getContext(), FileUtils.getIconResource(type));
                    int color = FileUtils.getIconColor(rootView.getContext(), type);
                    float radius = iconBounds.width() / 2.0F;
                    View content = rootView.findViewById(2131886752);
                    if (content != null) {
                        Rect contentBounds = Views.getBoundsOnScreen(content);
                        boolean rtl = ClickListenerWrapper.isRtl(rootView);
                        // Keeps the flying icon a full radius plus a margin inside the content
                        // area.
                        float inset = radius + rootView.getResources().getDimension(2131558558);
                        View targetView;
                        float targetY;
                        // Tablets aim near the top of the content area, other devices near its
                        // bottom.
                        if (AppSettingsHolder.getSettingsManager().getDeviceType() == DeviceType.TABLET) {
                            targetView = rootView.findViewById(2131886980);
                            targetY = contentBounds.top + inset;
                        } else {
                            targetView = rootView.findViewById(2131886351);
                            targetY = contentBounds.bottom - inset;
                        }
                        Rect targetBounds = Views.getBoundsOnScreen(targetView);
                        // Target x is clamped inside the content: with inset 28 and content right
                        // 1080, a target centred at 1070 gives 1052 in left-to-right layouts;
                        // right-to-left layouts keep x at least 28.
                        float targetX = rtl ? Math.max(targetBounds.exactCenterX(), inset)
                                : Math.min(targetBounds.exactCenterX(), contentBounds.right - inset);
                        PointF end = new PointF(targetX, targetY);
                        EventBus.post(new DownloadIndicatorEvent(false));
                        SheetHost sheetHost = sheet.host;
                        DownloadConfirmationSheet$9 listener = new DownloadConfirmationSheet$9(sheet);
                        Rect rootArea = Views.getBoundsOnScreen(rootView);
                        Rect targetArea = Views.getBoundsOnScreen(targetView);
                        targetArea.offset(-rootArea.left, -rootArea.top);
                        PointF targetCenter = new PointF(targetArea.exactCenterX(), targetArea.exactCenterY());
                        FlyAnimationView flyView = new FlyAnimationView(rootView, icon, start, end, targetCenter, targetView, radius, color, sheetHost, listener);
                        rootView.addView(flyView, new ViewGroup.LayoutParams(-1, -1));
                        sheet.revealAnim = flyView.animation;
                        // An item that is already running is reported to the new animation at
                        // once.
                        if (sheet.resolver.item.isStarted()) {
                            sheet.revealAnim.onDownloadStarted();
                        }
                        DownloadTracker2 tracker = AppServices.getDownloadManager().tracker;
                        DownloadItem item = sheet.resolver.item;
                        RevealAnimation animation = sheet.revealAnim;
                        tracker.animations.put(item, animation);
                        tracker.pendingItems.add(item);
                    }
                }
                // withOption and startNow give CONFIRMED_WITH_OPTION_AND_START, withOption alone
                // CONFIRMED_WITH_OPTION, and otherwise CONFIRMED, startNow alone included; this
                // runs whether or not the animation could be built.
                sheet.setMode(withOption ? startNow ? Modifiers.CONFIRMED_WITH_OPTION_AND_START : Modifiers.CONFIRMED_WITH_OPTION : Modifiers.CONFIRMED);
            } else if (result == ConfirmResult.NEEDS_OVERWRITE) {
                OperaFile file = sheet.resolver.getTargetFile();
                // The dialog clears sheet.dialog when dismissed; both buttons share one
                // ConfirmClickListener carrying the original flags.
                PermissionDialog overwriteDialog = new DownloadConfirmationSheet$10(sheet, sheet.getContext());
                ConfirmClickListener clickListener = new ConfirmClickListener(sheet, withOption, startNow, (byte) 0);
                overwriteDialog.setPositiveButton(2131361827, clickListener);
                overwriteDialog.setNegativeButton(2131361793, clickListener);
                overwriteDialog.setTitle(2131362118);
                overwriteDialog.setMessage(2131362117, file.getName());
                sheet.dialog = overwriteDialog;
                overwriteDialog.display();
            } else if (result == ConfirmResult.FAILED) {
                // A failed auto-confirm stops auto mode and reveals the sheet through
                // SheetUpdater.revealSheet before the error is shown.
                if (sheet.autoConfirming) {
                    sheet.autoConfirming = false;
                    SheetUpdater.revealSheet(sheet.sheetUpdater);
                }
                Views.showError(sheet.getContext(), new Object[0]);
            }
        }
    }

    /**
     * Marks the item to survive close; reportResult then skips removing it.
     */
    public static boolean keepItem(DownloadConfirmationSheet sheet)
    {
        sheet.itemKept = true;
        return true;
    }

    public static boolean setSoftInputAdjusted(DownloadConfirmationSheet sheet, boolean adjusted)
    {
        sheet.softInputAdjusted = adjusted;
        return adjusted;
    }

    public static FolderResolver getResolver(DownloadConfirmationSheet sheet)
    {
        return sheet.resolver;
    }

    public static Boolean setFirstMenuChoice(DownloadConfirmationSheet sheet, Boolean choice)
    {
        sheet.firstMenuChoice = choice;
        return choice;
    }

    /**
     * Acts only while the rename view is visible, so repeated calls do nothing. The typed name is
     * applied only when apply is true and it differs from the resolver's name; for an editable
     * resolver an invalid name is first replaced by the name of FileUtils.findAvailableFile for
     * that folder.
     */
    public static void finishRename(DownloadConfirmationSheet sheet, boolean apply)
    {
        if (sheet.renameView.getVisibility() == 0) {
            sheet.renameView.setVisibility(8);
            sheet.fileInfoView.setVisibility(0);
            // When the soft-input mode was changed for renaming, it is restored before the
            // keyboard hides and set to DEFAULT afterwards.
            if (sheet.softInputAdjusted) {
                sheet.softInput.restore();
                Views.hideKeyboard(sheet.editText);
                sheet.softInput.apply(SoftInputMode.DEFAULT);
            } else {
                Views.hideKeyboard(sheet.editText);
            }
            String name = sheet.editText.getText().toString();
            if (sheet.resolver.isEditable()) {
                boolean valid = sheet.resolver.isValidFileName(name);
                boolean containerHidden = sheet.container.getVisibility() != 0;
                // Download stays disabled while the error strip is visible or the name is invalid,
                // even when the edit is discarded.
                sheet.downloadButton.setEnabled(containerHidden && valid);
                if (!valid) {
                    name = FileUtils.findAvailableFile(sheet.resolver.getFolder(), name).getName();
                }
            }
            if (apply && !name.equals(sheet.resolver.getFileName())) {
                sheet.resolver.fileName = name;
                sheet.updateFileName();
            }
        }
    }

    /**
     * Stores the callback built from the confirm flags so animateOut can withdraw the request if
     * the sheet closes before it is answered.
     */
    public static void requestPermissionAndConfirm(DownloadConfirmationSheet sheet, boolean overwrite, boolean withOption, boolean startNow)
    {
        sheet.permissionCallback = new DownloadConfirmationSheet$8(sheet, overwrite, withOption, startNow);
        AppServices.getPermissionManager().request(sheet.permissionCallback);
    }

    public static void refreshFileInfo(DownloadConfirmationSheet sheet)
    {
        sheet.updateFileInfo();
    }

    public static void closeSheet(DownloadConfirmationSheet sheet)
    {
        sheet.close();
    }

    public static void sendResult(DownloadConfirmationSheet sheet)
    {
        sheet.reportResult();
    }

    /**
     * The sheet must stay up when the setting asks to confirm every download, when the name is
     * editable, or when the destination is unusable; checkDestination also updates the error strip
     * as a side effect.
     */
    public static boolean needsConfirmation(DownloadConfirmationSheet sheet)
    {
        return AppSettingsHolder.getSettingsManager().getBoolean("downloads_confirm_all") || sheet.resolver.isEditable() || !sheet.checkDestination();
    }

    /**
     * Turns on auto-confirm and always returns true.
     */
    public static boolean startAutoConfirm(DownloadConfirmationSheet sheet)
    {
        sheet.autoConfirming = true;
        return true;
    }

    /**
     * Re-runs checkDestination and returns whether the destination is usable.
     */
    public static boolean refreshPermissions(DownloadConfirmationSheet sheet)
    {
        return sheet.checkDestination();
    }

    public static void registerEventListener(DownloadConfirmationSheet sheet)
    {
        sheet.eventListener = new DownloadEventListener(sheet, (byte) 0);
        EventBus.register(sheet.eventListener);
    }

    /**
     * The edit text, counter and clear button are looked up and wired only on first use; the sheet
     * itself serves as the input filter.
     */
    public static void startRename(DownloadConfirmationSheet sheet)
    {
        if (sheet.editText == null) {
            sheet.editText = (ObservableEditText) sheet.renameView.findViewById(2131886496);
            sheet.charCounter = (TextView) sheet.renameView.findViewById(2131886498);
            sheet.clearButton = sheet.renameView.findViewById(2131886497);
            sheet.editText.editTextListener = new EditTextListener(sheet, (byte) 0);
            sheet.editText.addTextChangedListener(new CharCountWatcher(sheet, (byte) 0));
            sheet.editText.setOnEditorActionListener(new EditorActionListener(sheet, (byte) 0));
            sheet.editText.setFilters(new InputFilter[]{sheet});
            sheet.clearButton.setOnClickListener(new DownloadConfirmationSheet$11(sheet));
        }
        sheet.fileInfoView.setVisibility(8);
        sheet.renameView.setVisibility(0);
        String name = sheet.resolver.getFileName();
        String extension = FileUtils2.getExtension(name);
        // For photo.jpg the selection ends at 9 - (3 + 1) = 5, covering photo; a name with no
        // extension is selected whole.
        sheet.editText.setText(name);
        // Select the name without its extension
        sheet.editText.setSelection(0, name.length() - (extension.isEmpty() ? 0 : extension.length() + 1));
        sheet.editText.requestFocus();
        // Without window focus the keyboard request is deferred to onWindowFocusChanged through
        // keyboardPending.
        if (sheet.hasWindowFocus()) {
            sheet.focusEditText();
        } else {
            sheet.keyboardPending = true;
        }
    }

    /**
     * If the resolver's folder no longer exists the picker opens at the default download
     * directory, created if needed; the choice returns through DownloadConfirmationSheet$1.
     */
    public static void chooseFolder(DownloadConfirmationSheet sheet)
    {
        OperaFile folder = sheet.resolver.getFolder();
        if (!folder.exists()) {
            AppSettingsHolder.getSettingsManager();
            folder = OperaFile.fromPath(SettingsManager.getDownloadDirectory());
            folder.mkdirs();
        }
        sheet.sourceHolder.choose(null, folder.getUri().toString(), false);
    }

    /**
     * Opens the existing item when the resolver found one, otherwise the new item. Audio and audio
     * playlists go to the media player and count as opened; other types are launched by an opener,
     * and if launch returns false the mode stays unchanged.
     */
    static void openDownload(DownloadConfirmationSheet sheet)
    {
        FolderResolver folderResolver = sheet.resolver;
        DownloadItem item;
        if (folderResolver.existingItem != null) {
            item = folderResolver.existingItem;
        } else {
            item = folderResolver.item;
        }
        MediaType type = item.getMediaType();
        boolean opened;
        if (!type.equals(MediaType.AUDIO) && !type.equals(MediaType.AUDIO_PLAYLIST)) {
            ViewMode viewMode = sheet.tab.getViewMode();
            DownloadConfirmationSheet$5 callback = new DownloadConfirmationSheet$5(sheet, viewMode);
            opened = ClickListenerWrapper.createOpener(sheet.getContext(), item).setOrigin(LaunchOrigin.DOWNLOAD_SHEET).setCallback(callback).launch();
        } else {
            MediaPlaybackController.getInstance().play(new PlaybackItem(item, PlaybackOrigin.DOWNLOADS, sheet.tab.getViewMode()), null);
            opened = true;
        }
        if (opened) {
            if (!sheet.resolver.isEditable()) {
                EventBus.post(new NonInstantiable((byte) 0));
            }
            sheet.setMode(Modifiers.OPENED);
        }
    }

    /**
     * These helpers clear one reference and always return null.
     */
    static PermissionCallback clearPermissionCallback(DownloadConfirmationSheet sheet)
    {
        sheet.permissionCallback = null;
        return null;
    }

    static RevealAnimation clearRevealAnim(DownloadConfirmationSheet sheet)
    {
        sheet.revealAnim = null;
        return null;
    }

    static PermissionDialog clearDialog(DownloadConfirmationSheet sheet)
    {
        sheet.dialog = null;
        return null;
    }

    public static TextView getCharCounter(DownloadConfirmationSheet sheet)
    {
        return sheet.charCounter;
    }

    public static View getClearButton(DownloadConfirmationSheet sheet)
    {
        return sheet.clearButton;
    }

    public DownloadConfirmationSheet(Context context)
    {
        super(context);
    }

    public DownloadConfirmationSheet(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    public DownloadConfirmationSheet(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected final int getSheetInteger()
    {
        return getResources().getInteger(2131623973);
    }

    /**
     * If the sheet closes while still waiting to appear, the timeout is cancelled and the pending
     * show callback dropped.
     */
    @Override
    protected final void onClosed()
    {
        SheetUpdater updater = sheetUpdater;
        if (updater.showCallback != null)
        {
            updater.cancelTimeout();
            updater.showCallback = null;
        }
        super.onClosed();
    }

    // Keeps the sheet hidden until the item's info is ready or the timeout runs out
    @Override
    protected final void animateIn(Runnable runnable)
    {
        // The show callback is held in sheetUpdater; the sheet waits as INVISIBLE (4) meanwhile.
        sheetUpdater.showCallback = runnable;
        SheetUpdater updater = sheetUpdater;
        updater.sheet.setVisibility(4);
        if (!updater.sheet.resolver.item.infoReady) {
            // The 2000 ms delayed post is the timeout; info readiness is checked again right
            // after, running the updater at once if it arrived, otherwise installing it as the
            // item's onInfoReady hook.
            MainThread.postDelayed(updater, 2000L);
            DownloadItem item = updater.sheet.resolver.item;
            if (item.infoReady) {
                updater.run();
            } else {
                item.onInfoReady = updater;
            }
        } else {
            updater.proceed();
        }
    }

    @Override
    protected final void animateOut(Runnable runnable)
    {
        // Stops download events and withdraws this sheet's pending storage-permission request
        // before reporting.
        unregisterEventListener();
        if (permissionCallback != null)
        {
            PermissionManager manager = AppServices.getPermissionManager();
            PermissionCallback callback = permissionCallback;
            // Pending requests are grouped by permission name; the one with this callback is found
            // by identity and removed, and the key is dropped once its list is empty.
            List<PermissionRequest> requests = manager.pendingRequests.get("android.permission.WRITE_EXTERNAL_STORAGE");
            Iterator<PermissionRequest> iterator = requests.iterator();
            PermissionRequest request;
            do
            {
                if (!iterator.hasNext()) {
                    request = null;
                    break;
                }
                request = iterator.next();
            } while (request.callback != callback);
            requests.remove(request);
            if (requests.isEmpty()) {
                manager.pendingRequests.remove("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            permissionCallback = null;
        }
        reportResult();
        super.animateOut(runnable);
    }

    /**
     * Posts the outcome with mode, media type, menu and error choices and fromExternalSource; the
     * download status is included only when the item's failure request is active per
     * DownloadError.isActive.
     */
    private void reportResult()
    {
        FailureInfo failure = resolver.item.failureInfo;
        DownloadStatus status = failure != null && DownloadError.isActive(failure.request) ? failure.request.status : null;
        EventBus.post(new DownloadConfirmationEvent(modifiers, resolver.item.getMediaType(), firstMenuChoice, secondMenuChoice, errorChoice, errorAltChoice, status, fromExternalSource));
        // A confirmed item that hasn't started yet, under the ASK disposition, gets
        // DownloadConfirmationSheet$16 posted to the main thread with no delay, so it runs after
        // this call returns.
        if (downloadStarted)
        {
            if (!resolver.item.isStarted())
            {
                SettingsManager manager = AppSettingsHolder.getSettingsManager();
                if (DownloadDisposition.values()[manager.getInt("downloads_disposition")] == DownloadDisposition.ASK) {
                    MainThread.postDelayed(new DownloadConfirmationSheet$16(this), 0L);
                }
            }
        }
        else if (!itemKept) {
            // An unconfirmed item is removed unless keepItem marked it kept.
            AppServices.getDownloadManager().remove(resolver.item);
        }
        // The tab is refreshed only while it is not disposed.
        if (!tab.isDisposed()) {
            EventBus.post(new TabUpdateEvent(tab));
        }
    }

    private void unregisterEventListener()
    {
        if (eventListener != null)
        {
            EventBus.unregister(eventListener);
            eventListener = null;
        }
    }

    /**
     * With auto-confirm the sheet is never hidden here: sheetUpdater completes and the result is
     * reported directly; otherwise hide() takes over.
     */
    private void setMode(Modifiers mode)
    {
        modifiers = mode;
        if (autoConfirming) {
            sheetUpdater.complete();
            reportResult();
        } else {
            hide();
        }
    }

    /**
     * Cancelling just records CANCELLED through setMode, without the base cancel.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public final void cancel()
    {
        setMode(Modifiers.CANCELLED);
    }

    /**
     * Each row is inflated without a subtitle; clicks go to DownloadConfirmationSheet$19 with the
     * action, the option flag and whether an alternate action exists, which needs an openable item
     * and an enabled app config.
     */
    public final View createButton(LayoutInflater inflater, ViewGroup group, int textRes, int iconRes, boolean withOption, Runnable action)
    {
        View view = inflateRow(inflater, group, iconRes, textRes, 0);
        boolean altAvailable = FolderResolver.isOpenable(resolver.item) && AppServices.getAppState().getConfig().isEnabled();
        view.setOnClickListener(new DownloadConfirmationSheet$19(this, action, withOption, altAvailable));
        return view;
    }

    /**
     * Shows one or both error rows and sizes container and content to rows times the row
     * dimension, e.g. two rows of 48 px give 96 px, which setErrorText then animates towards.
     */
    private void setLayoutForMode(boolean twoRows)
    {
        ViewGroup content = (ViewGroup) container.getChildAt(0);
        content.getChildAt(0).setVisibility(0);
        int rows;
        if (twoRows)
        {
            rows = 2;
            content.getChildAt(1).setVisibility(0);
        } else {
            content.getChildAt(1).setVisibility(8);
            rows = 1;
        }
        errorHeight = rows * getResources().getDimensionPixelSize(2131558554);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = errorHeight;
        container.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        contentParams.height = errorHeight;
        content.setLayoutParams(contentParams);
    }

    /**
     * Size is shown only when positive; otherwise the size view is removed from layout.
     */
    public final void updateFileInfo()
    {
        updateFileName();
        long size = resolver.item.getSize();
        TextView sizeView = (TextView) findViewById(2131886491);
        if (size > 0L)
        {
            sizeView.setVisibility(0);
            sizeView.setText(Formatter.formatShortFileSize(getContext(), size));
        }
        else {
            sizeView.setVisibility(8);
        }
    }

    private void updateFileName()
    {
        ((TextView) findViewById(2131886490)).setText(resolver.getFileName());
    }

    /**
     * A subtitle resource of 0 leaves the subtitle as inflated; any other value shows it with that
     * text.
     */
    public final View inflateRow(LayoutInflater inflater, ViewGroup group, int iconRes, int textRes, int subtitleRes)
    {
        View view = inflater.inflate(2130968661, group, false);
        group.addView(view);
        ((ImageView) view.findViewById(2131886268)).setImageResource(iconRes);
        ((TextView) view.findViewById(2131886192)).setText(getResources().getString(textRes));
        if (subtitleRes != 0)
        {
            TextView subtitle = (TextView) view.findViewById(2131886269);
            subtitle.setText(getResources().getString(subtitleRes));
            subtitle.setVisibility(0);
        }
        return view;
    }

    /**
     * Null clears the error, and nothing happens when none is shown and none is given. Replacing
     * one error with another only changes the text; showing or clearing an error also toggles the
     * buttons and animates the strip between 0 and errorHeight over 300 ms.
     */
    private void setErrorText(String s)
    {
        boolean hasError = s != null;
        boolean hadError = errorText != null;
        if ((errorText == null) && (s == null)) {
            return;
        }
        errorText = s;
        TextView subtitle = (TextView) confirmButton.findViewById(2131886269);
        if (hasError)
        {
            container.setVisibility(0);
            subtitle.setVisibility(0);
            subtitle.setText(errorText);
        }
        else
        {
            subtitle.setVisibility(8);
        }
        if (hadError && (errorText != null)) {
            return;
        }
        confirmButton.setEnabled(!hasError);
        if (cancelButton != null) {
            cancelButton.setEnabled(!hasError);
        }
        if (resolver.isEditable()) {
            // An editable resolver also needs a valid file name before download is enabled.
            downloadButton.setEnabled(!hasError && resolver.isValidFileName(resolver.getFileName()));
        }
        heightAnimator = ValueAnimator.ofInt(hasError ? 0 : errorHeight, hasError ? errorHeight : 0);
        heightAnimator.setDuration(300L);
        heightAnimator.addUpdateListener(new DownloadConfirmationSheet$6(this, hasError));
        heightAnimator.addListener(new DownloadConfirmationSheet$7(this, hasError));
        heightAnimator.start();
        // The first error shown initialises the error choices to FALSE for the reported event.
        if (errorChoice == null)
        {
            errorChoice = Boolean.FALSE;
            if (altChoiceEnabled) {
                errorAltChoice = Boolean.FALSE;
            }
        }
    }

    /**
     * A started download leaves with a dedicated animation resource; otherwise the default exit
     * applies.
     */
    @Override
    protected final Animation createExitAnimation()
    {
        Animation animation;
        if (downloadStarted) {
            new FlyAnimation();
            animation = AnimationUtils.loadAnimation(getContext(), 2131034116);
        } else {
            animation = super.createExitAnimation();
        }
        return animation;
    }

    /**
     * Without the storage permission granted this returns true without looking at the folder.
     * Otherwise a missing or unwritable folder gives a one-row error, lack of space for the item a
     * two-row error, and a usable folder clears the error; only that last case returns true.
     */
    public final boolean checkDestination()
    {
        AppServices.getPermissionManager();
        if (!PermissionManager.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            return true;
        }
        FolderResolver folderResolver = this.resolver;
        OperaFile folder = folderResolver.getFolder();
        int state;
        if (!folder.exists() || !folder.canWrite()) {
            state = DestinationState.UNAVAILABLE;
        } else if (!FileUtils.canStore(folderResolver.storageInfo, folderResolver.getFolder(), folderResolver.item)) {
            state = DestinationState.INSUFFICIENT_SPACE;
        } else {
            state = DestinationState.OK;
        }
        boolean valid;
        if (state == DestinationState.OK) {
            setErrorText(null);
            valid = true;
        } else if (state == DestinationState.UNAVAILABLE) {
            setLayoutForMode(false);
            setErrorText(getContext().getString(2131362241));
            valid = false;
        } else if (state == DestinationState.INSUFFICIENT_SPACE) {
            setLayoutForMode(true);
            setErrorText(getContext().getString(2131362365));
            valid = false;
        } else {
            valid = false;
        }
        return valid;
    }

    /**
     * Opening the menu for the first time records both menu choices as FALSE; picks are handled by
     * actionMenuListener.
     */
    public final void showOptionsMenu(View anchor)
    {
        if (firstMenuChoice == null)
        {
            firstMenuChoice = Boolean.FALSE;
            secondMenuChoice = Boolean.FALSE;
        }
        FilterPopup popup = new FilterPopup(getContext(), actionMenuListener, anchor);
        popup.addItem(2131361986, 2131362946);
        popup.addItem(2131361985, 2131362940);
        popup.prepare();
        popup.showPopup();
    }

    // Keeps the file name within 255 encoded bytes
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // The inserted text is sanitised first, keeping its spans if it had any.
        CharSequence result = FileUtils.sanitizeFileName(source.subSequence(start, end).toString());
        if (source instanceof Spanned)
        {
            result = new SpannableString(result);
            TextUtils.copySpansFrom((Spanned) source, start, end, null, (Spannable) result, 0);
        }
        int length = result.length();
        // Room left is 255 minus the encoded length of the text kept before and after the replaced
        // range.
        int available = 255 - FileUtils.getEncodedLength(dest.subSequence(0, dstart).toString())
                - FileUtils.getEncodedLength(dest.subSequence(dend, dest.length()).toString());
        // Trims one char per pass until it fits, dropping a surrogate pair together; e.g. with 5
        // units free and 8 one-unit chars inserted, length goes 8, 7, 6, 5 and five chars are
        // kept. If nothing fits the insertion becomes empty.
        for (; FileUtils.getEncodedLength(result.toString()) > available; result = result.subSequence(0, length)) {
            if (Character.isLowSurrogate(result.charAt(length - 1))) {
                length--;
            }
            if (--length <= 0) {
                result = "";
                break;
            }
        }
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // A deferred keyboard request is posted to the main thread once the window gains focus.
        if (keyboardPending && hasFocus) {
            MainThread.post(new DownloadConfirmationSheet$13(this));
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Shows the keyboard for the name field and clears the deferred flag.
     */
    final void focusEditText()
    {
        Views.showKeyboard(getContext(), editText);
        keyboardPending = false;
    }

    private void superAnimateIn(Runnable runnable)
    {
        super.animateIn(runnable);
    }
}
