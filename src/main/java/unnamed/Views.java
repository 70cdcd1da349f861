/*
 * Static helpers for Android views: margins, coordinate and hit tests, view-tree traversal, text
 * width search, link text, tab strip styling, toast style and soft keyboard control. Keyboard show
 * and hide requests share the static pendingAction: in a BrowserActivity whose window lacks focus
 * the request is stored instead of run, and runPendingAction later posts PendingActionRunner to
 * run it on the main thread. Toast metrics are measured lazily once and cached in static fields
 * that ToastStyleCapture fills.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class Views {
	/**
	 * The listener removes itself before calling the callback, so the callback runs at most once,
	 * on the next layout pass.
	 */
	public static void runOnLayout(View v, LayoutCallback callback) {
		v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				callback.onLayoutReady();
			}
		});
	}

	/**
	 * Below API 17 the start margin field is written by name through IoUtils.setField, since
	 * setMarginStart is unavailable there.
	 */
	public static void resetMargins(MarginLayoutParams params) {
		if (Build.VERSION.SDK_INT >= 17) {
			params.setMarginStart(Integer.MIN_VALUE);
		} else {
			IoUtils.setField(params, "startMargin", Integer.MIN_VALUE);
		}
		setEndMargin(params, Integer.MIN_VALUE);
	}

	public static void setEndMargin(MarginLayoutParams params, int margin) {
		if (Build.VERSION.SDK_INT >= 17) {
			params.setMarginEnd(margin);
		} else {
			IoUtils.setField(params, "endMargin", margin);
		}
	}

	public static boolean hasNavigationBar(Context context) {
		return Build.VERSION.SDK_INT >= 19 && !ViewConfiguration.get(context).hasPermanentMenuKey();
	}

	/**
	 * Adds v's left and top, then each ancestor's left and top minus its scroll, stopping before
	 * group, so group's own position and scroll are excluded. Example: v at left 10 in a parent at
	 * left 50 scrolled by 20 gives x 40. group must be an ancestor of v.
	 */
	public static Point getOffsetInGroup(View v, ViewGroup group) {
		Point point = new Point();
		ViewGroup p = (ViewGroup)v.getParent();
		point.x += v.getLeft();
		point.y += v.getTop();
		while (p != group) {
			point.x += p.getLeft() - p.getScrollX();
			point.y += p.getTop() - p.getScrollY();
			p = (ViewGroup)p.getParent();
		}
		return point;
	}

	private static final AtomicInteger nextViewId = new AtomicInteger(1);

	/**
	 * Below API 17 ids run from 1 to 0x00FFFFFF and then wrap to 1; compareAndSet retries when
	 * another thread advanced the counter between get and set.
	 */
	public static int generateId() {
		if (Build.VERSION.SDK_INT >= 17) {
			return View.generateViewId();
		} else {
			while (true) {
				int result = nextViewId.get();
				int newValue = result + 1;
				if (newValue > 0x00FFFFFF) { // wrap back to 1
					newValue = 1;
				}
				if (nextViewId.compareAndSet(result, newValue)) {
					return result;
				}
			}
		}
	}

	/**
	 * The gap between measured width and layout width, such as padding, is removed before a
	 * throwaway DynamicLayout with the view's text, paint, alignment and spacing counts lines. The
	 * view must already have a layout.
	 */
	private static int getLineCountForWidth(TextView tv, int width) {
		final Layout layout = tv.getLayout();
		final TextPaint paint = tv.getPaint();
		int whiteSpace = tv.getMeasuredWidth() - layout.getWidth();
		width -= whiteSpace;
		return new DynamicLayout(layout.getText(), paint, width, layout.getAlignment(), layout.getSpacingMultiplier(), layout.getSpacingAdd(), true).getLineCount();
	}

	// returns 0 if there are 3 lines or fewer at minimum width
	public static int findWidthForThreeLines(TextView tv, int minWidth) {
		// Phase one halves the range until some width gives exactly 3 lines. Example: min 100
		// gives 5 lines, max 400 gives 1; 250 gives 2, so max becomes 250; 175 gives 3, so max
		// becomes 175.
		if (getLineCountForWidth(tv, minWidth) > 3) {
			int maxWidth = (int)Math.ceil(Layout.getDesiredWidth(tv.getText(), tv.getPaint()));
			int lines = getLineCountForWidth(tv, maxWidth);
			while (lines != 3) {
				// binary search
				int testWidth = minWidth + (maxWidth - minWidth) / 2;
				int testLines = getLineCountForWidth(tv, testWidth);
				if (testLines > 3) {
					minWidth = testWidth;
				} else {
					maxWidth = testWidth;
					lines = testLines;
				}
			}
			// Phase two pulls maxWidth down while the line count holds and returns once min and
			// max differ by at most 1 px, giving the narrowest 3-line width found.
			while (true) {
				int delta = (maxWidth - minWidth) / 2;
				if (delta == 0) {
					return maxWidth;
				}
				int testWidth = minWidth + delta;
				int testLines = getLineCountForWidth(tv, testWidth);
				if (testLines == lines) {
					maxWidth = testWidth;
				} else {
					minWidth = testWidth;
				}
			}
		}
		return 0;
	}

	/**
	 * Before API 19 bringToFront does not relayout by itself, so the container is asked to
	 * relayout and redraw.
	 */
	public static void bringToFrontAndRelayout(View toFront, View container) {
		toFront.bringToFront();
		if (Build.VERSION.SDK_INT < 19) {
			container.requestLayout();
			container.invalidate();
		}
	}

	public static void showToast(Context context, Object... args) {
		Toast.makeText(context, context.getString(R.string.x_copied_to_clipboard, args), Toast.LENGTH_LONG).show();
	}

	public static void hideKeyboard(Window window) {
		hideKeyboard(window.getDecorView());
	}

	public static void hideKeyboard(Activity activity) {
		hideKeyboard(activity.getWindow().getDecorView());
	}

	/**
	 * Drops any earlier deferred keyboard action, then defers the hide or hides at once; a view
	 * without a window token is left alone.
	 */
	public static void hideKeyboard(final View focused) {
		pendingAction = null;
		if (!postWhenWindowFocused(focused, new HideKeyboardTask(focused))) {
			final IBinder windowToken = focused.getWindowToken();
			if (windowToken != null) {
				final InputMethodManager imm = (InputMethodManager)focused.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(windowToken, 0);
			}
		}
	}

	public static void hideKeyboard(Fragment frag) {
		final Activity activity = frag.getActivity();
		hideKeyboard(activity);
	}

	public static void clearFocus(Window window) {
		final View focus = window.getCurrentFocus();
		if (focus != null) {
			focus.clearFocus();
		}
	}

	@SuppressWarnings("unused") public static boolean isDisabled() {
		return false;
	}

	/**
	 * At most one deferred keyboard task; a newer request replaces it, and it stays set after
	 * running until something clears it.
	 */
	static Runnable pendingAction;

	public static void showKeyboard(View view) {
		showKeyboard(view.getContext(), view);
	}

	/**
	 * A null view is ignored; when not deferred, the view takes focus before the keyboard is
	 * requested for it.
	 */
	public static void showKeyboard(Context context, final View view) {
		if (view != null) {
			pendingAction = null;
			if (!postWhenWindowFocused(view, new ShowKeyboardTask(context, view))) {
				view.requestFocus();
				final InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(view, 0);
			}
		}
	}

	/**
	 * Returns true when the task was stored; other contexts or a focused window return false so
	 * the caller acts immediately.
	 */
	private static boolean postWhenWindowFocused(View view, Runnable task) {
		// window has no focus yet: keep the task to be run later by runPendingAction
		if (!view.hasWindowFocus() && view.getContext() instanceof BrowserActivity) {
			pendingAction = task;
			return true;
		}
		return false;
	}

	public static void clearPendingAction() {
		pendingAction = null;
	}

	/**
	 * The runner reads pendingAction when it executes, so clearing it before then cancels the
	 * action.
	 */
	public static void runPendingAction() {
		MainThread.post(new PendingActionRunner());
	}

	/**
	 * setLayoutParams, which requests a new layout, is skipped when the margins already match.
	 */
	public static void setMargins(View v, int left, int top, int right, int bottom) {
		if (v.getLayoutParams() instanceof MarginLayoutParams) {
			MarginLayoutParams p = (MarginLayoutParams)v.getLayoutParams();
			if (p.leftMargin != left || p.topMargin != top || p.rightMargin != right || p.bottomMargin != bottom) {
				p.setMargins(left, top, right, bottom);
				v.setLayoutParams(p);
			}
		}
	}

	public static void setHorizontalMargins(View v, int left, int right) {
		if (v.getLayoutParams() instanceof MarginLayoutParams) {
			MarginLayoutParams p = (MarginLayoutParams)v.getLayoutParams();
			if (p.leftMargin != left || p.rightMargin != right) {
				p.setMargins(left, p.topMargin, right, p.bottomMargin);
				v.setLayoutParams(p);
			}
		}
	}

	/**
	 * Visits root first, then children depth-first; the unchecked cast holds because
	 * isAssignableFrom matched the runtime class.
	 */
	public static <V extends View> void forEachViewOfType(View root, Class<V> type, Consumer<V> consumer) {
		if (type.isAssignableFrom(root.getClass())) {
			consumer.accept((V)root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup)root;
			final int childCount = group.getChildCount();
			for (int i = 0; i < childCount; i++) {
				forEachViewOfType(group.getChildAt(i), type, consumer);
			}
		}
	}

	public static void forEachView(View root, Consumer<View> consumer) {
		forEachViewOfType(root, View.class, consumer);
	}

	public static <V extends View> List<V> findViewsOfType(View root, Class<V> type) {
		List<V> list = new ArrayList<V>();
		forEachViewOfType(root, type, new ListCollector<V>(list));
		return list;
	}

	// finds Link by string and hooks ColorClickableSpan around it
	public static SpannableStringBuilder linkifySpan(TextView v, ColorClickableSpan span, final String linkStr) {
		// linkStr must occur in the format string; every occurrence is replaced by link text and
		// the last occurrence marks the span start. Example: "Tap %s now" with "%s" replaced by
		// "here" gives "Tap here now" with the span on offsets 4 to 8.
		final Resources r = v.getResources();
		final String strFmt = r.getString(R.string.desc_progress_x);
		final String link = r.getString(R.string.x_of_y);
		final int linkStart = strFmt.lastIndexOf(linkStr);
		final String str = strFmt.replace(linkStr, link);
		final SpannableStringBuilder sb = new SpannableStringBuilder(str);
		sb.setSpan(span, linkStart, linkStart + link.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		v.setText(sb, TextView.BufferType.SPANNABLE);
		v.setMovementMethod(new SpanLinkMovementMethod());
		return sb;
	}

	public static void enableLinkMovement(TextView v) {
		v.setMovementMethod(new SpanLinkMovementMethod());
	}

	/**
	 * Disables only the first view found depth-first with vertical scroll bars and returns it, or
	 * null if none had them.
	 */
	public static View disableVerticalScrollBars(View root) {
		if (root.isVerticalScrollBarEnabled()) {
			root.setVerticalScrollBarEnabled(false);
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup)root;
			final int childCount = group.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = disableVerticalScrollBars(group.getChildAt(i));
				if (child != null) {
					return child;
				}
			}
		}
		return null;
	}

	/**
	 * Setting the same empty view again makes the AdapterView recompute whether the empty view or
	 * its items show.
	 */
	public static void refreshEmptyView(AdapterView<?> adapterView) {
		final View emptyView = adapterView.getEmptyView();
		if (emptyView != null) {
			adapterView.setEmptyView(null);
			adapterView.setEmptyView(emptyView);
		}
	}

	/**
	 * The LayoutUpdater registration lets the indicator follow later accent changes; the alpha
	 * resource is read as a percentage.
	 */
	public static void setupDefaults(final PagerTabStrip v) {
		final Resources r = v.getResources();

		v.setDrawFullUnderline(false);

		v.setTabIndicatorColor(ThemeUtils.getAccentColor());
		ThemeUtils.setViewAction(v, new LayoutUpdater(v));

		// Must run before the text color is set, which gives the side titles this alpha.
		v.setNonPrimaryAlpha(r.getInteger(R.integer.fab_background_shadowradius) / 100f);
		v.setTextColor(ResourceUtils.getColor(v.getContext(), R.color.text_color_link));

		v.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)r.getDimensionPixelSize(R.dimen.fab_text_size));
		v.setTextSpacing(r.getDimensionPixelSize(R.dimen.progress_bar_size));
	}

	private static Point toastOffset;

	public static int getToastYOffset(Context context) {
		initToastMetrics(context);
		return toastOffset.y;
	}

	/**
	 * The size starts from a dimension resource; the typeface stays null unless ToastStyleCapture
	 * sets it.
	 */
	static float toastTextSize;
	static Typeface toastTypeface;

	/**
	 * Builds a toast that is never shown to read its default offsets and its text style; a
	 * non-null toastOffset makes later calls return early.
	 */
	@SuppressLint("ShowToast")
	private static void initToastMetrics(Context context) {
		if (toastOffset == null) {
			final Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);

			Point offset = new Point();
			offset.x = toast.getXOffset();
			offset.y = toast.getYOffset();
			toastOffset = offset;

			toastTextSize = context.getResources().getDimensionPixelSize(R.dimen.toast_text_size);

			final View toastView = toast.getView();
			if (toastView != null) {
				final AtomicBoolean setText = new AtomicBoolean();
				Views.forEachViewOfType(toastView, TextView.class, new ToastStyleCapture(setText));
			}
		}
	}

	public static void applyToastTextStyle(TextView toastTextView) {
		final Context context = toastTextView.getContext();
		Views.initToastMetrics(context);
		final float textSize = toastTextSize;
		Views.initToastMetrics(context);
		final Typeface tf = toastTypeface;

		toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		if (tf != null) {
			toastTextView.setTypeface(tf);
		}
	}

	/**
	 * Any non-VISIBLE view on the way up gives false; reaching a parent that is not a View,
	 * including null for a detached view, gives true.
	 */
	public static boolean isShownInWindow(View v) {
		do {
			if (v.getVisibility() != View.VISIBLE) {
				return false;
			}
			if (!(v.getParent() instanceof View)) {
				return true;
			}
			v = (View)v.getParent();
		} while (true);
	}

	/**
	 * The cast truncates, so 1.5 dp at density 1.5 (2.25 px) becomes 2.
	 */
	public static int dpToPx(float dp, Resources r) {
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}

	/**
	 * Shifts x and y from group's coordinates into v's parent coordinates by subtracting each
	 * intermediate ancestor's left and top, without scroll. group must be an ancestor of v.
	 */
	public static boolean isPointInGroup(View v, ViewGroup group, float x, float y) {
		ViewGroup p = (ViewGroup)v.getParent();
		while (p != group) {
			x -= p.getLeft();
			y -= p.getTop();
			p = (ViewGroup)p.getParent();
		}
		return containsPoint(v, x, y);
	}

	/**
	 * Edges count as inside, so with left 0 and right 100, x 100 is contained.
	 */
	public static boolean containsPoint(View v, float x, float y) {
		return v.getLeft() <= x && x <= v.getRight() && v.getTop() <= y && y <= v.getBottom();
	}

	// per-drawable alpha call only exists {@literal >=} 19
	public static int getDrawableAlpha(Drawable d) {
		// Before API 19 nine-patches expose alpha through their paint, and other drawables are
		// searched for a nine-patch in mVerticalThumb; 0xFF is the fallback.
		if (Build.VERSION.SDK_INT >= 19) {
			return d.getAlpha();
		} else if (d instanceof NinePatchDrawable) {
			return ((NinePatchDrawable)d).getPaint().getAlpha();
		} else {
			// try to get scroll bar drawable
			final Object scrollDrawable = IoUtils.getField(d, "mVerticalThumb");
			if (scrollDrawable instanceof NinePatchDrawable) {
				return ((NinePatchDrawable)scrollDrawable).getPaint().getAlpha();
			}
		}
		return 0xFF;
	}

	private static Rect tempRect = new Rect();

	public static Rect getRectInWindow(View v) {
		int[] loc = new int[2];
		v.getLocationInWindow(loc);
		return new Rect(loc[0], loc[1], loc[0] + v.getWidth(), loc[1] + v.getHeight());
	}

	/**
	 * Returns the first position holding that id, or -1.
	 */
	public static int indexOfItemId(android.support.v7.widget.RecyclerView.Adapter<?> adapter, long id) {
		for (int i = 0; i < adapter.getItemCount(); i++) {
			if (adapter.getItemId(i) == id) {
				return i;
			}
		}
		return -1;
	}

	public static void updateConfiguration(Resources r, Configuration c) {
		r.updateConfiguration(c, r.getDisplayMetrics());
	}

	/**
	 * A zero style keeps root's context; root supplies layout params only, and the returned view
	 * is not attached to it.
	 */
	public static View inflateWithTheme(ViewGroup root, int resId, int style) {
		Context context = root.getContext();
		if (style != 0) {
			context = new ContextThemeWrapper(context, style);
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		return inflater.inflate(resId, root, false);
	}

	/**
	 * v counts as its own descendant; otherwise parents are walked up to the root looking for
	 * group.
	 */
	public static boolean isDescendantOf(View v, ViewGroup group) {
		if (v != group) {
			ViewParent p = v.getParent();
			while (p != null) {
				if (p == group) {
					return true;
				}
				p = p.getParent();
			}
			return false;
		}
		return true;
	}
}
