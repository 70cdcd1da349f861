/*
 * Wraps a full-size WebView that runs the reader page and tracks the reader's state and readiness.
 * Static helpers let other objects holding the wrapper change its state, mark it ready and report
 * a load result. The constructor builds the WebView with its client, a JavaScript bridge for
 * progress and a gesture detector fed by touches. In the layout editor none of this is created, so
 * webView stays null and the focus and key methods do nothing.
 */
package com.opera.android.hub.internal.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.ConfigurableWebView;
import unnamed.ChromeClientDelegate;
import unnamed.ReaderGestureListener;
import unnamed.ReaderStates;
import unnamed.ReaderJsInterface;
import unnamed.ReaderWebviewHolder;
import unnamed.ReaderProgressListener;
import unnamed.ReaderWebViewClient;

public class ReaderWebviewWrapper extends FrameLayout {
    private final ReaderWebviewHolder readerBridge;
    private String initArgument;
    private ConfigurableWebView webView;
    private int state;
    private boolean ready;

    public static void updateState(ReaderWebviewWrapper wrapper, int newState) {
        wrapper.setState(newState);
    }

    public static boolean setReady(ReaderWebviewWrapper wrapper, boolean ready) {
        wrapper.ready = ready;
        // Returns the value it stores.
        return ready;
    }

    // Starts the reader script when the page is ready and no error occurred, otherwise marks the reader as failed.
    public static void handleLoadResult(ReaderWebviewWrapper wrapper, boolean hasError) {
        if (wrapper.ready && !hasError) {
            // Without a WebView, as in edit mode, a successful result does nothing and the state
            // is left as is.
            if (wrapper.webView != null) {
                wrapper.webView.executeScript("init('" + wrapper.initArgument + "');");
            }
        } else {
            wrapper.setState(ReaderStates.ERRONEOUS);
        }
    }

    public ReaderWebviewWrapper(Context context) {
        this(context, null);
    }

    public ReaderWebviewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("AddJavascriptInterface")
    public ReaderWebviewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        state = ReaderStates.INITIAL;
        // Created before the edit-mode return, so the final field is set in every case.
        readerBridge = new ReaderWebviewHolder(this);

        // WebView should not be instantiated in edit mode.
        if (isInEditMode()) return;

        webView = new ConfigurableWebView(getContext(), new ChromeClientDelegate(null)) {
            private final GestureDetector gestureDetector =
                    new GestureDetector(getContext(), new ReaderGestureListener(ReaderWebviewWrapper.this));

            @Override
            public final boolean onTouchEvent(MotionEvent event) {
                // Every touch reaches the gesture detector and then the WebView's own handling, so
                // gestures are observed without being consumed.
                gestureDetector.onTouchEvent(event);
                return super.onTouchEvent(event);
            }
        };
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setSupportZoom(false);
        webView.setWebViewClient(new ReaderWebViewClient(this));
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        addView(webView);
        // Page scripts reach the bridge under the name NativeReaderAPI; the bridge is built around
        // a progress listener bound to this wrapper.
        webView.addJavascriptInterface(new ReaderJsInterface(new ReaderProgressListener(this)), "NativeReaderAPI");
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return webView == null ? false : webView.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * The listener goes to the WebView, which is also what takes focus in requestFocus, so key
     * events arrive there.
     */
    @Override
    public void setOnKeyListener(View.OnKeyListener l) {
        if (webView != null) {
            webView.setOnKeyListener(l);
        }
    }

    private void setState(int s) {
        if (state != s) {
            state = s;
        }
    }
}
