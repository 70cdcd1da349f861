/*
 * Drives one tab's page, which a native engine renders through long handles, by starting
 * navigations, answering the engine's callbacks (the methods marked CalledByNative), keeping the
 * back/forward list in a DownloadList, and turning scroll, zoom and animation state into native
 * layout and render calls. A navigation begins in navigateEntry, which stores the request in the
 * current* fields and its handle in navigation. commitNavigation and applyHistoryEntry then move
 * that handle into history and nativePtr, and onNavigationFinished reports timing, errors and
 * retries. Static fields hold what all pages share: the main-looper handler, the one active
 * controller whose view renders, and a single pending frame callback. Rendering is throttled by
 * renderScheduled and renderPending until onFrameDone clears them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.opera.android.browser.obml.MiniGLView;
import com.opera.android.custom_views.PullSpinner;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;

public class PageController implements TabChangeListener {
    /**
     * While true, requestRender draws nothing and applyLayout passes the flag to native;
     * setSuspendedState flips it and renders the active page again when it clears.
     */
    private static boolean suspended;
    /**
     * Only one caller across all pages waits for a ready frame: postReadyCallback answers any
     * earlier waiter with true before replacing it, and onFrameDone answers the current one once
     * needsRender was set.
     */
    static ReadyCallback pendingFrameCallback;
    /**
     * The page that onRendererReady marks as needing a render; destroy clears it when it points at
     * the page being destroyed.
     */
    private static PageController pendingController;
    /**
     * Milliseconds the scrollbar stays fully opaque after the last scroll, read from the theme in
     * initialize with the platform's ViewConfiguration value as default.
     */
    static int scrollDefaultDelay;
    /**
     * Milliseconds the scrollbar takes to fade from alpha 255 to 0 once scrollDefaultDelay has
     * passed.
     */
    private static int scrollFadeDuration;
    /**
     * Main-looper handler created by initialize; every message a page queues carries the page as
     * its object, so destroy can drop all of that page's messages with one call.
     */
    static Handler handler;
    /**
     * The page whose view renders and which page-independent native callbacks such as redrawActive
     * and refreshActiveView address; onActivate and setFocused set and clear it.
     */
    static PageController activeController;
    private static final PlaybackListener defaultState = new PlaybackListener((byte) 0);
    /**
     * Scratch rectangle shared by all pages for the scrollbar's touch bounds in renderFrame.
     */
    private static final Rect tmpRect = new Rect();
    private static final Random random = new Random();
    /**
     * Scratch array shared by all pages: native coordinate queries and getScreenLocation write
     * into it, so a caller reads the values before the next such call overwrites them.
     */
    public static int[] tmpCoords = new int[4];
    /**
     * Created by setListener only when the listener has a tab, so every use first checks it for
     * null.
     */
    PageCopyCache thumbnailCache;
    /**
     * Offset from history.position that the pending navigation should land on: goBack passes -1,
     * reloadPage 0, and new loads through navigateToIndex 1.
     */
    int historyOffset;
    /**
     * The addEntry flag of the pending navigation; applyHistoryEntry appends a new entry and drops
     * forward history when it is set and the load was not forced.
     */
    boolean fromCache;
    /**
     * The forceLoad flag of the pending navigation; navigateEntry also sets it when a back/forward
     * target has to be fetched again, which makes that load timed.
     */
    private boolean isNewNavigation;
    /**
     * currentUrl through currentFlags hold the last request exactly as navigateEntry resolved it;
     * the retry dialog in onNavigationFinished replays them unchanged.
     */
    String currentUrl;
    String currentBaseUrl;
    DownloadId currentRef;
    String currentParams;
    int currentFlags;
    /**
     * Parameter name and trigger stored by requestContactsPermission; navigateEntry uses them
     * once, on the first payload containing the trigger after permission is granted, then clears
     * both.
     */
    private String contactsParamName;
    private String contactsTrigger;
    /**
     * URL that handleProtocol already dealt with; commitNavigation cancels rather than commits a
     * navigation to exactly this URL, and cancelNavigation forgets it.
     */
    private String lastSkippedUrl;
    /**
     * Uptime in milliseconds when a timed load started; 0 means the load is not timed and
     * suppresses timing reports.
     */
    private long startTime;
    /**
     * headerTime and contentTime keep only the first header and first paint moments of a timed
     * load; 0 means not seen yet.
     */
    private long headerTime;
    private long contentTime;
    /**
     * Report object for the timed load; null for untimed loads, which makes recordTiming,
     * recordFirstPaint and recordHeaderTime do nothing.
     */
    private PageLoadReport pendingTiming;
    /**
     * Set by onRendererReady and consumed by onFrameDone, so the pending frame callback fires
     * after the first complete frame.
     */
    boolean needsRender;
    boolean loading;
    /**
     * Zoom limits from setZoomBounds; clampZoom keeps every zoom this page applies within
     * viewMin..viewMax.
     */
    private int viewMin;
    private int viewMax;
    /**
     * renderScheduled is true while a frame requested by requestRender has not yet reached
     * onFrameDone; renderPending records that another render was asked for meanwhile.
     */
    boolean renderScheduled;
    public MiniGLView view;
    boolean renderPending;
    /**
     * Holds setZoomBounds' second argument; renderFrame sends it as the page height and
     * computeBottomLimit converts it to the zoomed content height.
     */
    private int renderHeight;
    private int animStartX;
    private int animStartY;
    /**
     * Zoom at the start of a scroll animation; nonzero means an animation is running and
     * onFrameDone advances it one step per frame.
     */
    int animStartZoom;
    private int navBarHeight;
    private boolean navBarVisible;
    private long animStartTime;
    private float animDuration;
    private boolean inFullscreen;
    private boolean needsLayout;
    long lastScrollTime;
    boolean scrollScheduled;
    /**
     * Progress base in ten-thousandths that updateLoadProgress builds on; navigateEntry resets it
     * to 300 for each request.
     */
    private int loadingDelay;
    /**
     * 0 before any timing event, 1 once REQUEST was posted, 2 once CONTENT was posted, so each
     * phase is reported at most once per load.
     */
    private int loadProgressStage;
    public InputFieldStyle inputStyle;
    TabListener viewHost;
    /**
     * Handle of the current history entry's native page, taken from its sequence; 0 when there is
     * none, and destroy sets it to 0.
     */
    public long nativePtr;
    int maxZoom;
    boolean needsRedraw;
    /**
     * Reference zoom reported by native; scrollToRegion scales it by view size over region size to
     * find a fitting zoom.
     */
    public int zoomScale;
    /**
     * Current view size in pixels and scroll position in zoomed pixels; zoomLevel is the zoomed
     * content width, so horizontal scroll runs from 0 to zoomLevel - viewWidth.
     */
    public int viewWidth;
    public int viewHeight;
    public int scrollX;
    public int scrollY;
    public int zoomLevel;
    /**
     * Animation target; targetZoom 0 means no target, and applyLayout tells native it is animating
     * only while it is nonzero.
     */
    public int targetX;
    public int targetY;
    public int targetZoom;
    /**
     * Height hidden at the top; scrollY may go as low as -scrollTopInset so the page top can sit
     * below it.
     */
    public int scrollTopInset;
    int bottomInset;
    public int tabBarHeight;
    PullSpinner pullSpinner;
    /**
     * Flags sent with each request; native may return changed flags after a request starts, and a
     * change posts a SessionChangedEvent.
     */
    private int loadFlags = LoadFlags.defaultFlags();
    /**
     * Handle of the request in flight; id 0 means no navigation is pending, which several
     * callbacks test to tell a new load from an in-place update.
     */
    public final DownloadId navigation = new DownloadId();
    /**
     * Back/forward list; position is the current index, -1 before any entry exists.
     */
    DownloadList history = new DownloadList((byte) 0);
    private PageTabObserver resultListener = new PageTabObserver(this);
    private final BrowserRenderController host;
    public final InlineEditorController inputBinding;
    final PrivacyMode privacy;

    PageController(BrowserRenderController host, InlineEditorController inputBinding, PrivacyMode privacy) {
        this.host = host;
        this.inputBinding = inputBinding;
        this.privacy = privacy;
    }

    static ScrollbarHost getDefaultState() {
        return defaultState;
    }

    public static native void M();

    public static native void N();

    public static void onStartup() {
    }

    static native void S();

    public static native int T();

    static native void computeFitScale(int value);

    public static native boolean U();

    /**
     * Native calls this without knowing which page is on screen, so the redraw goes to the active
     * page only, with no delay.
     */
    @CalledByNative
    private static void redrawActive() {
        PageController active = PageController.activeController;
        if (active != null) {
            active.scheduleRedraw(0);
        }
    }

    /**
     * Coalesces renders: the first request prepares the frame with renderFrame and asks the GL
     * view to draw, while requests made before onFrameDone only set renderPending, which
     * onFrameDone turns into one more render; nothing happens without a view or while suspended.
     */
    final void requestRender() {
        if (view != null && !suspended) {
            if (renderScheduled) {
                renderPending = true;
            } else {
                renderScheduled = true;
                renderPending = false;
                renderFrame();
                view.requestRender();
            }
        }
    }

    static native long a(long ptr);

    private native long a(String url, String baseUrl, long entryPtr, String params, int loadFlags, int privateFlags,
            int width, int height, int type, boolean firstEntry, int timingId);

    /**
     * Lets native build the Java request object; the arguments pass through unchanged with this
     * page as owner.
     */
    @CalledByNative
    private ObmlRequest createRequest(boolean isPost, boolean isReload, boolean canSave, boolean showContact,
            String cid, String contact, String emails, String originalRequest, int uid, int numericAppName) {
        return new ObmlRequest(this, isPost, isReload, canSave, showContact, cid, contact, emails,
                originalRequest, uid, numericAppName);
    }

    /**
     * Native reports the zoom range for the loaded page; clampZoom, computeBottomLimit and
     * scrollToRegion read what is stored here.
     */
    @CalledByNative
    private void setZoomBounds(int scale, int fitZoom, int minZoom, int maxZoom_, int maxUsefulZoom) {
        this.zoomScale = scale;
        this.renderHeight = fitZoom;
        this.viewMin = minZoom;
        this.viewMax = maxZoom_;
        this.maxZoom = maxUsefulZoom;
    }

    /**
     * When type is positive, zooms and scrolls so the region x, y, width, height is in view with
     * animation; in every case it then posts a FindResult with reason and type.
     */
    @CalledByNative
    private void scrollToRegion(int reason, int type, int x, int y, int width, int height) {
        if (type > 0) {
            // Native fills tmpCoords for the region; the first two values serve as left and right
            // bounds of the span to fit.
            b(nativePtr, x, y, width, height, tmpCoords);
            int left = tmpCoords[0];
            int right = tmpCoords[1];
            int zoom = this.maxZoom;
            int viewW = this.viewWidth;
            int viewH = viewHeight - tabBarHeight;
            if (right > left) {
                // Zoom at which the span fills the view width, capped by maxZoom; e.g. zoomScale
                // 1000, view width 480 and span 240 give 2000.
                zoom = Math.min(zoomScale * viewW / (right - left), zoom);
            }
            // A positive height also caps zoom so the region fits the height below the tab bar;
            // clampZoom then keeps the result in viewMin..viewMax.
            int newZoom = clampZoom(height > 0 ? Math.min(zoomScale * viewH / height, zoom) : zoom);
            int leftPage = convertCoord(left, y, newZoom);
            int rightPage = convertCoord(right, y, newZoom);
            // A span wider than the view is scrolled so the region itself is centered while the
            // view stays inside the span; a narrower span is centered as a whole.
            int viewX = rightPage - leftPage > viewW
                    ? Math.max(Math.min(rightPage - viewW,
                            (convertCoord(x, y, newZoom) + convertCoord(x + width, y, newZoom) - viewW) / 2), leftPage)
                    : (leftPage + rightPage - viewW) / 2;
            int top = convertCoord(y, newZoom);
            // The region is centered vertically but its top is never placed above the view's top,
            // so a tall region shows its start.
            scrollTo(newZoom, viewX, Math.min((convertCoord(y + height, newZoom) + top - viewH) / 2, top), true);
        }
        EventBus.post(new FindResult(reason, type));
    }

    /**
     * Shows an alert, confirm or prompt for the page; confirming loads value as a new entry with
     * its first %s replaced by the entered text, and cancelling loads fallbackUrl when there is
     * one.
     */
    @CalledByNative
    private void handleFormSubmit(int method, String charsetName, String dialogTitle, String targetUrl,
            String fieldName, final String value, final String fallbackUrl) {
        NavigationTarget callback = new NavigationTarget() {
            @Override
            public final void cancel() {
                if (fallbackUrl != null) {
                    navigateToIndex(1, true, false, fallbackUrl, null, nativePtr, null, 106);
                }
            }

            @Override
            public final void confirm(String field) {
                if (value != null) {
                    String pattern = value;
                    // Only the first %s is replaced; e.g. pattern a?q=%s with field abc gives
                    // a?q=abc, and a null field loads the pattern as it is.
                    int offset = pattern.indexOf("%s", 0);
                    String url = offset >= 0 && field != null
                            ? pattern.substring(0, offset) + field + pattern.substring(offset + 2) : pattern;
                    navigateToIndex(1, true, false, url, null, nativePtr, null, 106);
                }
            }
        };
        // Without a target URL the dialog shows the pending URL while a request is in flight, else
        // the current entry's URL, normalized.
        if (TextUtils.isEmpty(targetUrl)) {
            targetUrl = StringUtils.normalizeUrl(navigation.id != 0L ? currentUrl : history.current().url);
        }
        // method chooses the dialog: 68 an alert, 78 a confirm, any other value a prompt that also
        // gets fieldName.
        if (method == 68) {
            viewHost.showAlert(callback, targetUrl, dialogTitle);
        } else if (method == 78) {
            viewHost.showConfirm(callback, targetUrl, dialogTitle);
        } else {
            viewHost.showPrompt(callback, targetUrl, dialogTitle, fieldName);
        }
    }

    /**
     * Moves offset entries from the current one, reusing that entry's URL and native sequence, so
     * navigateEntry can show a fresh native page without a request; reload forces a new request.
     */
    private void selectHistoryEntry(int offset, boolean reload) {
        // Cleared so flushPendingLayout does not post the layout message asked for by
        // restoreEntries.
        needsLayout = false;
        DownloadEntry entry = history.getAt(offset);
        navigateEntry(offset, false, reload, entry.url, null, entry, null, null, 114);
    }

    private native void a(long ptr, int zoom);

    public static native void a(long ptr, int x, int y);

    private static native void a(long ptr, int x, int y, int width, int height, int zoom);

    private static native void a(long ptr, int scrollX, int scrollY, int width, int height, int zoomScale,
            int pageHeight, int zoom, int topOffset, int topInset, int bottomInset, int scrollbarAlpha,
            int scrollbarDirection, int thumbX, int thumbY, int thumbAlpha);

    private native void a(long ptr, int x, int y, int width, int height, int zoom, boolean fullscreen,
            boolean animating, boolean zooming, int targetX, int targetY, int targetWidth, int targetHeight,
            int targetZoom, boolean suspended);

    private static native void a(long ptr, int x, int y, int mode, int zoom, int[] out);

    private static native void a(long ptr, int x, int y, String text);

    private static native void a(long ptr, Bitmap bitmap, int x, int y, int zoom, int width, BitmapCallback callback);

    private native void a(long ptr, String id, String value, boolean submit);

    private native void a(long ptr, String host, byte[][] certificates, int[] selection, boolean remember);

    private native void a(long ptr, boolean active);

    private static native void a(long ptr, boolean enabled, int x, int y);

    /**
     * Must run before any page uses the handler; it also sends the theme's text highlight color,
     * the scrollbar timing and the scrollbar thumb size to native.
     */
    public static void initialize(Context context) {
        handler = new Handler(context.getMainLooper(), new MessageCallback((byte) 0));
        PageCopyCache.initialize();
        TypedArray ta = new ContextThemeWrapper(context, android.R.style.TextAppearance).getTheme()
                .obtainStyledAttributes(new int[]{android.R.attr.textColorHighlight});
        // When the theme resolves no highlight attribute the color passed on is 0.
        int highlightColor = ta.getIndexCount() > 0 ? ta.getColor(ta.getIndex(0), 0) : 0;
        ta.recycle();
        j(highlightColor);
        TypedArray viewAttributes = context.obtainStyledAttributes(StyleableAttributes.View);
        // Falls back to the platform's scrollbar fade duration and delay when the theme does not
        // set them.
        scrollFadeDuration = viewAttributes.getInt(42, ViewConfiguration.getScrollBarFadeDuration());
        scrollDefaultDelay = viewAttributes.getInt(43, ViewConfiguration.getScrollDefaultDelay());
        viewAttributes.recycle();
        Resources res = context.getResources();
        i(res.getDimensionPixelSize(R.dimen.obml_scrollbar_thumb_width), res.getDimensionPixelSize(R.dimen.obml_scrollbar_thumb_height));
    }

    /**
     * Sends the view size to native, then renders the scrollbar's two thumb drawables to pixel
     * arrays at the first drawable's intrinsic size; any exception or error skips the thumb
     * upload.
     */
    static void setupView(MiniGLView view, int width, int height) {
        j(width, height);
        PageRenderer renderer = view.renderer;
        if (renderer != null) {
            Drawable[] drawables = renderer.scrollbar.thumbDrawables;
            try {
                int intrinsicWidth = drawables[0].getIntrinsicWidth();
                int intrinsicHeight = drawables[0].getIntrinsicHeight();
                a(renderDrawable(drawables[0], intrinsicWidth, intrinsicHeight),
                        renderDrawable(drawables[1], intrinsicWidth, intrinsicHeight), intrinsicWidth,
                        intrinsicHeight);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Native commits a navigation; resolveAuthUrl maps auth and refresh URLs back to the base page
     * before the checks.
     */
    @CalledByNative
    private void commitNavigation(String url, String title, int type, int expiryMinutes, boolean replace) {
        String resolvedUrl = resolveAuthUrl(url, currentBaseUrl);
        // A commit for the URL handleProtocol already took, or one the listener takes over,
        // cancels the navigation instead of entering history.
        if (!resolvedUrl.equals(lastSkippedUrl) && !shouldOverrideUrl(resolvedUrl, currentBaseUrl, currentFlags)) {
            // With a request in flight its handle moves into history at historyOffset; otherwise
            // the current entry is updated in place and its saved scroll state is saved and
            // reapplied.
            if (navigation.id != 0L) {
                if (thumbnailCache != null) {
                    thumbnailCache.timeout.reset();
                }
                // A replacing commit over a real current entry lands at the current position
                // instead of the offset requested when the navigation began.
                if (replace && history.position >= 0 && !history.current().url.startsWith("operaui://")) {
                    fromCache = false;
                    historyOffset = 0;
                }
                applyHistoryEntry(fromCache, navigation.take(), resolvedUrl, currentUrl, title, currentFlags, type);
                DownloadList history_ = history;
                // Keep at most 50 entries and only native pages close to the current one.
                while (history_.position > 0 && history_.entries.size() > 50) {
                    history_.entries.remove(0).sequence.reset();
                    history_.position--;
                }
                // Entries more than 4 away release their native page; e.g. at position 10 indices
                // 0..5 and 15 onward are released and 6..14 keep theirs.
                for (int index = history_.position - 4 - 1; index >= 0; index--) {
                    history_.entries.get(index).sequence.release();
                }
                for (int index = history_.position + 4 + 1; index < history_.entries.size(); index++) {
                    history_.entries.get(index).sequence.release();
                }
            } else {
                DownloadEntry entry = history.current();
                String oldTitle = entry.path;
                entry.update(nativePtr, resolvedUrl, currentUrl, title, currentFlags, type);
                saveScrollState();
                reloadHistoryState();
                // The listener hears of a title only when it differs from the entry's previous
                // one.
                if (!TextUtils.equals(title, oldTitle)) {
                    viewHost.setPendingTitle(title);
                }
            }
            // Expiry is kept in the entry's flags as an elapsedRealtime deadline; e.g. 5 minutes
            // gives now + 300000 ms, while 65535 stores 0, which navigateEntry treats as never
            // stale.
            history.current().flags = expiryMinutes == 65535 ? 0L
                    : SystemClock.elapsedRealtime() + 60000L * expiryMinutes;
        } else {
            cancelNavigation();
        }
    }

    /**
     * Shows a login dialog; cancelling ends the navigation, saving fills the name and password
     * into pattern's placeholders and loads the result as a new entry.
     */
    @CalledByNative
    private void showEditDialog(String title, String url, String installed, final String pattern) {
        DialogCallback callback = new DialogCallback() {
            @Override
            public final void onCancel() {
                cancelNavigation();
            }

            @Override
            public final void onSave(String name, String password) {
                String target = pattern;
                // All three placeholders must be present, and the splits below assume they appear
                // in the order user, password, remember.
                int userIndex = target.indexOf("auth_user=%s", 0);
                int passwordIndex = target.indexOf("auth_password=%s", 0);
                int rememberIndex = target.indexOf("auth_remember=%d", 0);
                if (userIndex >= 0 && passwordIndex >= 0 && rememberIndex >= 0) {
                    // Each end index points at its placeholder's %s or %d, just past the key's =
                    // sign; e.g. userIndex 10 gives 10 + 12 - 2 = 20.
                    int userEnd = "auth_user=%s".length() - 2 + userIndex;
                    int passwordEnd = "auth_password=%s".length() - 2 + passwordIndex;
                    int rememberEnd = "auth_remember=%d".length() - 2 + rememberIndex;
                    String before = target.substring(0, userEnd);
                    String middle = target.substring(userEnd + 2, passwordEnd);
                    String rememberPart = target.substring(passwordEnd + 2, rememberEnd);
                    String after = target.substring(rememberEnd + 2, target.length());
                    try {
                        // Name and password are URL-encoded as UTF-8 and the remember field is
                        // filled with 0.
                        target = before + URLEncoder.encode(name, "UTF-8") + middle
                                + URLEncoder.encode(password, "UTF-8") + rememberPart + "0" + after;
                    } catch (UnsupportedEncodingException e) {
                        // If encoding fails the dialog's answer loads nothing.
                        return;
                    }
                }
                // With any placeholder missing the pattern is loaded unchanged.
                navigateToIndex(1, true, false, target, null, nativePtr, null, 113);
            }
        };
        EditDialogFactory entry = new EditDialogFactory(title, url, installed, callback,
                privacy != PrivacyMode.Private);
        viewHost.showConfirmPrompt(entry);
    }

    /**
     * Queues a native download unless the listener takes customSender; the navigation is cancelled
     * in both cases.
     */
    @CalledByNative
    private void startDownload(String targetUrl, String response, String customSender, String mimeType, long totalBytes,
            boolean loadImages, int uid, String[] replyDests, byte[] senderExtra, String extra) {
        if (!shouldOverrideUrl(customSender, null, currentFlags)) {
            // %20 sequences become spaces before the file name is derived from the URL.
            String url = targetUrl.replace("%20", " ");
            boolean hasReferer = false;
            if (replyDests != null) {
                // replyDests holds header name/value pairs with names at even indices; only a name
                // exactly equal to referer counts.
                for (int index = 0; index < replyDests.length; index += 2) {
                    if (replyDests[index].equals("referer")) {
                        hasReferer = true;
                        break;
                    }
                }
            }
            String referer;
            String[] headers;
            // Adds the current entry's URL as referer when none was given and it is non-empty;
            // Arrays.copyOf makes a longer copy, so the native array is left as it was.
            if (!hasReferer && history.hasCurrent() && !TextUtils.isEmpty(referer = history.current().url)) {
                if (replyDests == null) {
                    headers = new String[2];
                } else {
                    headers = Arrays.copyOf(replyDests, replyDests.length + 2);
                }
                headers[headers.length - 2] = "referer";
                headers[headers.length - 1] = referer;
            } else {
                headers = replyDests;
            }
            AppContext.getDownloadManager().addDownload(new ObmlDownload(DownloadUtils.getFileName(url), response,
                    customSender, mimeType, url, totalBytes, loadImages, 0, uid, headers, senderExtra,
                    privacy == PrivacyMode.Private, extra), true, this);
        }
        // Reached on both paths, so the navigation that led to the download never commits.
        cancelNavigation();
    }

    @CalledByNative
    private void handleUrlOverride(final String url, final String baseUrl, final String mimeType,
            final String contentDisposition, final Map<String, String> fields) {
        // A page form's login to save (page url, user name, password, form type, fields), as
        // CredentialSaveTask does. Skipped in private mode. A positive answer repeats the call with
        // its last argument false.
        if (privacy != PrivacyMode.Private) {
            int status = CacheIndex.saveCredential(url, baseUrl, mimeType, contentDisposition, fields, true, true);
            if (status != SaveResult.NO_PROMPT) {
                // promptRedirect is true only for a REPLACE status and selects ChoiceDialog's
                // variant; any answer other than POSITIVE saves nothing.
                boolean promptRedirect = status == SaveResult.REPLACE;
                viewHost.showConfirmPrompt(new ChoiceDialog(promptRedirect, new DialogResultListener() {
                    @Override
                    public final void onChoice(int result) {
                        if (result == DialogResult.POSITIVE) {
                            CacheIndex.saveCredential(url, baseUrl, mimeType, contentDisposition, fields, true,
                                    false);
                        }
                    }
                }));
            }
        }
    }

    /**
     * Places the platform EditText over a page field: it copies the field's paint so the text
     * matches the page, sets keyboard behavior, binds the editor to this page and callbackId, and
     * setDefaultLayout later positions it from inputStyle.
     */
    @CalledByNative
    private void startTextInput(String callbackId, String defaultValue, boolean multiLine, boolean isPassword,
            boolean goAction, int x, int y, int w, int h, Paint paint) {
        inputStyle = new InputFieldStyle(paint, x, y, w, h);
        InlineEditorController binding = this.inputBinding;
        // 128 is InputType's password variation and 131072 its multi-line flag, ORed with 1, the
        // text class.
        int passwordType = isPassword ? 128 : 0;
        int multiLineType = multiLine ? 131072 : 0;
        binding.editText.setTypeface(paint.getTypeface());
        // Unit 0 is raw pixels, matching the page paint's text size.
        binding.editText.setTextSize(0, paint.getTextSize());
        binding.editText.setTextScaleX(paint.getTextScaleX());
        binding.editText.setPaintFlags(paint.getFlags());
        // Gravity.TOP for multi-line fields, CENTER_VERTICAL for single-line ones.
        binding.editText.setGravity(multiLine ? 48 : 16);
        // IME action Go when the field submits on enter, Done otherwise.
        binding.editText.setImeOptions(goAction ? 2 : 6);
        binding.editText.setInputType(multiLineType | (passwordType | 1));
        // The tag keeps the starting value for the editor controller, and 0 makes the field
        // VISIBLE.
        binding.editText.setTag(defaultValue);
        binding.editText.setVisibility(0);
        binding.editText.setText(defaultValue);
        // Puts the cursor after the default text.
        binding.editText.setSelection(binding.editText.getText().length());
        binding.editText.setVerticalScrollBarEnabled(multiLine);
        binding.editText.requestFocus();
        // Cancels a hide queued by an earlier edit so it cannot hide the editor just shown.
        binding.editText.removeCallbacks(binding.hideTask);
        Views.showKeyboard((View) binding.editText);
        binding.page = this;
        binding.query = callbackId;
        binding.commitOnEnter = goAction;
        setTextInput(callbackId, "", false);
        view.invalidate();
    }

    /**
     * Shows a client-certificate choice; only one such dialog exists at a time, and a declined
     * dialog sends nothing to native.
     */
    @CalledByNative
    private void showCertificateDialog(final String host, String[] names, final byte[][] certificates,
            boolean multiSelect, final boolean remember, int[] selection) {
        Context activity = view.getHostView().getContext();
        CertificateCallback callback = new CertificateCallback() {
            @Override
            public final void onResult(boolean accepted, int[] resultCodes) {
                if (accepted) {
                    PageController.this.a(nativePtr, host, certificates, resultCodes, remember);
                }
            }
        };
        CertificateDialog.dismissCurrent();
        (CertificateDialog.current = new CertificateDialog(activity, names, multiSelect, selection, callback)).dialog
                .show();
    }

    /**
     * Makes the target entry current: it pauses the outgoing page, drops an entry marked for
     * replacement, then appends a new entry or reuses the one at the target, and tells the
     * listener about the new URL and title.
     */
    private void applyHistoryEntry(boolean addEntry, long entryPtr, String url, String originalUrl, String title,
            int flags, int type) {
        // Saves the outgoing page's scroll state into its entry before the list changes.
        releaseForNavigation(true);
        DownloadList history = this.history;
        int historyOffset = this.historyOffset;
        boolean newNavigation = isNewNavigation;
        // An entry flagged for replacement is dropped before moving on.
        if (history.position >= 0 && historyOffset != 0 && (history.current().status & 2) != 0) {
            history.entries.remove(history.position--).sequence.reset();
            // Removal shifts later entries down one, so a backward offset moves one step closer;
            // e.g. position 3, offset -1: entry 3 goes, position becomes 2 and the offset 0,
            // landing on the entry that was before it.
            if (historyOffset < 0) {
                historyOffset++;
            }
        }
        // Target index, never below 0.
        int position = Math.max(history.position + historyOffset, 0);
        DownloadEntry newEntry;
        // A new entry is made when the navigation adds one and was not forced, or when the target
        // is one past the end; otherwise the existing entry at the target is reused.
        if (addEntry && !newNavigation || position == history.entries.size()) {
            DownloadEntry current;
            int scrollState;
            // An entry reloaded at the same URL keeps the value recordScrollPosition stored.
            if (history.hasCurrent() && (current = history.current()).url.equals(url)) {
                scrollState = current.extra;
            } else {
                scrollState = 0;
            }
            int size = history.entries.size();
            int end = history.position + historyOffset;
            // Everything from the target index on is dropped with its native sequence, erasing
            // forward history; e.g. position 2, offset 1, six entries: indices 5, 4, 3 go and the
            // new entry becomes index 3.
            while (size > end) {
                ArrayList<DownloadEntry> entries = history.entries;
                size--;
                entries.remove(size).sequence.reset();
            }
            // history.size is a running id counter, not the list length, so each new entry gets an
            // id never used before.
            newEntry = new DownloadEntry(entryPtr, ++history.size, url, originalUrl, title, flags, type, null);
            newEntry.extra = scrollState;
            history.entries.add(newEntry);
        } else {
            newEntry = history.entries.get(position);
            // A zero handle, as for operaui pages and fresh back/forward targets, keeps the
            // entry's stored data.
            if (entryPtr != 0L) {
                newEntry.update(entryPtr, url, originalUrl, title, flags, type);
            }
        }
        history.position = position;
        // nativePtr follows the entry now current; it is 0 for entries without a native page.
        this.nativePtr = newEntry.sequence.id;
        TabListener tabHost = this.viewHost;
        int id = newEntry.id;
        String entryUrl = newEntry.url;
        String entryTitle = newEntry.title;
        int statusCode = newEntry.status;
        // Only statuses 101 and 115 pass the title a second time to onNavigation.
        boolean fromReplacement = statusCode == 101 || statusCode == 115;
        tabHost.onNavigation(id, entryUrl, entryTitle, fromReplacement ? newEntry.title : null, newEntry.path, false);
        reloadHistoryState();
        viewHost.setPendingUrl(newEntry.url);
        viewHost.setPendingTitle(newEntry.path);
    }

    /**
     * Native ends a load: reads compression and security, stops the progress ticks, arms the
     * thumbnail timeout, reports timing, and for failures posts an annotation and shows the
     * matching dialog.
     */
    @CalledByNative
    private void onNavigationFinished(boolean loaded, boolean failed, boolean connectionError, boolean unsupported,
            boolean certificateError, boolean blocked, boolean offerRetry) {
        String compression;
        Boolean secure;
        // Values come from the request in flight if any, else from the current page;
        // navigation.reset ends the request.
        if (navigation.id != 0L) {
            compression = v(navigation.id);
            secure = readFlagBoolean(navigation.id);
            navigation.reset();
        } else if (nativePtr != 0L) {
            compression = v(nativePtr);
            secure = readFlagBoolean(nativePtr);
        } else {
            compression = null;
            secure = null;
        }
        // Posts CONTENT timing here when progress never reached 10000, so each load reports it
        // once.
        if (loadProgressStage < 2) {
            loadProgressStage = 2;
            EventBus.post(new PageTimingEvent(TimingPhase.CONTENT, SystemClock.uptimeMillis() - startTime));
        }
        EventBus.post(new PageTimingEvent(TimingPhase.FINISHED, SystemClock.uptimeMillis() - startTime));
        viewHost.setProgress(0, 0);
        // Removes the progress tick (message 5) that navigateEntry and updateLoadProgress queue.
        handler.removeMessages(5, this);
        loading = false;
        // A successful load of a non-private page arms the thumbnail timeout to run in 10 seconds.
        if (loaded && thumbnailCache != null) {
            PageCopyCache cache = thumbnailCache;
            if (cache.page.privacy != PrivacyMode.Private) {
                ThumbnailTimeout timeout = cache.timeout;
                timeout.reset();
                timeout.armed = true;
                MainThread.postDelayed(timeout, 10000L);
            }
        }
        String url;
        // With no history entry a successful finish needs nothing more; a failure is reported
        // against the pending URL.
        if (history.position < 0) {
            url = currentUrl;
            if (!failed) {
                return;
            }
        } else {
            url = history.current().url;
        }
        int sessionId;
        // Annotations carry the timing report's id so they can be matched to it; 0 for untimed
        // loads.
        if (pendingTiming != null) {
            sessionId = pendingTiming.navigationId;
        } else {
            sessionId = 0;
        }
        // Only timed loads are reported, and only when loaded without failure; header and content
        // delays are -1 when that phase was never seen.
        if (startTime > 0L) {
            if (loaded && !failed) {
                long loadTime = SystemClock.uptimeMillis() - startTime;
                if (pendingTiming != null) {
                    long contentDelay = contentTime > 0L ? contentTime - startTime : -1L;
                    long headerDelay = headerTime > 0L ? headerTime - startTime : -1L;
                    pendingTiming.report(url, CompressionMode.OBML, compression, contentDelay, headerDelay, loadTime, null);
                }
                if (StringUtils.isHttpUrl(url)) {
                    EventBus.post(WatchTimeEvents.visit(CompressionMode.OBML));
                }
            }
            // Timing state is cleared on every finish of a timed load, so a later callback cannot
            // report it twice.
            pendingTiming = null;
            startTime = 0L;
        }
        if (failed) {
            int messageId;
            // A blocked page without retry only shows its URL; with retry it goes on to the error
            // policy and retry dialog below.
            if (blocked) {
                EventBus.post(AnnotationEvents.create(viewHost.getTab(), url,
                        offerRetry ? AnnotationRef.BLOCKED_RETRY : AnnotationRef.BLOCKED, sessionId, secure));
                if (!offerRetry) {
                    viewHost.setPendingUrl(url);
                    return;
                }
                messageId = 2131296400;
            } else {
                // A failing internal operaui page gets an entry for the pending URL with an empty
                // title, and that URL is what the error reports.
                if (url.startsWith("operaui://")) {
                    url = currentUrl;
                    navigateWithFlags(0L, url, "");
                }
                if (unsupported) {
                    viewHost.showConfirmPrompt(new InfoDialogFactory(2131296490, 2131296487));
                    viewHost.setPendingUrl(url);
                    return;
                }
                if (certificateError) {
                    EventBus.post(AnnotationEvents.create(viewHost.getTab(), url, AnnotationRef.CERTIFICATE_FAILED,
                            sessionId, secure));
                    viewHost.showConfirmPrompt(new InfoDialogFactory(2131296490, 2131296489));
                    viewHost.setPendingUrl(url);
                    return;
                }
                if (connectionError) {
                    EventBus.post(AnnotationEvents.create(viewHost.getTab(), url, AnnotationRef.CONNECTION_FAILED,
                            sessionId, secure));
                }
                if (connectionError) {
                    messageId = 2131296486;
                } else {
                    messageId = 2131296488;
                }
            }
            // The browser's error policy may show its own popup; only when it does not is the
            // retry dialog offered, whose positive answer replays the stored request unchanged.
            if (!host.browser.errorPolicy.maybeShowPopup(this, currentUrl)) {
                viewHost.showConfirmPrompt(new ChoiceDialogFactory(2131296490, messageId, 2131296277, 2131296355,
                        new DialogResultListener() {
                            @Override
                            public final void onChoice(int result) {
                                if (result == DialogResult.POSITIVE) {
                                    navigateEntry(historyOffset, fromCache, true, currentUrl, currentBaseUrl, null,
                                            currentRef, currentParams, currentFlags);
                                }
                            }
                        }));
            }
        }
        // Every path that does not return early ends by showing url in the address field.
        viewHost.setPendingUrl(url);
    }

    private static native void a(int[] thumb, int[] pressedThumb, int width, int height);

    /** A page dialog's answer (PromptCallback) loads url as handleFormSubmit's callback does. */
    static void access$2200(PageController page, String url, long referrerId, int navType) {
        page.navigateToIndex(1, true, false, url, null, referrerId, null, navType);
    }

    /**
     * A nonzero referrerId continues from the current entry: its sequence becomes the request's
     * handle and, when it has a native page, its URL the base.
     */
    @CalledByNative
    private boolean navigateToIndex(int position, boolean addEntry, boolean forceLoad, String url, String baseUrl,
            long referrerId, String payload, int navType) {
        return navigateEntry(position, addEntry, forceLoad, url, baseUrl, referrerId != 0L ? history.current() : null,
                null, payload, navType);
    }

    /**
     * Starts a navigation and returns true only when a native request was started; it first
     * records the request in the current* fields, which later callbacks and the retry dialog read.
     */
    final boolean navigateEntry(int index, boolean addEntry, boolean forceLoad, String url, String baseUrl,
            DownloadEntry entry, DownloadId idState, String payload, int navType) {
        // Any request in flight is cancelled first, so at most one navigation is pending.
        cancelNavigation();
        String base;
        String target;
        // A null url reloads the current entry's URL, which then also serves as base.
        if (url == null) {
            target = base = history.current().url;
        } else if (entry != null && entry.sequence.id != 0L) {
            base = entry.url;
            target = url;
        } else {
            base = baseUrl;
            target = url;
        }
        if (entry != null) {
            idState = entry.sequence;
        }
        // If an earlier native request asked for a contact parameter and the payload contains its
        // trigger, the looked-up name is appended once permission is granted; an empty name
        // appends nothing but still clears the pair.
        if (contactsParamName != null && payload != null && payload.contains(contactsTrigger)) {
            AppContext.getPermissionRequester();
            if (PermissionManager.isGranted("android.permission.READ_CONTACTS")) {
                String name = AppContext.getContactLookup().resolveName();
                if (!TextUtils.isEmpty(name)) {
                    payload = payload + "&" + contactsParamName + "=" + Uri.encode(name);
                }
                contactsParamName = null;
                contactsTrigger = null;
            }
        }
        String params = payload;
        String resolvedUrl = resolveAuthUrl(target, base);
        // Stored before any early return so commitNavigation, applyHistoryEntry and the retry
        // dialog see this request.
        this.historyOffset = index;
        this.fromCache = addEntry;
        this.isNewNavigation = forceLoad;
        this.currentUrl = resolvedUrl;
        this.currentBaseUrl = base;
        this.currentRef = idState;
        this.currentParams = params;
        this.currentFlags = navType;
        boolean started;
        // A URL the listener takes over starts nothing here.
        if (shouldOverrideUrl(target, base, navType)) {
            started = false;
        } else if (target.startsWith("operaui://")) {
            applyHistoryEntry(addEntry, 0L, target, target, null, navType, 5);
            started = false;
        } else {
            // Back/forward to an existing entry: its native page is shown if still fresh, else it
            // is fetched again as a forced load.
            if (!addEntry && !forceLoad) {
                DownloadEntry destination = history.getAt(index);
                // A native page that has not expired is shown without a new request.
                boolean cached = destination.sequence.id != 0L && (destination.flags == 0L
                        || SystemClock.elapsedRealtime() - destination.flags < 0L);
                if (cached) {
                    applyHistoryEntry(false, 0L, null, null, null, 0, 0);
                    return false;
                }
                isNewNavigation = true;
            }
            if (TextUtils.equals(StringUtils.getScheme(target), "file")) {
                d(target.substring(5));
                started = false;
            } else {
                int timingId;
                // Only new or forced loads are timed; a random id pairs the native request with
                // its PageLoadReport.
                if (!fromCache && !isNewNavigation) {
                    startTime = 0L;
                    timingId = 0;
                    pendingTiming = null;
                } else {
                    startTime = SystemClock.uptimeMillis();
                    timingId = random.nextInt();
                    pendingTiming = new PageLoadReport(target, timingId);
                }
                headerTime = 0L;
                contentTime = 0L;
                navigation.set(a(target, base, idState != null ? idState.id : 0L, params, loadFlags,
                        privacy == PrivacyMode.Private ? BrowserRenderController.getSessionCounter() : 0,
                        host.getVisibleWidth(), host.getVisibleHeight(), navType,
                        privacy != PrivacyMode.Private && history.position == 0, timingId));
                // A zero handle means no request started, so the load is finished as failed at
                // once.
                if (navigation.id == 0L) {
                    finishLoad(true);
                    started = false;
                } else {
                    loading = true;
                    // Progress starts at 300 of 10000 and a tick follows every 200 ms through
                    // message 5 until the load ends.
                    loadingDelay = 300;
                    loadProgressStage = 0;
                    viewHost.setProgress(3, 100);
                    handler.sendMessageDelayed(handler.obtainMessage(5, this), 200L);
                    // For b: URLs with a base, the address shown is the base instead.
                    viewHost.setPendingUrl(!resolvedUrl.startsWith("b:") || base == null ? resolvedUrl : base);
                    // Native may change the load flags for this request; a change is kept for
                    // later requests and announced.
                    int flags = b(navigation.id, loadFlags);
                    if (flags != loadFlags) {
                        loadFlags = flags;
                        EventBus.post(new SessionChangedEvent(navigation.id != 0L ? Session.NAVIGATION : Session.IDLE,
                                (byte) 0));
                    }
                    started = true;
                }
            }
        }
        return started;
    }

    static native boolean a(long sessionPtr, String directory);

    /**
     * server:setup is never offered. For any other URL the listener decides: mode 114 (history
     * moves) and 120 pass false for both hint flags, other modes true.
     */
    private boolean shouldOverrideUrl(String url, String baseUrl, int navigationMode) {
        boolean handled = false;
        if (!"server:setup".equals(url)) {
            if (navigationMode != 120 && navigationMode != 114) {
                handled = true;
            }
            handled = viewHost.openUrl(url, baseUrl, handled, handled);
        }
        return handled;
    }

    /**
     * Draws the drawable into a pooled ARGB_8888 bitmap and copies its pixels row by row with
     * stride width; returns null when no bitmap could be had, and releases the bitmap after
     * copying.
     */
    private static int[] renderDrawable(Drawable drawable, int width, int height) {
        SharedBitmap pooled = SharedBitmap.create(width, height, Bitmap.Config.ARGB_8888, "browser");
        int[] pixels;
        if (pooled == null) {
            pixels = null;
        } else {
            Canvas canvas = new Canvas(pooled.bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            pixels = new int[width * height];
            pooled.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            pooled.release();
        }
        return pixels;
    }

    /**
     * Lets native ask the active view to draw again without going through requestRender's
     * throttling.
     */
    @CalledByNative
    private static void refreshActiveView() {
        PageController active = PageController.activeController;
        if (active != null) {
            MiniGLView activeView = active.view;
            if (activeView != null) {
                activeView.requestRender();
            }
        }
    }

    /**
     * Queues message 0 on the main looper for native; it can be called from any thread because
     * Handler posts are thread-safe.
     */
    @CalledByNative
    private static void requestWakeUp() {
        handler.sendEmptyMessage(0);
    }

    static native void ac();

    /**
     * Only pages with content beyond the view save; position is converted to page coordinates
     * through native so it can be restored at another zoom.
     */
    private void saveScrollState() {
        if (hasOverflow()) {
            DownloadEntry entry = history.current();
            int zoom = this.zoomLevel;
            int pageX = computeScrollLimitAt(scrollX, scrollY, this.zoomLevel);
            int pageY = computeScrollLimit(scrollY + tabBarHeight, this.zoomLevel);
            // Zoom and page position are kept as three big-endian ints.
            if (entry.payload == null) {
                entry.payload = new byte[12];
            }
            // e.g. zoom 1024 is stored as bytes 0, 0, 4, 0.
            entry.payload[0] = (byte) (zoom >> 24);
            entry.payload[1] = (byte) (zoom >> 16);
            entry.payload[2] = (byte) (zoom >> 8);
            entry.payload[3] = (byte) zoom;
            entry.payload[4] = (byte) (pageX >> 24);
            entry.payload[5] = (byte) (pageX >> 16);
            entry.payload[6] = (byte) (pageX >> 8);
            entry.payload[7] = (byte) pageX;
            entry.payload[8] = (byte) (pageY >> 24);
            entry.payload[9] = (byte) (pageY >> 16);
            entry.payload[10] = (byte) (pageY >> 8);
            entry.payload[11] = (byte) pageY;
        }
    }

    /**
     * Interpolates in page units (pixels divided by zoom), so the left and right edges of the view
     * move linearly and the zoom follows from the width between them.
     */
    final void animateScrollStep() {
        float startX = (float) animStartX / animStartZoom;
        float startY = (float) animStartY / animStartZoom;
        float stopX = (float) targetX / targetZoom;
        float stopY = (float) targetY / targetZoom;
        float startRight = (float) (animStartX + viewWidth) / animStartZoom;
        float stopRight = (float) (targetX + viewWidth) / targetZoom;
        float progress = (AnimationUtils.currentAnimationTimeMillis() - animStartTime) / animDuration;
        // At the end the exact target is applied and animStartZoom is cleared, so onFrameDone
        // stops stepping.
        if (progress >= 1.0F) {
            animStartZoom = 0;
            applyViewport(targetX, targetY, targetZoom, 0, 0, 0, false, false);
        } else {
            float curX = startX + (stopX - startX) * progress;
            // Zoom at which viewWidth covers the interpolated span; e.g. a span of 0.5 page widths
            // on a 480-pixel view gives 960.
            int curZoom = Math.round(viewWidth / ((stopRight - startRight) * progress + startRight - curX));
            // Intermediate steps keep the target so applyLayout reports the animation, and
            // forceRender draws each step even when rounding leaves the position unchanged.
            applyViewport(Math.round(curX * curZoom), Math.round(curZoom * (startY + (stopY - startY) * progress)),
                    curZoom, targetX, targetY, targetZoom, false, true);
        }
    }

    /**
     * Sends the viewport, insets and scrollbar state to native just before a draw; requestRender
     * and onActivate call it.
     */
    private void renderFrame() {
        long uptimeMillis = SystemClock.uptimeMillis();
        long lastScroll = this.lastScrollTime;
        int delay = PageController.scrollDefaultDelay;
        int duration = PageController.scrollFadeDuration;
        long elapsed = uptimeMillis - lastScroll;
        // The scrollbar fades out once the scroll delay has passed.
        int alpha;
        if (elapsed < delay) {
            alpha = 255;
        } else if (elapsed >= delay + duration) {
            alpha = 0;
        } else {
            requestRender();
            // Linear fade; e.g. delay 300, duration 250 and elapsed 425 give (550 - 425) * 255 /
            // 250 = 127. The requestRender above keeps frames coming until alpha reaches 0.
            alpha = (int) (delay + duration - elapsed) * 255 / duration;
        }
        ScrollbarController scrollbar = getRenderer().scrollbar;
        int direction = scrollbar.direction;
        int thumbX = -1;
        int thumbY = -1;
        // The thumb position goes out only while the scrollbar has a direction; otherwise both
        // coordinates are -1.
        if (direction != -1) {
            scrollbar.fillTouchBounds(tmpRect);
            thumbX = tmpRect.left;
            thumbY = tmpRect.top;
        }
        a(nativePtr, scrollX, scrollY, viewWidth, this.viewHeight, zoomScale, renderHeight, zoomLevel, tabBarHeight,
                scrollTopInset, bottomInset, alpha, direction, thumbX, thumbY, scrollbar.getAlpha());
    }

    /**
     * Resets the viewport to the top at minimum zoom, then restores the position saved in the
     * current entry's payload; without a payload native gets the default zoom instead.
     */
    private void reloadHistoryState() {
        boolean restored = true;
        resetViewport();
        updateViewportState();
        scrollX = 0;
        scrollY = -scrollTopInset;
        zoomLevel = viewMin;
        if (history.position >= 0) {
            DownloadEntry entry = history.current();
            if (entry.payload == null) {
                restored = false;
            } else {
                int zoom = ((entry.payload[0] & 0xff) << 24) + ((entry.payload[1] & 0xff) << 16)
                        + ((entry.payload[2] & 0xff) << 8) + (entry.payload[3] & 0xff);
                int pageX = ((entry.payload[4] & 0xff) << 24) + ((entry.payload[5] & 0xff) << 16)
                        + ((entry.payload[6] & 0xff) << 8) + (entry.payload[7] & 0xff);
                int pageY = ((entry.payload[8] & 0xff) << 24) + ((entry.payload[9] & 0xff) << 16)
                        + ((entry.payload[10] & 0xff) << 8) + (entry.payload[11] & 0xff);
                // Saved page coordinates are converted back to pixels at the saved zoom, and
                // scrollTo clamps them to the current bounds.
                scrollTo(zoom, convertCoord(pageX, pageY, zoom), convertCoord(pageY, zoom), false);
            }
            if (!restored) {
                a(nativePtr, zoomLevel);
            }
        }
        applyLayout();
        // Only a page with a native handle is reset and, when active, announced to native; the
        // content mode is reported either way.
        if (nativePtr != 0L) {
            a(nativePtr, false);
            if (activeController == this) {
                n(nativePtr);
            }
        }
        viewHost.setPendingMode((o(nativePtr) ? ContentMode.ALTERNATE : ContentMode.DEFAULT).ordinal());
    }

    /**
     * Native calls this when the page size changes: if position and zoom are still in range only
     * the layout is resent, else the view snaps to the nearest valid position without animation.
     */
    @CalledByNative
    private void clampScroll() {
        if (view != null) {
            updateViewportState();
            int zoom = clampZoom(zoomLevel);
            // e.g. zoom 960 and view width 480 keep x within 0..480.
            int newX = Math.max(Math.min(scrollX, zoom - viewWidth), 0);
            int newY = Math.max(Math.min(scrollY, computeBottomLimit(zoom)), -scrollTopInset);
            if (scrollX == newX && scrollY == newY && zoomLevel == zoom) {
                applyLayout();
            } else {
                resetViewport();
                applyViewport(newX, newY, zoom, 0, 0, 0, false, false);
            }
        }
    }

    /**
     * Starts the render that will satisfy the frame callback registered by postReadyCallback.
     */
    @CalledByNative
    private static void onRendererReady() {
        if (pendingController != null) {
            pendingController.needsRender = true;
            pendingController.requestRender();
        }
    }

    @CalledByNative
    private void sendStateEvent() {
        EventBus.post(new TabEvent(viewHost.getTab()));
    }

    private native int b(long ptr, int flags);

    /**
     * Reports progress in ten-thousandths; stages weigh in first, then bytes loaded, with a slow
     * creep when the total is unknown.
     */
    @CalledByNative
    void updateLoadProgress(int level, int loaded, int total, int stage, int stageCount) {
        // REQUEST timing is posted once, when level first reaches 100.
        if (level == 100 && loadProgressStage == 0) {
            loadProgressStage = 1;
            EventBus.post(new PageTimingEvent(TimingPhase.REQUEST, SystemClock.uptimeMillis() - startTime));
        }
        int progress;
        if (stage < stageCount) {
            // While stages remain, progress spans 300..5000 by stage and becomes the new base;
            // e.g. stage 2 of 4 gives 4700 * 2 / 4 + 300 = 2650.
            progress = (int) (4700L * stage / stageCount) + 300;
            this.loadingDelay = progress;
        } else if (total == 0) {
            int previous = this.loadingDelay;
            // With no byte total progress creeps a twentieth of the way toward 8000 (level above
            // 0) or 6000 and never goes back; e.g. base 2000 and level 50 give 2000 + 6000 / 20 =
            // 2300.
            progress = (Math.max((level > 0 ? 80 : 60) * 100, this.loadingDelay) - this.loadingDelay) / 20 + previous;
            this.loadingDelay = progress;
        } else {
            // With a total, loaded/total fills the rest up to 10000 in long arithmetic; e.g. base
            // 5000 and half loaded give 7500, and the base stays unchanged.
            progress = this.loadingDelay + (int) ((long) (10000 - this.loadingDelay) * loaded / total);
        }
        // Above 9500 counts as complete and no further tick is queued; otherwise the next tick
        // comes in 200 ms.
        if (progress > 9500) {
            progress = 10000;
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(5, this), 200L);
        }
        if (progress == 10000 && loadProgressStage < 2) {
            loadProgressStage = 2;
            EventBus.post(new PageTimingEvent(TimingPhase.CONTENT, SystemClock.uptimeMillis() - startTime));
        }
        viewHost.setProgress(progress, 10000);
    }

    static native void b(long sessionPtr);

    public static native void b(long ptr, int x, int y);

    static native void b(long ptr, int x, int y, int zoom);

    private static native void b(long ptr, int x, int y, int width, int height, int[] out);

    private native void b(long ptr, String url);

    private static native void b(long ptr, String id, String path);

    /**
     * Once the delay since the last scroll has passed it renders, which starts the fade in
     * renderFrame; otherwise it waits out the remaining time. scrollScheduled is cleared at the
     * end so the next scroll can queue a new check.
     */
    static void onScrollbarTimer(PageController page) {
        long elapsed = SystemClock.uptimeMillis() - page.lastScrollTime;
        if (elapsed >= scrollDefaultDelay) {
            page.requestRender();
        }
        if (elapsed < scrollDefaultDelay) {
            handler.sendMessageDelayed(handler.obtainMessage(2, page), scrollDefaultDelay - (int) elapsed);
        } else {
            page.scrollScheduled = false;
        }
    }

    /**
     * Remembers the parameter name and trigger for navigateEntry and asks for contacts permission;
     * when granted, a fresh contact lookup starts on the UI thread, which the assertion checks.
     */
    @CalledByNative
    private void requestContactsPermission(String paramName, String trigger) throws Throwable {
        this.contactsParamName = paramName;
        this.contactsTrigger = trigger;
        AppContext.getPermissionRequester().request("android.permission.READ_CONTACTS",
                new PermissionResultListener() {
                    @Override
                    public final void onResult(boolean success) {
                        if (success) {
                            ContactLookup lookup = AppContext.getContactLookup();
                            MainThread.assertOnUiThread();
                            lookup.pending = null;
                            lookup.startLookup();
                        }
                    }
                }, 2131296718);
    }

    /**
     * Private pages get no headers; others get whatever rule RuleStore matches.
     */
    @CalledByNative
    private String[] getRedirectHeaders(String type, String content, String params) {
        return privacy == PrivacyMode.Private ? null : RuleStore.findMatchingRule(type, content, params);
    }

    /**
     * Auth pages and the two server refresh commands stand for the base page, so they resolve to
     * baseUrl when both values are present.
     */
    private static String resolveAuthUrl(String url, String baseUrl) {
        if (url != null && baseUrl != null && (url.startsWith("operette:/auth/") || url.equals("server:refresh")
                || url.equals("server:metarefresh"))) {
            url = baseUrl;
        }
        return url;
    }

    private native void c(long ptr, int width, int height);

    /**
     * Native commits a URL with the pending request's offset, original URL and flags; it is also
     * used for the replacement entry after a failed operaui page.
     */
    @CalledByNative
    private void navigateWithFlags(long id, String url, String title) {
        applyHistoryEntry(fromCache, id, url, currentUrl, title, currentFlags, 0);
    }

    /**
     * Runs after a frame: the waiting ready callback fires for the first frame after
     * onRendererReady, a running animation takes its next step, and only then is renderScheduled
     * cleared so a pending request can draw the next frame.
     */
    static void onFrameDone(PageController page) {
        if (page.needsRender) {
            page.needsRender = false;
            if (pendingFrameCallback != null) {
                pendingFrameCallback.onReadyChanged(true);
                pendingFrameCallback = null;
            }
        }
        if (page.animStartZoom != 0) {
            page.animateScrollStep();
        } else if (page.needsRedraw) {
            page.needsRedraw = false;
            if (page.getRenderer() != null) {
                page.getRenderer().onAnimationFinished();
            }
        }
        page.renderScheduled = false;
        if (page.renderPending) {
            page.requestRender();
        }
    }

    @CalledByNative
    private void chooseFile(final String fieldId) {
        // Any file type: no types given, so the chooser asks for */*.
        viewHost.showFileChooser(null, false, new RestoreCallback() {
            @Override
            public final void onPathSelected(boolean chosen, String path) {
                if (chosen && viewHost != null) {
                    String file = path != null && path.startsWith("file://") ? Uri.decode(path).substring(7) : path;
                    PageController.b(nativePtr, fieldId, file);
                }
            }
        });
    }

    public static native int[] c(long ptr);

    private static native int d(long ptr, int y, int zoom);

    private static native int d(long ptr, int x, int y, int zoom);

    static native void d(int width, int height);

    /**
     * Centers the point in the view with animation; tabBarHeight is added because scrollTo
     * subtracts it again.
     */
    @CalledByNative
    private void scrollToPoint(int requestZoom, int pointX, int pointY) {
        scrollTo(requestZoom, pointX - viewWidth / 2, pointY - viewHeight / 2 + tabBarHeight, true);
    }

    /**
     * If a saved copy file (the pending one first) exists for the current URL, the entry is
     * pointed at that file before reloading, so the reload reads the copy.
     */
    static void reloadSavedCopy(PageController page) {
        if (page.thumbnailCache != null) {
            PageCopyCache cache = page.thumbnailCache;
            String url = page.history.current().url;
            File file;
            if (cache.pendingFile != null) {
                file = cache.pendingFile;
            } else {
                file = cache.savedFile;
            }
            String savedUrl;
            if (file.exists() && url.equals(PageCopyCache.urlForFile(file.getAbsolutePath()))) {
                savedUrl = "file://" + file.getAbsolutePath();
            } else {
                savedUrl = null;
            }
            if (savedUrl != null) {
                page.history.current().url = savedUrl;
            }
        }
        page.reloadPage();
    }

    private native void d(String path);

    /**
     * Three outcomes: a prompt when the sender's search engine needs updating, a URL handled by
     * UrlRouter, otherwise a dialog for the unknown scheme. The first two record lastSkippedUrl so
     * a commit of the same URL is cancelled.
     */
    @CalledByNative
    private void handleProtocol(String data, String sender) {
        if ("om://searchengines/asktosetasdefault".equals(data) && sender != null
                && SearchEngineManager.getInstance().engineHolder.needsUpdate(sender)) {
            SearchEngineOverrideDialog entry = new SearchEngineOverrideDialog(sender);
            viewHost.showConfirmPrompt(entry);
            lastSkippedUrl = data;
        } else if (UrlRouter.route(data, sender, viewHost.getTab())) {
            lastSkippedUrl = data;
        } else {
            String scheme = StringUtils.getScheme(data) + ":";
            UnknownProtocolHandler requester = new UnknownProtocolHandler(this, scheme);
            viewHost.showConfirmPrompt(requester);
        }
    }

    public static native int[] d(long ptr);

    private static native int e(long ptr, int y, int zoom);

    private static native int e(long ptr, int x, int y, int zoom);

    static native String e(long ptr);

    /**
     * Stores the position in the current entry's extra field and adds the transferred byte counts
     * to data usage.
     */
    @CalledByNative
    private void recordScrollPosition(int position, int sent, int received) {
        if (history.hasCurrent()) {
            history.current().extra = position;
        }
        DataUsageStats.addUsage(sent, received, 0);
    }

    /**
     * Works on the request in flight if there is one, else the current page.
     */
    static void flushPending(PageController page) {
        page.p(page.navigation.id != 0L ? page.navigation.id : page.nativePtr);
    }

    /**
     * Resuming renders the active page at once rather than waiting for the next request.
     */
    static void setSuspendedState(boolean value) {
        suspended = value;
        i(value);
        if (!value && PageController.activeController != null) {
            PageController.activeController.renderFrame();
        }
    }

    static native boolean f(long ptr);

    static void onDisplaySizeChanged(int width, int height) {
        EventBus.post(new SessionChangedEvent(Session.DISPLAY, (byte) 0));
        k(width, height);
    }

    /**
     * The active page also pauses its renderer, closes the inline editor and notifies the
     * listener; saveNative is true when called from applyHistoryEntry and false on deactivation.
     */
    private void releaseForNavigation(boolean saveNative) {
        if (nativePtr != 0L) {
            saveScrollState();
            if (saveNative) {
                m(nativePtr);
            }
            if (PageController.activeController == this) {
                PageRenderer renderer = getRenderer();
                if (renderer != null) {
                    renderer.pause();
                }
                closeInput();
                S();
                viewHost.onPause();
            }
        }
    }

    public static native boolean g(long ptr);

    /**
     * Ends the load with every status flag false except failed.
     */
    private void finishLoad(boolean failed) {
        onNavigationFinished(false, failed, false, false, false, false, false);
    }

    public static native boolean h(long ptr);

    private static native void i(int width, int height);

    private static native void i(boolean suspended);

    public static native MediaDownload[] i(long ptr);

    private static native void j(int color);

    private static native void j(int width, int height);

    /**
     * Queues message 1 for this page after delay milliseconds; destroy removes it if still queued.
     */
    @CalledByNative
    private void scheduleRedraw(int delay) {
        handler.sendMessageDelayed(handler.obtainMessage(1, this), delay);
    }

    private static native void k(int width, int height);

    private static native void k(long ptr);

    /**
     * The count is recorded and announced only while ad blocking is enabled.
     */
    @CalledByNative
    private void recordTouchEvent(int data) {
        if (AppEnvironment.getSettingsManager().isAdBlockingOn()) {
            DataUsageStats.addUsage(0, 0, data);
            EventBus.post(new AdsBlockedEvent(viewHost.getTab(), data));
        }
    }

    @SuppressLint("NewAggroObject")
    @CalledByNative
    private void recordTiming(int id, int id1) {
        if (startTime > 0L && pendingTiming != null) {
            SlotRef slots = new SlotRef();
            slots.set(0, SystemClock.uptimeMillis() - startTime);
            slots.set(1, id1);
            slots.set(2, id);
            PageLoadReport timing = pendingTiming;
            if (TimingStore.get(timing.navigationId) == null) {
                TimingStore.put(timing.navigationId, slots);
            }
            TimingStore.report(timing.navigationId, slots);
        }
    }

    private static native boolean l(long ptr);

    private static native void m(long ptr);

    private static native void n(long ptr);

    private static native boolean o(long ptr);

    final native void p(long ptr);

    private static native void q(long ptr);

    private native void r(long ptr);

    private native void s(long ptr);

    private static native void t(long ptr);

    private static native boolean u(long ptr);

    private static native String v(long ptr);

    /**
     * Negative means unknown and becomes null; positive is true and 0 false.
     */
    private static Boolean readFlagBoolean(long ptr) {
        int value = x(ptr);
        return value < 0 ? null : Boolean.valueOf(value > 0);
    }

    private static native int x(long ptr);

    @Override
    public final ArticleActionListener getActionListener() {
        return null;
    }

    /**
     * Every scroll refreshes lastScrollTime, but only one delayed check is queued at a time.
     */
    final void scheduleAnimationFrame() {
        lastScrollTime = SystemClock.uptimeMillis();
        if (!scrollScheduled && view != null) {
            scrollScheduled = true;
            handler.sendMessageDelayed(handler.obtainMessage(2, this), scrollDefaultDelay);
        }
    }

    /**
     * Visible height excludes both insets.
     */
    public final void updateViewportState() {
        c(nativePtr, viewWidth, viewHeight - scrollTopInset - bottomInset);
    }

    /**
     * The scrollbar track runs from the top inset to the view bottom, less the nav bar height on
     * phones while the setting and this page both show the bar.
     */
    public final void updateContentSize() {
        PageRenderer renderer = getRenderer();
        ScrollbarController scrollbar;
        if (renderer != null) {
            scrollbar = renderer.scrollbar;
        } else {
            scrollbar = null;
        }
        if (scrollbar != null) {
            int bottom = AppEnvironment.getSettingsManager().getDeviceType() == DeviceType.PHONE
                    && AppEnvironment.getSettingsManager().isNavBarVisible() && navBarVisible ? navBarHeight : 0;
            scrollbar.setTrack(scrollTopInset, viewWidth, viewHeight - bottom);
        }
    }

    /**
     * Sends the viewport below the tab bar together with the animation target and flags, then
     * renders and repositions the inline editor for the new zoom.
     */
    public final void applyLayout() {
        if (nativePtr != 0L) {
            int inputOffset = this.tabBarHeight;
            int realY = scrollY + inputOffset;
            boolean animating = targetZoom != 0;
            boolean zooming = targetZoom != 0 && targetZoom != zoomLevel;
            a(nativePtr, scrollX, realY, viewWidth, viewHeight - inputOffset, zoomLevel, inFullscreen, animating,
                    zooming, targetX, targetY, viewWidth, viewHeight - inputOffset, targetZoom, suspended);
            requestRender();
            setDefaultLayout(zoomLevel);
        }
    }

    /**
     * Zoom 0 means no layout yet, so native is not asked.
     */
    public final boolean hasOverflow() {
        return zoomLevel > 0 && l(nativePtr);
    }

    public final int getContentHeight() {
        return computeBottomLimit(zoomLevel);
    }

    public final int getMaxScroll() {
        // Horizontal scroll range, since zoomLevel is the zoomed content width.
        return zoomLevel - viewWidth;
    }

    /**
     * True when the current zoom is above the fit-to-width zoom, clampZoom of viewWidth.
     */
    final boolean canScrollFurther() {
        return clampZoom(viewWidth) < zoomLevel;
    }

    /**
     * Zooms to fit width while keeping the point at mid-height in place: that point goes to page
     * coordinates at the current zoom and back at the new one.
     */
    final void scrollToCenter() {
        int zoom = clampZoom(viewWidth);
        int halfHeight = viewHeight / 2;
        scrollTo(zoom, scrollX, convertCoord(computeScrollLimit(scrollY + halfHeight, zoomLevel), zoom) - halfHeight,
                true);
    }

    native void L();

    public final PageRenderer getRenderer() {
        return view != null ? view.getRenderer() : null;
    }

    /**
     * An active editor is finished keeping its text before the field style is dropped.
     */
    final void closeInput() {
        if (inputBinding.isEditing()) {
            inputBinding.finishEditing(EditResult.KEEP);
        }
        inputStyle = null;
    }

    /**
     * Needs a view with nonzero size; the layout message is sent once and the flag cleared.
     */
    public final void flushPendingLayout() {
        if (needsLayout && view != null && viewWidth > 0 && viewHeight > 0) {
            handler.sendMessage(handler.obtainMessage(4, this));
            needsLayout = false;
        }
    }

    /**
     * Keeps only the first paint of a timed load.
     */
    @CalledByNative
    void recordFirstPaint() {
        if (pendingTiming != null && contentTime <= 0L) {
            contentTime = SystemClock.uptimeMillis();
        }
    }

    public final int computeScrollLimit(int y, int zoom) {
        return d(nativePtr, y, zoom);
    }

    public final int computeScrollLimitAt(int x, int y, int zoom) {
        return d(nativePtr, x, y, zoom);
    }

    @Override
    public final ActivityCallback createCallback(CallbackRegistry dispatcher, TitledItem entry) {
        // As the WebView page (BrowserTab): no page item menu callback.
        return null;
    }

    @Override
    public final void goBackOrForward(int idx) {
        selectHistoryEntry(idx, false);
    }

    /**
     * requestY counts from the top of the view including the tab bar; x is clamped to 0..zoom -
     * viewWidth and y to -scrollTopInset..computeBottomLimit.
     */
    @CalledByNative
    public void scrollTo(int requestZoom, int requestX, int requestY, boolean animate) {
        int y = requestY - tabBarHeight;
        resetViewport();
        int newZoom = clampZoom(requestZoom);
        int newX = Math.max(Math.min(requestX, newZoom - viewWidth), 0);
        int newY = Math.max(Math.min(y, computeBottomLimit(newZoom)), -scrollTopInset);
        if (animate) {
            animStartX = scrollX;
            animStartY = scrollY;
            animStartZoom = zoomLevel;
            // Starting 15 ms in the past makes the first step already move.
            animStartTime = AnimationUtils.currentAnimationTimeMillis() - 15L;
            // Duration grows with pan distance in page-width units scaled by 300 and with the zoom
            // ratio scaled by 50, capped at 200 ms; e.g. a pure 2x zoom that keeps the center
            // gives (2 - 1) * 50 = 50 ms.
            float scale = Math.max(animStartZoom, newZoom) / viewWidth * 300.0F;
            float dx = ((newX + viewWidth * 0.5F) / newZoom - (animStartX + viewWidth * 0.5F) / animStartZoom) * scale;
            float dy = ((newY + viewHeight * 0.5F) / newZoom - (animStartY + viewHeight * 0.5F) / animStartZoom)
                    * scale;
            float dzoom = ((animStartZoom > newZoom ? (float) animStartZoom / newZoom
                    : (float) newZoom / animStartZoom) - 1.0F) * 50.0F;
            animDuration = Math.min((float) Math.sqrt(dzoom * dzoom + (dx * dx + dy * dy)), 200.0F);
            // Sets the target first so applyLayout reports the animation, then draws the first
            // step.
            applyViewport(scrollX, scrollY, zoomLevel, newX, newY, newZoom, false, false);
            animateScrollStep();
        } else {
            applyViewport(newX, newY, newZoom, 0, 0, 0, false, false);
        }
    }

    /**
     * Margins take effect on the next draw, which invalidate requests.
     */
    @Override
    public final void setBottomMargin(int bottom, int bar, boolean barVisible) {
        this.bottomInset = bottom;
        this.navBarHeight = bar;
        this.navBarVisible = barVisible;
        if (view != null) {
            view.invalidate();
        }
    }

    native void a(long ptr, int x, int y, int zoom);

    @Override
    public final void setPullSpinner(PullSpinner pullSpinner) {
        this.pullSpinner = pullSpinner;
    }

    /**
     * Draws the current view into a pooled RGB_565 bitmap; the callback gets a cached handle, or
     * null when no bitmap could be had, native reported none or the call threw. Handle and pooled
     * bitmap are both released right after the callback.
     */
    @Override
    public final void captureBitmapAsync(final SettingsChangeListener callback, int width, int height) {
        final SharedBitmap pooled = SharedBitmap.create(width, height, Bitmap.Config.RGB_565, "browser");
        // Zoom is at least the bitmap width so the page fills it.
        int zoom = Math.max(this.zoomLevel, width);
        int x = this.scrollX;
        int y = scrollY + host.viewState.container.offset;
        if (pooled == null) {
            callback.onSettingChanged(null);
        } else {
            BitmapCallback done = new BitmapCallback() {
                @Override
                public final void onBitmapReady(Bitmap bitmap, boolean fromCache) {
                    CachedBitmap handle;
                    if (bitmap != null) {
                        handle = CachedBitmap.fromRef(pooled);
                    } else {
                        handle = null;
                    }
                    callback.onSettingChanged(handle);
                    if (handle != null) {
                        handle.release();
                    }
                    pooled.release();
                }
            };
            try {
                a(nativePtr, pooled.bitmap, x, y, zoom, width, done);
            } catch (Throwable e) {
                pooled.release();
                callback.onSettingChanged(null);
            }
        }
    }

    /**
     * When the view cannot take the callback, it becomes the single pending callback (an earlier
     * one is answered true) and native is asked to render the current viewport; onRendererReady
     * and onFrameDone complete it.
     */
    @Override
    public final void postReadyCallback(ReadyCallback callback) {
        if (view == null || !view.handleFrameCallback(callback)) {
            if (pendingFrameCallback != null) {
                pendingFrameCallback.onReadyChanged(true);
            }
            needsRender = false;
            pendingController = this;
            pendingFrameCallback = callback;
            int x = this.scrollX;
            int y = this.scrollY;
            int width = this.viewWidth;
            int height = viewHeight - tabBarHeight;
            int zoom = this.zoomLevel;
            a(nativePtr, x, y, width, height, zoom);
        }
    }

    @Override
    public final void setBackend(BackendKind kind) {
    }

    /**
     * A listener without a tab gets no thumbnail cache, and the history observer reports to the
     * same listener.
     */
    @Override
    public final void setListener(TabListener tabListener) {
        this.viewHost = tabListener;
        if (tabListener.getTab() != null) {
            thumbnailCache = new PageCopyCache(this);
        }
        resultListener.listener = tabListener;
    }

    /**
     * Rebuilds history from saved entries without native pages (handle 0), so each is fetched on
     * first visit; size takes the highest id so new entries get fresh ids, and needsLayout asks
     * flushPendingLayout for a layout.
     */
    @Override
    public final void restoreEntries(EntryList entries, int activeIdx) {
        needsLayout = true;
        DownloadList list = history;
        int length = entries.size();
        list.entries.clear();
        for (int i = 0; i < length; i++) {
            Entry src = entries.get(i);
            int id = src.getId();
            list.size = Math.max(list.size, id);
            list.entries.add(new DownloadEntry(0L, id, src.getUrl(), src.getUrl(), src.getTitle(), 0, 0,
                    src.getPayload()));
        }
        list.position = entries.getPosition();
        EventBus.post(new IdWrapper(entries.getPosition()));
    }

    /**
     * A new view has no frame outstanding, so a render may be requested at once.
     */
    final void attachView(MiniGLView pageView) {
        this.view = pageView;
        renderScheduled = false;
        updateContentSize();
    }

    public final void loadUrl(String url) {
        b(nativePtr, url);
    }

    /**
     * Loads url as a new entry; loading server:setup first calls LoadFlags.reset.
     */
    @Override
    public final void loadUrlWithSource(String url, String referer, NavigationSource source) {
        needsLayout = false;
        if (url.equals("server:setup")) {
            LoadFlags.reset();
        }
        navigateToIndex(1, true, false, url, referer, 0L, null, NavigationSource.sourceCode(source));
    }

    @Override
    @CalledByNative
    public void sendShareEvent(String payload, String encryptedBody, String mimeType) {
        String destUrl = DownloadUtils.guessFileName(null, payload, encryptedBody);
        AppContext.getDownloadManager().addDownload(new ObmlDownload(DownloadUtils.getFileName(destUrl), encryptedBody,
                payload, null, destUrl, 0L, false, 0, 0, null, null, privacy == PrivacyMode.Private, null), true,
                this);
    }

    /**
     * Forwards to native with the current page handle.
     */
    final void setTextInput(String url, String title, boolean focused) {
        a(nativePtr, url, title, focused);
    }

    /** The focused page is the active controller: its view renders and takes input. */
    final void setFocused(boolean focused) {
        if (focused) {
            activeController = this;
        } else if (activeController == this) {
            activeController = null;
        }
    }

    /**
     * Acts only on a change; activating first deactivates the previous active page through its own
     * host.
     */
    public final void setActive(boolean active) {
        if (active != (PageController.activeController == this)) {
            if (active && PageController.activeController != null) {
                PageController.activeController.host.setActivePage(PageController.activeController,
                        false);
            }
            host.setActivePage(this, active);
        }
    }

    public final void setViewState(boolean enabled, int x, int y) {
        a(nativePtr, enabled, x, y);
    }

    /**
     * False for private pages, when there is no current entry, or when its status has bit 4 set.
     */
    public final boolean isSaveable() {
        return privacy != PrivacyMode.Private && history.position >= 0 && (history.current().status & 4) == 0;
    }

    /**
     * Stores a new viewport and target and returns true when anything changed; with nothing
     * changed it renders only if forced and returns false.
     */
    final boolean applyViewport(int x, int y, int zoom, int toX, int toY, int toZoom, boolean userScroll,
            boolean forceRender) {
        boolean result = false;
        boolean moved = this.scrollX != x || this.scrollY != y || this.zoomLevel != zoom;
        if (!moved && this.targetX == toX && this.targetY == toY && this.targetZoom == toZoom) {
            if (forceRender) {
                requestRender();
            }
        } else {
            int oldY = this.scrollY;
            this.scrollX = x;
            this.scrollY = y;
            this.zoomLevel = zoom;
            this.targetX = toX;
            this.targetY = toY;
            this.targetZoom = toZoom;
            // Vertical moves post a scroll event with the delta; its last flag is true only when
            // scrolled below the top and more than navBarHeight from the bottom.
            if (this.scrollY != oldY) {
                boolean atTop = this.scrollY <= 0;
                int delta = this.scrollY - oldY;
                if (this.scrollY > 0 && getContentHeight() - this.scrollY > navBarHeight) {
                    result = true;
                }
                EventBus.post(PooledEvent.obtain(atTop, delta, userScroll, result));
            }
            applyLayout();
            if (moved) {
                scheduleAnimationFrame();
            }
            if (moved) {
                // Reports scroll progress in percent: (scrollY + viewHeight) * 100 / (content
                // height + viewHeight); e.g. scrollY 0, view 800 and content 3200 give 20.
                viewHost.onZoom((this.scrollY + viewHeight) * 100.0F / (getContentHeight() + viewHeight));
            }
            result = true;
        }
        return result;
    }

    /**
     * The native call given the saved-pages directory decides whether
     * FavoriteManager.updateBookmark runs; a null url falls back to the current entry's title.
     */
    @Override
    public final boolean saveWebArchive(String url, String title) {
        long session = a(nativePtr);
        String directory = FileUtils.canonicalPath(FileUtils.toFile(StoragePaths.getSavedPagesDir()));
        boolean allowed = a(session, directory);
        b(session);
        boolean saved;
        if (!allowed) {
            saved = false;
        } else {
            Entry entry = history.current();
            String target = url == null ? entry.getTitle() : url;
            saved = FavoriteManager.getInstance().updateBookmark(target, title, directory);
        }
        return saved;
    }

    public final int convertCoord(int value, int zoom) {
        return e(nativePtr, value, zoom);
    }

    public final int convertCoord(int value, int innerWidth, int zoom) {
        return e(nativePtr, value, innerWidth, zoom);
    }

    /**
     * Copies every entry and the current position, so restoreEntries can rebuild the list later.
     */
    @Override
    public final EntryList saveState(boolean fullLoad) {
        EntryListImpl builder = new EntryListImpl(history.position);
        for (int i = 0; i < history.entries.size(); i++) {
            builder.add(history.get(i));
        }
        return builder;
    }

    @Override
    public final void goBack() {
        selectHistoryEntry(-1, false);
    }

    public final void onUrlChanged(String url) {
    }

    public final boolean canNavigateTo(int position) {
        return history.hasOffset(position);
    }

    native TabFilter c(long ptr, int x, int y, int zoom);

    final void setTabBarHeight(int height) {
        this.tabBarHeight = height;
        applyLayout();
        updateContentSize();
    }

    final void computeBounds(int x, int y, int zoom) {
        a(nativePtr, x, y, 1, zoom, tmpCoords);
    }

    public final void onTabVisibilityChanged(boolean visible) {
    }

    @Override
    public final boolean canGoBack() {
        return history.hasOffset(-1);
    }

    /**
     * Writes into the shared tmpCoords and returns that array.
     */
    final int[] getScreenLocation(int x, int y) {
        view.getHostView().getLocationOnScreen(tmpCoords);
        tmpCoords[0] += convertCoord(x, y, zoomLevel) - scrollX;
        tmpCoords[1] += convertCoord(y, zoomLevel) - scrollY;
        return tmpCoords;
    }

    /**
     * Largest scrollY: content height at zoom minus the visible height, plus room for the nav bar
     * when the setting shows it and the page is short or the bar is shown, then shifted by
     * -scrollTopInset; e.g. content 2000, view 800, inset 100 and no bar give 1200.
     */
    final int computeBottomLimit(int zoom) {
        int limit = convertCoord(renderHeight, zoom) - (viewHeight - scrollTopInset);
        return (AppEnvironment.getSettingsManager().isNavBarVisible() && (limit < navBarHeight || navBarVisible)
                ? limit + navBarHeight : limit) + -scrollTopInset;
    }

    final void setFullscreen(boolean fullscreen) {
        if (fullscreen != this.inFullscreen) {
            this.inFullscreen = fullscreen;
            applyLayout();
        }
    }

    @Override
    public final boolean canGoForward() {
        return history.hasOffset(1);
    }

    public final int clampZoom(int zoom) {
        return AppUtils.clamp(zoom, viewMin, viewMax);
    }

    /**
     * A request in flight is finished as not failed; otherwise the current page is stopped through
     * native.
     */
    public final void cancelNavigation() {
        lastSkippedUrl = null;
        if (navigation.id != 0L) {
            finishLoad(false);
        } else if (nativePtr != 0L) {
            q(nativePtr);
        }
    }

    /**
     * Activation reads the view size, restores the current entry's viewport and renders unless
     * suspended; deactivation pauses the page. Either way a pending restored layout is then sent.
     */
    final void onActivate(boolean activate) {
        S();
        if (activate) {
            PageController.activeController = this;
            viewWidth = view.getHostView().getWidth();
            viewHeight = view.getHostView().getHeight();
            reloadHistoryState();
            updateContentSize();
            if (!suspended) {
                renderFrame();
            }
        } else {
            releaseForNavigation(false);
            PageController.activeController = null;
        }
        flushPendingLayout();
    }

    /**
     * The finally block resets the view state even when native throws.
     */
    final boolean checkLoadable(int viewportX, int viewportY) {
        try {
            setViewState(true, viewportX, viewportY);
            return f(nativePtr);
        } finally {
            setViewState(false, 0, 0);
        }
    }

    /**
     * Zoom at which the edited field's text reaches the minimum size from resources; needs
     * inputStyle. A change under 10% keeps the current zoom, e.g. minScale 2.5 against a current
     * ratio of 2 gives 1.25, so 2.5 * width is used.
     */
    public final int computeFitZoom(int width) {
        int top = convertCoord(inputStyle.y, viewWidth);
        int height = convertCoord(inputStyle.y + inputStyle.height, viewWidth) - top;
        int fitTextSize = inputStyle.textSizeFor(height);
        float minScale = (float) getDimensionPx(2131493204) / fitTextSize;
        float ratio = (float) zoomLevel / width;
        float newScale = Math.max(minScale, ratio);
        float actualRatio = newScale / ratio;
        return clampZoom((int) ((!(0.9F < actualRatio) || !(actualRatio < 1.1F) ? newScale : ratio) * width));
    }

    public final void reloadPage() {
        selectHistoryEntry(0, true);
    }

    final void updateRenderSize(int w, int h) {
        S();
        viewHost.showConfirmPrompt(new ViewportUpdate(this, w, h));
    }

    public final int getDimensionPx(int resId) {
        return view.getHostView().getResources().getDimensionPixelSize(resId);
    }

    public final boolean isSecure() {
        return u(nativePtr);
    }

    /**
     * Without an active editor the field style is dropped; otherwise the EditText is placed over
     * the field at zoom, in view coordinates.
     */
    public final void setDefaultLayout(int zoom) {
        if (!this.inputBinding.isEditing()) {
            inputStyle = null;
        } else if (inputStyle != null) {
            int left = convertCoord(inputStyle.x, inputStyle.y, zoom);
            int top = convertCoord(inputStyle.y, zoom);
            int fieldWidth = convertCoord(inputStyle.x + inputStyle.width, inputStyle.y, zoom) - left;
            // Width reaches to the view's right edge but at least a minimum dimension, and never
            // wider than the field.
            int visibleInputWidth = Math.min(Math.max(getDimensionPx(2131493198), viewWidth - (left - scrollX)),
                    fieldWidth);
            int inputHeight = convertCoord(inputStyle.y + inputStyle.height, zoom) - top;
            InlineEditorController binding = this.inputBinding;
            int leftMargin = left - scrollX;
            int topMargin = top - scrollY;
            int textSize = inputStyle.textSizeFor(inputHeight);
            // The first time, the layout params are cached and their margins zeroed so only the
            // values set here apply.
            if (binding.layoutParams == null) {
                binding.layoutParams = (ViewGroup.MarginLayoutParams) binding.editText.getLayoutParams();
                Views.resetMargins(binding.layoutParams);
            }
            binding.layoutParams.width = visibleInputWidth;
            binding.layoutParams.height = inputHeight;
            binding.layoutParams.leftMargin = leftMargin;
            binding.layoutParams.topMargin = topMargin;
            binding.editText.setTextSize(0, textSize);
            binding.editText.requestLayout();
        }
    }

    /**
     * An empty clipboard pastes an empty string.
     */
    final void pasteText(int x, int y) {
        long ptr = this.nativePtr;
        CharSequence text = ((ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).getText();
        a(ptr, x, y, text != null ? text.toString() : "");
    }

    /**
     * True only when the current entry's status is 107.
     */
    public final boolean isIncognito() {
        return history.hasCurrent() && history.current().status == 107;
    }

    /**
     * Cancels the navigation while handles are still valid, then drops the cache, listener,
     * dialogs and editor, zeroes nativePtr, clears history, detaches from the host and removes
     * every message queued for this page.
     */
    @Override
    public final void destroy() {
        cancelNavigation();
        if (thumbnailCache != null) {
            PageCopyCache cache = thumbnailCache;
            PageCopyCache.registry.remove(cache);
            cache.timeout.reset();
        }
        viewHost = null;
        if (pendingController == this) {
            pendingController = null;
        }
        CertificateDialog.dismissCurrent();
        closeInput();
        nativePtr = 0L;
        history.clear();
        BrowserRenderController browserHost = this.host;
        if (browserHost.page == this) {
            browserHost.page = null;
        }
        handler.removeCallbacksAndMessages(this);
    }

    /**
     * Keeps only the first header moment of a timed load.
     */
    @CalledByNative
    void recordHeaderTime(int displayId) {
        if (pendingTiming != null && headerTime <= 0L && startTime != 0L) {
            headerTime = SystemClock.uptimeMillis();
        }
    }

    public final void onResume() {
        r(nativePtr);
    }

    public final void onPause() {
        s(nativePtr);
    }

    public final void onStop() {
        t(nativePtr);
    }

    public final void onConfigChanged() {
    }

    public final void trimMemory() {
    }

    @Override
    public final BackendKind getBackend() {
        return BackendKind.OBML;
    }

    @Override
    public final PrivacyMode getPrivacyMode() {
        return privacy;
    }

    public final void onDetach() {
    }

    /**
     * A page without a native handle is never active.
     */
    public final boolean isActive() {
        return nativePtr == 0L ? false : h(nativePtr);
    }

    @Override
    public final MediaDownload[] getSupportedItems() {
        return i(nativePtr);
    }

    public final void flushNative() {
        S();
    }

    @Override
    public final TabListener getListener() {
        return viewHost;
    }

    @Override
    public final BrowserHost getToolbar() {
        return host;
    }

    /**
     * Clears the animation and target so a new viewport starts without one.
     */
    public final void resetViewport() {
        targetX = 0;
        targetY = 0;
        targetZoom = 0;
        animStartZoom = 0;
        PageRenderer renderer = getRenderer();
        if (renderer != null) {
            renderer.reset();
        }
    }

    @Override
    public final TabObserver getHistoryStack() {
        return resultListener;
    }

    /**
     * A pending navigation is cancelled only when the last request's offset was nonzero.
     */
    @Override
    public final void clearHistory() {
        if (historyOffset != 0) {
            cancelNavigation();
        }
        history.moveToFront();
    }

    @Override
    public final long getTabId() {
        return history.hasCurrent() ? history.current().extra : 0L;
    }

    // The names the page interface (TabChangeListener) gives some of the members above.
    @Override
    public final boolean canGoBackOrForward(int delta) {
        return canNavigateTo(delta);
    }

    @Override
    public final void stopLoading() {
        cancelNavigation();
    }

    @Override
    public final void reload() {
        reloadPage();
    }

    @Override
    public final boolean isLoading() {
        return loading;
    }

    @Override
    public final boolean isDefaultMode() {
        return privacy == PrivacyMode.Default;
    }

    @Override
    public final void setVisible(boolean visible) {
        setActive(visible);
    }

    @Override
    public final void setDesktopMode(boolean desktop) {
        onTabVisibilityChanged(desktop);
    }

    @Override
    public final void setSessionUserId(String userId) {
        onUrlChanged(userId);
    }

    @Override
    public final void onShow() {
        onResume();
    }

    @Override
    public final void onHide() {
        onPause();
    }

    /** An OBML reload always re-requests the current entry: no URL waits for it. */
    @Override
    public final boolean hasPendingReload() {
        return false;
    }

    /** The OBML renderer keeps no find matches (findAllText loads the query), so there are none to step through or clear. */
    @Override
    public final void findNext() {
    }

    @Override
    public final void findPrevious() {
    }

    @Override
    public final void clearFindMatches() {
    }

    @Override
    public final void findAllText(String text) {
        loadUrl(text);
    }

    @Override
    public final boolean isDownloadable() {
        return isSaveable();
    }

    @Override
    public final void clearCache() {
        trimMemory();
    }

    @Override
    public final void reapplySettings() {
        onConfigChanged();
    }

    @Override
    public final void flingScroll() {
        resetViewport();
    }
}
