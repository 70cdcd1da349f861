/*
 * Hosts OBML page rendering inside the browser fragment. The constructor registers a
 * RenderEventHandler on the main bus channel. attach finds the inline editor and render container
 * in the activity and puts the MiniGLView's view into that container. createWebPage builds
 * PageControllers that share the inline editor, and setActivePage is how one of them becomes the
 * current page and is bound to the GL host. Lifecycle calls are forwarded to the host and to the
 * current page, and the visible-size getters feed RenderEventHandler's display size updates.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.opera.android.browser.BrowserFragment;
import com.opera.android.browser.obml.MiniGLView;
import com.opera.android.custom_views.ObservableEditText;

public final class BrowserRenderController implements BrowserHost, InlineEditorCallback {
    final TabState viewState = new TabState();
    /** The page toolbar's scroll controller PageState reads, as WebViewController keeps one. */
    private final ToolbarVisibilityController renderView = new ToolbarVisibilityController();
    final BrowserFragment browser;
    /**
     * Current page, set by setActivePage when a page turns active; the forwarders below check it
     * for null because no page may be active yet.
     */
    PageController page;
    private InlineEditorController inlineEditor;
    private FrameLayout container;
    private final MiniGLView host;

    public BrowserRenderController(MiniGLView host, BrowserFragment browser) {
        this.host = host;
        this.browser = browser;
        // The handler reads this controller's browser field and visible size when bus events
        // arrive, so browser is assigned before registering.
        EventBus.registerForChannel(new RenderEventHandler(this), BusChannel.Main);
    }

    @Override
    public final void attach(Activity activity) {
        // Must run before createWebPage, which passes the inline editor along and would pass null
        // until then.
        inlineEditor = new InlineEditorController((ObservableEditText) activity.findViewById(R.id.inline_editor), this);
        container = (FrameLayout) activity.findViewById(R.id.render_container);
        // The OBML pages' render view: the active page draws into it (setActivePage).
        addViewToContainer(host.getView());
    }

    @Override
    public final boolean isActive() {
        // Reports whether the render view took focus; requestFocus also moves focus there, which
        // onFocusChanged relies on.
        return host.getView().requestFocus();
    }

    @Override
    public final void setVisibility(int i) {
        // Acts when i is nonzero, or when i is zero and the page has a pending reload. The page
        // is made visible only for zero.
        if (page != null && (page.hasPendingReload() || i != 0)) {
            page.setVisible(i == 0);
        }
    }

    @Override
    public final TabChangeListener createWebPage(BackendKind mode, PrivacyMode privacy) {
        // mode is not used here; each page gets this controller and the current inline editor,
        // which is still null unless attach has run.
        return new PageController(this, inlineEditor, privacy);
    }

    /**
     * Binding order is host learns the page, then the page gets the host view, then focus;
     * deactivation undoes the same steps in reverse order.
     */
    protected final void setActivePage(PageController renderer, boolean active) {
        if (active) {
            page = renderer;

            host.attachPage(renderer);
            renderer.attachView(host);
            renderer.setFocused(true);
        } else {
            renderer.setFocused(false);
            renderer.attachView(null);
            host.attachPage(null);
        }
    }

    @Override
    public final void onPause() {
        host.onPause();

        // A static PageController call, so suspension is not tied to the current page alone.
        PageController.setSuspendedState(true);
    }

    @Override
    public final void onResume() {
        host.onResume();
        PageController.setSuspendedState(false);
    }

    @Override
    public final void onHostShown() {
        if (page != null) {
            page.setActive(true);
        }
    }

    @Override
    public final void onHostHidden() {
        if (page != null) {
            page.setActive(false);
        }
    }

    @Override
    public final void setBrowserMode(PrivacyMode privacy) {
    }

    @Override
    public final BackendKind createTab(String url, String secondary, boolean flag) {
        return WebViewController.resolveBackend(url, secondary, flag);
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {
        // Called from the inline editor's hide task with the editor's focus at hide time; if it
        // still had focus, focus is handed back to the render view.
        if (hasFocus) {
            isActive();
        }
    }

    public final TopToolbarCallback getViewState() {
        return viewState;
    }

    @Override
    public final TopToolbarController getRenderView() {
        return renderView;
    }

    @Override
    public final RenderBackend getTabManager() {
        return RenderBackend.OBML;
    }

    /**
     * A view can have only one parent, so it is removed from any other parent before being added,
     * and nothing happens when it is already in the container.
     */
    public final void addViewToContainer(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();

        if (parent != container) {
            if (parent != null) {
                parent.removeView(view);
            }
            container.addView(view);
        }
    }

    /**
     * Width of the window's visible display frame as seen from the render view.
     */
    final int getVisibleWidth() {
        host.getView().getWindowVisibleDisplayFrame(visibleFrame);
        return visibleFrame.width();
    }

    final int getVisibleHeight() {
        host.getView().getWindowVisibleDisplayFrame(visibleFrame);
        // Subtracts the top toolbar and, when the navigation bar setting is on, the bottom bar;
        // e.g. 1920 - (150 + 140) = 1630, or 1920 - 150 = 1770 with the bar off.
        final int visibleBottom = this.browser.toolbar.getHeight() + (AppEnvironment.getSettingsManager().isNavBarVisible() ? this.browser.bottomBar.getHeight() : 0);
        return visibleFrame.height() - visibleBottom;
    }

    /**
     * One scratch Rect shared by both getters with no locking, so they must run on one thread.
     */
    private static final Rect visibleFrame = new Rect();

    // Wraps within 1..255.
    static int sessionCounter = (int) SystemClock.uptimeMillis() & 0xff | 1;

    /**
     * The counter starts as the low eight bits of uptime with bit 0 set, e.g. uptime 1000 gives
     * 232 | 1 = 233, so it starts odd and nonzero; RenderEventHandler advances it.
     */
    static int getSessionCounter() {
        return sessionCounter;
    }
}
