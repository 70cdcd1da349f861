/*
 * Browser tab that places a title bar inside the WebView's scrolling content, using WebView
 * methods looked up by reflection when the class loads. If a method is absent, its reference stays
 * null and the step that uses it is skipped. Scroll range includes the title bar height, and
 * titleBarState records the saved scroll position and whether the title bar is fully in view.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClassic$TitleBarDelegate;

import java.lang.reflect.Method;

public final class EmbeddedTitleWebView extends BrowserTab implements WebViewClassic$TitleBarDelegate {
	protected EmbeddedTitleWebView() {
		super( null,  null);
	}

	private static Method glRectViewportMethod;
	private static Method embeddedTitleBarMethod;
	private IoUtils titleBarState = new IoUtils();

	@Override
	protected final ScrollDelegate createDelegate() {
		return new EmbeddedTitleScrollDelegate(this);
	}

	@Override
	final void saveScrollState() {
		super.saveScrollState();
		// Saves the scroll position so onScrollChanged can tell scrolling that continues from it
		// apart from a jump.
		this.titleBarState.lastScrollY = this.getScrollY();
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A new title view is built on every attach and passed to the reflective setter when one
		// was found.
		final TitleBarView titleBarView = new TitleBarView(this, this.getContext());
		if (embeddedTitleBarMethod != null) {
			try {
				embeddedTitleBarMethod.invoke(this, titleBarView);
			} catch (Exception ignored) {
			}
		}
	}

	@Override
	protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (glRectViewportMethod != null) {
			try {
				glRectViewportMethod.invoke(this);
			} catch (Exception ignored) {
			}
		}
		final IoUtils state = this.titleBarState;
		int top = this.getTitleHeight();
		// True when scrolling starts from the saved position and ends within the title height, or
		// jumps from 0 to exactly the title height. Example: title height 48, saved position 100,
		// t 40 and oldt 100 gives true.
		state.atTop = t <= top && oldt == state.lastScrollY || t == top && oldt == 0;
		// While not at top, scrolling that starts from the saved position carries the saved
		// position along. Example: oldt 100 and t 120 with title height 48 saves 120.
		if (oldt == state.lastScrollY && !state.atTop) {
			state.lastScrollY = t;
		}
	}

	@Override
	public final int getTotalScrollRange() {
		// Adds the title height so the scroll range covers the embedded bar as well as the page.
		return this.computeVerticalScrollRange() + this.getTitleHeight();
	}

	@Override
	public final int getTitleHeight() {
		return this.titleBarHeight;
	}

	@Override
	public final void onSetEmbeddedTitleBar(View view) {
	}

	static {
		// A failed lookup leaves the method null, and every use of it checks for null first.
		try {
			Method method;
			(method = WebView.class.getDeclaredMethod("setGLRectViewport")).setAccessible(true);
			glRectViewportMethod = method;
		} catch (Exception e) {
			glRectViewportMethod = null;
		}

		try {
			Method method;
			(method = WebView.class.getDeclaredMethod("setEmbeddedTitleBar", new Class[]{View.class})).setAccessible(true);
			embeddedTitleBarMethod = method;
		} catch (Exception e) {
			embeddedTitleBarMethod = null;
		}
	}
}
