/*
 * Base WebView for a browser tab that adds pull-to-refresh, an overscroll-aware scrollbar and
 * long-press hit testing. Touches go first to the ScrollbarController, and any event it leaves
 * goes to a GestureDetector, the tab's PullSpinner and then WebView. overScrollBy routes a pull
 * past the top into the spinner, and a release past the threshold reloads the tab. Scroll changes
 * are published on the event bus, with a progress figure sent to the tab listener. Long presses on
 * links and images hand a HitTestInfo to the tab; for image links this happens asynchronously.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.opera.android.custom_views.PullSpinner;

import java.lang.reflect.Field;

@SuppressLint("ViewConstructor")
public abstract class PullToRefreshWebView extends BaseWebView {

    final BrowserTab host;
    protected final ScrollbarController overscroll;
    /**
     * Notified after each scroll change with the new and old top positions clamped to zero; may be
     * null.
     */
    VerticalScrollListener scrollListener;
    /**
     * One-shot flag: onScrollChanged clears it on every call, so setting it suppresses the
     * event-bus post for only the next scroll change.
     */
    protected boolean skipScrollEvent;
    /**
     * View top captured at ACTION_DOWN; every event of that gesture is shifted by this same value.
     */
    private int touchTop;
    /**
     * Set by any scroll or fling gesture, cleared by onNewPage, and sent along with each scroll
     * event.
     */
    boolean longPressPending = false;
    /**
     * While true, dispatchDraw skips the overscroll thumb.
     */
    boolean fullscreen;
    int spinnerOffset;
    /**
     * Added to the scrollbar track height in onSizeChanged, and passed to canOverscroll.
     */
    int bottomInset;
    boolean bottomBarVisible;
    /**
     * Set once a long press has produced a HitTestInfo. While it is set, ACTION_MOVE is consumed,
     * and ACTION_UP clears it.
     */
    boolean longPressHandled = false;
    /**
     * Scroll ranges recorded by overScrollBy and read by onOverScrolled to clamp the final
     * position.
     */
    private final Point overScrollOffset = new Point();
    private GestureDetector gestureDetector;
    /**
     * Receives the requestFocusNodeHref reply for image links, whose data carries "src" and "url".
     */
    final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            WebView.HitTestResult hitTestResult = (WebView.HitTestResult) msg.obj;
            String src = msg.getData().getString("src");
            String originalSrc = msg.getData().getString("url");
            // The image source is preferred as the text, with the link URL as the fallback; the
            // link URL always becomes the HitTestInfo URL.
            String text = TextUtils.isEmpty(src) ? originalSrc : src;
            host.setTabFilter(new HitTestInfo(PullToRefreshWebView.this, hitTestResult,
                    text, originalSrc));
            longPressHandled = true;
        }
    };

    public PullToRefreshWebView(Context context, BrowserTab host) {
        super(context);

        this.host = host;
        // createScrollHelper is overridable and runs here, before a subclass's own field
        // initializers, so an override must not rely on them. The default passes null.
        overscroll = new ScrollbarController(context, this.createScrollHelper());
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                longPressPending = true;
                // Only flings faster vertically than horizontally reach the scrollbar controller
                // and the ScrollEvent dispatch.
                if (Math.abs(velocityY) > Math.abs(velocityX)) {
                    overscroll.onScroll(velocityY);
                    ScrollEvent.dispatch(velocityY);
                }
                return false;
            }

            @Override
            public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                longPressPending = true;
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        this.setLongClickable(true);
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                WebView.HitTestResult hitTestResult =
                        PullToRefreshWebView.this.getHitTestResult();
                int type = hitTestResult.getType();

                // Plain links and images build a HitTestInfo at once. Other types leave
                // longPressHandled as earlier events set it, and the method returns that value.
                switch (type) {
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                    case WebView.HitTestResult.IMAGE_TYPE:
                        host.setTabFilter(
                                new HitTestInfo(PullToRefreshWebView.this, hitTestResult));
                        longPressHandled = true;
                        break;
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        // The link target arrives asynchronously in the handler.
                        Message msg =
                                PullToRefreshWebView.this.handler.obtainMessage(0, hitTestResult);
                        // The message is aimed at this view's handler, which builds the
                        // HitTestInfo once WebView fills in the href data.
                        msg.setTarget(PullToRefreshWebView.this.handler);
                        PullToRefreshWebView.this.requestFocusNodeHref(msg);
                        PullToRefreshWebView.this.longPressHandled = true;
                        break;
                }

                return PullToRefreshWebView.this.longPressHandled;
            }
        });

        // Same reflective fast-scroll switch as in ConfiguredWebView.
        if (AppUtils.setField(this, "mFastScrollEnabled", Boolean.FALSE)) {
            this.setVerticalScrollBarEnabled(true);
        }
    }

    /**
     * Called on ACTION_UP with false and on ACTION_CANCEL with true. Only an uncancelled release
     * past the spinner's threshold reloads the tab, records the pull-to-refresh use and points the
     * spinner at the tab; every other case sets spinner state 0. Nothing happens without a
     * spinner.
     */
    private void refreshOrCancel(boolean cancel) {
        PullSpinner spinner = host.pullSpinner;
        if (spinner != null) {
            boolean pullRefreshing = spinner.isPastThreshold();

            if (pullRefreshing && !cancel) {
                this.host.listener.getTab().reload();
                FeatureUsageTracker.getInstance().recordActivation(EntryPoint.PULL_TO_REFRESH);
                spinner.setState(2);
                spinner.setTarget(this.host.listener.getTab());
            } else {
                spinner.setState(0);
            }
        }
    }

    /**
     * Keeps a scroll value between 0 and the given range, where a range of 0 or less means no
     * upper limit. For example, -20 gives 0, 500 with range 300 gives 300, and 500 with range 0
     * gives 500.
     */
    private static int clampScroll(int scroll, int overScroll) {
        int scroll1 = Math.max(0, scroll);
        return overScroll > 0 ? Math.min(overScroll, scroll1) : scroll1;
    }

    /**
     * Reads WebView's private mWebTextView field from the tab's webView and calls the named
     * no-argument TextView method on it. Any failure, including a missing field or method, returns
     * null.
     */
    Object invokeTextViewMethod(String name) {
        Object result = null;
        try {
            Field textViewField = WebView.class.getDeclaredField("mWebTextView");
            textViewField.setAccessible(true);
            Object textView = textViewField.get(host.webView);
            result = TextView.class.getMethod(name).invoke(textView);
        } catch (Exception e) {
            // Field or method not available; result stays null.
        }
        return result;
    }

    /** A new page started: a long-press menu or pull of the old page no longer applies. */
    void onNewPage() {
        longPressPending = false;
        longPressHandled = false;
    }

    void onRefreshStart() {
    }

    protected WebScrollAccessor createScrollHelper() {
        return null;
    }

    /**
     * True while the scroll is less than the second value. onScrollChanged passes the toolbar
     * height, so a scroll of 40 with a 56 px toolbar gives true.
     */
    protected boolean isAtBottom(int verticalScroll, int scrollRange) {
        return verticalScroll < scrollRange;
    }

    /**
     * True when more than handleHeightPx of range remains below the scroll and the scroll has
     * passed the third value. onScrollChanged passes the range, the toolbar height and
     * bottomInset, so scroll 200, range 2000, toolbar 56 and inset 48 give 1800 > 48 and 200 > 56,
     * which is true.
     */
    protected boolean canOverscroll(
            int verticalScroll, int scrollRange, int scrollRange1, int handleHeightPx) {
        return (scrollRange - verticalScroll) > handleHeightPx && verticalScroll > scrollRange1;
    }

    public void onScrollPositionChanged(int verticalScroll) {
    }

    public void onOverscrollState(boolean inOverscroll, int overscroll, int maxOverscroll) {
    }

    public void onPullDistance(int distance) {
    }

    /**
     * The default sets the spinner to state 0 whatever the arguments.
     */
    public void onSpinnerScroll(boolean pulling, int distance) {
        PullSpinner spinner = host.pullSpinner;
        if (spinner != null) {
            spinner.setState(0);
        }
    }

    public void onVerticalScroll(int scroll) {
    }

    public void setSpinnerOffset(int offset) {
        this.spinnerOffset = offset;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The thumb is drawn over the page after its children, and not at all in full screen.
        if (!this.fullscreen) {
            this.drawOverscroll(canvas);
        }
    }

    protected void drawOverscroll(Canvas canvas) {
        ScrollbarController overscroll = this.overscroll;
        int scrollX = this.getScrollX();
        int scrollY = this.getScrollY() - this.getTop();
        Drawable drawable;
        // A direction of -1 means no thumb; any other value indexes thumbDrawables.
        if (overscroll.direction == -1) {
            drawable = null;
        } else {
            drawable = overscroll.thumbDrawables[overscroll.direction];
        }
        if (drawable != null) {
            // The controller's bounds are in the parent frame that touch events use. Adding the
            // scroll offset and subtracting the view top places them in content coordinates on
            // this canvas.
            overscroll.fillTouchBounds(overscroll.bounds);
            overscroll.bounds.offset(scrollX, scrollY);
            drawable.setBounds(overscroll.bounds);
            drawable.setAlpha(overscroll.getAlpha());
            drawable.draw(canvas);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
    }

    @Override
    @HiddenApi
    protected void onDrawVerticalScrollBar(
            Canvas canvas, Drawable scrollBar, int l, int t, int r, int b) {
        // The native scrollbar fades as the overscroll thumb shows. A thumb alpha of 128 with a
        // bar alpha of 255 gives 127 * 255 / 255 = 127, and a fully shown thumb hides the bar. The
        // bar's own alpha is restored after drawing, so the next frame starts from it.
        int alpha = 255 - this.overscroll.getAlpha();
        int scrollBarAlpha = ViewUtils2.getDrawableAlpha(scrollBar);
        int alpha1 = alpha * scrollBarAlpha / 255;
        if (alpha1 > 0) {
            scrollBar.setAlpha(alpha1);
            scrollBar.setBounds(l, t, r, b);
            scrollBar.draw(canvas);
            scrollBar.setAlpha(scrollBarAlpha);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // View.overScrollBy calls this method, so the ranges stored at the start of overScrollBy
        // apply to this call.
        scrollX = clampScroll(scrollX, this.overScrollOffset.x);
        scrollY = clampScroll(scrollY, this.overScrollOffset.y);
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Negative tops from overscroll count as 0 for the delta and for the listeners.
        t = Math.max(t, 0);
        oldt = Math.max(oldt, 0);
        boolean skipThis = this.skipScrollEvent;
        this.skipScrollEvent = false;
        int dt = t - oldt;

        // The first flag is true when scrolling up while the scroll is within the toolbar height
        // of the top.
        if (Math.abs(dt) > 0 && !skipThis) {
            int scrollRange = this.computeVerticalScrollRange();
            int handleHeight =
                    ((ToolbarVisibilityController) this.host.toolbar.getRenderView()).toolbar.getHeight();
            EventBus.post(PooledEvent.obtain(
                    this.isAtBottom(t, handleHeight) && dt < 0, dt, this.longPressPending,
                    this.canOverscroll(t, scrollRange, handleHeight, this.bottomInset)));
        }

        // Percent of the page reached at the view's bottom edge: offset 500, extent 1000 and range
        // 3000 give 50. This is float division, so a zero range gives Infinity or NaN rather than
        // an exception.
        float progress = ((float) (computeVerticalScrollOffset() + computeVerticalScrollExtent())) * 100.0F /
                (float) computeVerticalScrollRange();
        this.host.listener.onZoom(progress);

        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(t, oldt);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        int bottomInset = 0;
        int trackLength = 0;
        // The bottom inset counts only off tablet (where the bottom bar is), while the bar shows.
        if (!AppEnvironment.getSettingsManager().useTabletLayout()) {
            if (this.bottomBarVisible) {
                bottomInset = this.bottomInset;
            }
        }

        // Track length is the height plus any bottom inset plus the view top, so h 1000, inset 48
        // and top 56 give 1104. It is passed with spinnerOffset and the width.
        trackLength += h + bottomInset;
        this.overscroll.setTrack(this.spinnerOffset, w, trackLength + this.getTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The top is sampled only at ACTION_DOWN, so a gesture keeps one offset even if
                // the view moves during it.
                this.touchTop = this.getTop();
            }

            // The controller works in parent coordinates, so the event is shifted down by the view
            // top.
            event.offsetLocation(0.0F, (float) this.touchTop);
            handled = this.overscroll.onTouchEvent(event);
        } catch (Throwable t) {
            // The shift is undone before rethrowing, so the event is not left altered for later
            // handlers.
            event.offsetLocation(0.0F, (float) (-this.touchTop));
            throw t;
        }

        // Events the controller takes are shifted back and reported as handled, without reaching
        // WebView.
        if (handled) {
            event.offsetLocation(0.0F, (float) (-this.touchTop));
        } else {
            event.offsetLocation(0.0F, (float) (-this.touchTop));
            this.gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    PullSpinner spinner = this.host.pullSpinner;
                    if (spinner != null) {
                        // A new touch places the spinner at spinnerOffset for this view's height
                        // and sets it to state 1.
                        spinner.setPosition(this.spinnerOffset, this.getHeight());
                        spinner.setState(1);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    this.longPressHandled = false;
                    this.refreshOrCancel(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // After a long press has produced a HitTestInfo, moves are consumed here and
                    // never reach WebView.
                    if (this.longPressHandled) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.refreshOrCancel(true);
            }

            handled = super.onTouchEvent(event);
        }

        return handled;
    }

    @Override
    protected boolean overScrollBy(
            int deltaX,
            int deltaY,
            int scrollX,
            int scrollY,
            int scrollRangeX,
            int scrollRangeY,
            int maxOverScrollX,
            int maxOverScrollY,
            boolean isTouchEvent) {
        // Recorded first for onOverScrolled, which View.overScrollBy calls.
        this.overScrollOffset.x = scrollRangeX;
        this.overScrollOffset.y = scrollRangeY;
        boolean overScrolled;
        PullSpinner spinner = this.host.pullSpinner;

        if (spinner == null) {
            overScrolled = super
                    .overScrollBy(deltaX, deltaY,
                            scrollX, scrollY,
                            scrollRangeX, scrollRangeY,
                            maxOverScrollX, maxOverScrollY,
                            isTouchEvent);
        } else {
            // The target position: below 0 it is a pull past the top. With scrollY 0, deltaY -30,
            // density 2 and zoom 1, it becomes -60.
            int deltaYLeft = scrollY + deltaY;
            if (deltaYLeft < 0) {
                // Scale the pull distance before handing it to the spinner.
                deltaYLeft = (int) (deltaYLeft * (getResources().getDisplayMetrics().density / this.host.zoomScale));
            }

            // The difference between the target and the value the spinner returns, overpull, is
            // taken off deltaY before WebView scrolls.
            int unused = spinner.consumePull(deltaYLeft);
            int overpull = deltaYLeft - unused;
            deltaY -= overpull;
            // The page does not scroll when the spinner returned 0 after a nonzero overpull, or
            // when no delta is left; both cases are reported as overscrolled.
            if (overpull != 0 && unused == 0 || deltaX == 0 && deltaY == 0) {
                overScrolled = true;
            } else {
                overScrolled = super
                        .overScrollBy(deltaX, deltaY,
                                scrollX, scrollY,
                                scrollRangeX, scrollRangeY,
                                maxOverScrollX, maxOverScrollY,
                                isTouchEvent);
            }
        }
        return overScrolled;
    }
}
