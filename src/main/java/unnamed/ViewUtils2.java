/*
 * Static helpers for Android views: ids, unit conversion, margins, soft input, view-tree walks,
 * hit tests in ancestor coordinates, toast styling, clickable text and a search for text width.
 * forEachView is the depth-first walker that findViews and initToastMetrics build on.
 * computeMaxLines bisects over widths through countLines, which rebuilds the view's current layout
 * at a trial width. Toast metrics live in static fields filled once by initToastMetrics from a
 * throwaway Toast. applyToastTextStyle and getToastYOffset call it first, so the offset is always
 * set before it is read.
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
import android.support.v4.content.ContextCompat;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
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

// Extension methods for Views.
public final class ViewUtils2 {
  /**
   * Fallback id source used before API 17; it starts at 1 and wraps to 1, so 0 is never handed
   * out.
   */
  private static final AtomicInteger viewIdCounter = new AtomicInteger(1);
  static float toastTextSize;
  static Typeface toastTypeface;
  private static Point toastOffset;
  private static Rect tmpRect = new Rect();

  public static int newViewId() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return View.generateViewId();
    } else {
      // Compare-and-set loop that retries if another thread advanced the counter. It returns the
      // old value and wraps past 0x00FFFFFF, keeping ids in 1..0x00FFFFFF. When the counter is
      // 0x00FFFFFF, that value is returned and the next call gets 1.
      for (; ; ) {
        int result = viewIdCounter.get();
        int newValue = result + 1;
        if (newValue > 0x00FFFFFF) newValue = 1;
        if (viewIdCounter.compareAndSet(result, newValue)) return result;
      }
    }
  }

  public static int dpToPx(float dp, Resources resources) {
    // The cast truncates: 1.5dp at density 1.5 is 2.25px, which returns 2.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
  }

  public static int getDrawableAlpha(Drawable drawable) {
    // Before API 19 Drawable has no getAlpha, so nine-patches read their paint's alpha instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) return drawable.getAlpha();
    if (drawable instanceof NinePatchDrawable) return ((NinePatchDrawable) drawable).getPaint().getAlpha();
    // Other drawables are probed for an mVerticalThumb field; if that is not a nine-patch, 0xFF,
    // fully opaque, is returned.
    Object thumb = AppUtils.getField(drawable, "mVerticalThumb");
    return (thumb instanceof NinePatchDrawable) ? ((NinePatchDrawable) thumb).getPaint().getAlpha() : 0xFF;
  }

  /**
   * Returns 0 if the text takes at most three lines at the given width, otherwise the narrowest
   * width at which it takes exactly three lines.
   */
  public static int computeMaxLines(TextView view, final int maxEms) {
    int result;
    if (countLines(view, maxEms) > 3) {
      // Width of the text on one line, used as an upper bound at which it needs the fewest lines.
      int upper = (int) Math.ceil(Layout.getDesiredWidth(view.getText(), view.getPaint()));
      int lower = maxEms;
      result = countLines(view, upper);
      // Bisects with lower kept above three lines and upper at three or fewer, until some width
      // gives exactly three. Example: with lower 100 and upper 400, 250 gives 2 lines so upper
      // becomes 250; then 175 gives 3, so upper becomes 175 and the loop ends.
      while (result != 3) {
        int middle = lower + (upper - lower) / 2;
        int count = countLines(view, middle);
        if (count > 3) {
          lower = middle;
        } else {
          upper = middle;
          result = count;
        }
      }
      // Narrows until lower and upper differ by at most one, keeping upper at a width that still
      // gives result lines; upper is then returned.
      while ((upper - lower) / 2 != 0) {
        int middle = lower + (upper - lower) / 2;
        int count = countLines(view, middle);
        if (count == result) upper = middle;
        else lower = middle;
      }
      result = upper;
    } else result = 0;
    return result;
  }

  public static int indexOfId(RecyclerAdapter<?> adapter, long id) {
    // Linear scan by item id; returns -1 when no item has it.
    for (int i = 0; i < adapter.getItemCount(); i++) {
      if (adapter.getItemId(i) == id) return i;
    }
    return -1;
  }

  public static Point getOffsetInAncestor(View view, ViewGroup ancestor) {
    Point result = new Point();
    // ancestor must be on the view's parent chain, because each parent is cast to ViewGroup and
    // the loop stops only on reaching it. The loop sums each intermediate parent's position minus
    // its scroll, leaving out ancestor's own. Example: view left 10 in a parent at left 20
    // scrolled by 5 gives x 25.
    ViewGroup parent = (ViewGroup) view.getParent();
    result.x += view.getLeft();
    result.y += view.getTop();
    while (parent != ancestor) {
      result.x += parent.getLeft() - parent.getScrollX();
      result.y += parent.getTop() - parent.getScrollY();
      parent = (ViewGroup) parent.getParent();
    }
    return result;
  }

  public static SpannableStringBuilder setClickableSpan(TextView textView, final ColoredClickableSpan link, String url) {
    Resources resources = textView.getResources();
    String value = resources.getString(R.string.prs);
    String linkText = resources.getString(R.string.prs_linked);
    // url must occur in the string, otherwise plainStart is -1 and substring throws.
    int plainStart = value.lastIndexOf(url);
    // plainEnd is measured from the inserted text, so the span covers exactly linkText. Example:
    // value "see X here", url "X" and linkText "terms" give "see terms here" with a span from 4 to
    // 9.
    int plainEnd = plainStart + linkText.length();
    value = value.substring(0, plainStart) + linkText + value.substring(plainStart + url.length());
    SpannableStringBuilder spannable = new SpannableStringBuilder(value);
    // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start extends the span, but text
    // inserted at its end does not.
    spannable.setSpan(link, plainStart, plainEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    textView.setText(spannable, TextView.BufferType.SPANNABLE);
    // ColoredClickableSpan relies on this movement method for press highlighting and clicks.
    textView.setMovementMethod(new ClickSpanMovementMethod());
    return spannable;
  }

  public static <V extends View> List<V> findViews(View root, final Class<V> viewClass) {
    final List<V> result = new ArrayList<V>();
    // Collects matches in depth-first pre-order, root first if it matches.
    forEachView(root, viewClass, new Visitor<V>() {
      @Override
      public void accept(V view) {
        result.add(view);
      }
    });
    return result;
  }

  public static void showSoftInput3(Context context, View andPut) {
    if (andPut != null) {
      // Focus comes first because the input method is shown for the focused view.
      andPut.requestFocus();
      ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(andPut, 0);
    }
  }

  public static void showToast(Context context, Object... args) {
    // args fill the format placeholders of R.string.iohom.
    String message = context.getString(R.string.iohom, args);
    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
  }

  public static void hideSoftInput(Fragment fragment) {
    hideSoftInput(fragment.getActivity());
  }

  /**
   * Hides the soft input window.
   */
  public static void hideSoftInput(Activity activity) {
    hideSoftInput(activity.getWindow().getDecorView());
  }

  @SuppressWarnings("deprecation")
  public static void applyConfiguration(Resources resources, Configuration newConfig) {
    resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
  }

  /**
   * Hides the soft input from the window the specified view is attached to, if any.
   */
  public static void hideSoftInput(View findWindowToken) {
    // A view not attached to a window has no token, so the call does nothing.
    IBinder token = findWindowToken.getWindowToken();
    if (token != null) {
      InputMethodManager imm = (InputMethodManager) findWindowToken.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(token, 0);
    }
  }

  public static void setHorizontalMargins(View view, int leftMargin, int rightMargin) {
    if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
      // setLayoutParams requests a layout, so it is skipped when the margins already match.
      if (params.leftMargin != leftMargin || params.rightMargin != rightMargin) {
        params.setMargins(leftMargin, params.topMargin, rightMargin, params.bottomMargin);
        view.setLayoutParams(params);
      }
    }
  }

  public static void setMargins(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
    if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
      // Same check as setHorizontalMargins, over all four sides.
      if (params.leftMargin != leftMargin || params.topMargin != topMargin || params.rightMargin != rightMargin || params.bottomMargin != bottomMargin) {
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        view.setLayoutParams(params);
      }
    }
  }

  public static void bringToFrontCompat(View sibling, View extraInvalidate) {
    sibling.bringToFront();
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      // A workaround for Android 4.3 and earlier devices.
      extraInvalidate.requestLayout();
      extraInvalidate.invalidate();
    }
  }

  /**
   * One-shot: the listener removes itself after the first global layout.
   */
  public static void addLayoutListener(final View view, final LayoutCallback callback) {
    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      @SuppressLint("WrongCall")
      public void onGlobalLayout() {
        callback.onLayoutReady();
        // The observer is fetched again rather than captured, because the one obtained at
        // registration can stop being alive.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
  }

  public static void forEachView(View root, Visitor<View> visitor) {
    forEachView(root, View.class, visitor);
  }

  public static <V extends View> void forEachView(View root, Class<V> viewClass, Visitor<V> visitor) {
    // The unchecked cast is guarded by isAssignableFrom, so visitor only receives instances of
    // viewClass; the parent is visited before its children.
    if (viewClass.isAssignableFrom(root.getClass())) visitor.accept((V) root);
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      int count = group.getChildCount();
      for (int i = 0; i < count; i++) {
        forEachView(group.getChildAt(i), viewClass, visitor);
      }
    }
  }

  /**
   * Resets the relative start and end margins of the layout parameters to Integer.MIN_VALUE.
   */
  public static void clearStartMargin(ViewGroup.MarginLayoutParams params) {
    // Before API 17 the relative margin setters do not exist, so the fields are set by reflection.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) params.setMarginStart(Integer.MIN_VALUE);
    else AppUtils.setField(params, "startMargin", Integer.MIN_VALUE);
    setEndMargin(params, Integer.MIN_VALUE);
  }

  public static void setEndMargin(ViewGroup.MarginLayoutParams params, int value) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) params.setMarginEnd(value);
    else AppUtils.setField(params, "endMargin", value);
  }

  public static void hideSoftInput(Window window) {
    hideSoftInput(window.getDecorView());
  }

  /**
   * Sets the current empty view again so the adapter view re-evaluates it.
   */
  public static void refreshEmptyView(AdapterView<?> adapterView) {
    View emptyView = adapterView.getEmptyView();
    if (emptyView != null) {
      adapterView.setEmptyView(null);
      adapterView.setEmptyView(emptyView);
    }
  }

  public static void enableLinkMovement(TextView textView) {
    textView.setMovementMethod(new ClickSpanMovementMethod());
  }

  public static void clearFocus(Window window) {
    View currentFocus = window.getCurrentFocus();
    if (currentFocus != null) currentFocus.clearFocus();
  }

  public static void applyToastTextStyle(TextView textView) {
    Context context = textView.getContext();
    initToastMetrics(context); // Make sure metrics are loaded.
    float textSize = toastTextSize;
    Typeface typeface = toastTypeface;
    // Pixel units are used because toastTextSize always comes from pixel values.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    // The typeface stays null when the toast had no TextView.
    if (typeface != null) textView.setTypeface(typeface);
  }

  public static boolean isLegacyMode() {
    return false;
  }

  /**
   * Disables the vertical scroll bar of the first view in the subtree that has it enabled and
   * returns that view, or null if there is none.
   */
  public static View disableScrollBars(View view) {
    // The search stops at the first enabled view in pre-order, checking the root before its
    // children.
    if (view.isVerticalScrollBarEnabled()) {
      view.setVerticalScrollBarEnabled(false);
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      int count = group.getChildCount();
      for (int i = 0; i < count; i++) {
        View result = disableScrollBars(group.getChildAt(i));
        if (result != null) return result;
      }
    }
    return null;
  }

  @SuppressLint("ShowToast")
  private static void initToastMetrics(Context context) {
    // toastOffset doubles as the loaded flag, so the measurement runs only once.
    if (toastOffset == null) {
      // This Toast is built only to read its defaults and is never shown.
      Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
      Point result = new Point();
      result.x = toast.getXOffset();
      result.y = toast.getYOffset();
      toastOffset = result;

      // Fallback text size for when the toast view has no TextView.
      toastTextSize = context.getResources().getDimensionPixelSize(R.dimen.d7r);

      View toastView = toast.getView();
      if (toastView != null) {
        forEachView(toastView, TextView.class, new Visitor<TextView>() {
          // The flag makes only the first TextView found count; the walk still visits the rest.
          AtomicBoolean loaded = new AtomicBoolean();

          @Override
          public void accept(TextView textView) {
            if (!loaded.get()) {
              loaded.set(true);
              toastTextSize = textView.getTextSize();
              toastTypeface = textView.getTypeface();
            }
          }
        });
      }
    }
  }

  public static boolean isVisibleToRoot(View view) {
    // Climbs while each view is VISIBLE, returning true on reaching a parent that is not a View,
    // which includes the null parent of a detached view.
    while (view.getVisibility() == View.VISIBLE) {
      if (!(view.getParent() instanceof View)) return true;
      view = (View) view.getParent();
    }
    return false;
  }

  public static boolean containsPoint(View view, float x, float y) {
    // Edges are inclusive; x and y are in the coordinate space of view's parent.
    return view.getLeft() <= x && x <= view.getRight() && view.getTop() <= y && y <= view.getBottom();
  }

  public static boolean containsPointInAncestor(View view, ViewGroup group, float x, float y) {
    // Converts x and y from group's coordinates to those of view's parent by subtracting each
    // intermediate parent's left and top, without applying scroll. group must be on the parent
    // chain. Example: x 50 in group with a parent at left 20 tests 30 against view.
    ViewGroup parent = (ViewGroup) view.getParent();
    while (parent != group) {
      x -= parent.getLeft();
      y -= parent.getTop();
      parent = (ViewGroup) parent.getParent();
    }
    return containsPoint(view, x, y);
  }

  public static int getToastYOffset(Context context) {
    initToastMetrics(context);
    return toastOffset.y;
  }

  private static int countLines(TextView view, int width) {
    Layout layout = view.getLayout();
    TextPaint paint = view.getPaint();
    // Horizontal space the view keeps outside its text layout, such as padding; it is subtracted
    // so width means the whole view's width. This needs the view laid out so that getLayout is
    // non-null.
    int padding = view.getMeasuredWidth() - layout.getWidth();
    // Rebuilds the current text with the same paint, alignment and spacing at the trial width,
    // then counts its lines.
    return new DynamicLayout(layout.getText(), paint, width - padding, layout.getAlignment(),
            layout.getSpacingMultiplier(), layout.getSpacingAdd(), true).getLineCount();
  }

  public static void showSoftInput2(View andPut) {
    showSoftInput3(andPut.getContext(), andPut);
  }

  public static void setupStyledView(StyledTextView view) {
    Resources resources = view.getResources();
    view.animated = false;
    view.visible = true;
    view.invalidate();
    view.setStyleEnabled(ViewStyler.isEnabled());
    // Registers a ViewStyler whose apply re-reads ViewStyler.isEnabled() for this view.
    ViewStyler.observe(view, new ViewStyler(view) {
      @Override
      public void apply(View view) {
        ((StyledTextView) view).setStyleEnabled(ViewStyler.isEnabled());
      }
    });
    // The integer resource is a percentage: 85 gives a scale of 0.85.
    view.setScale(resources.getInteger(R.integer.wyl) / 100f);
    view.color = ContextCompat.getColor(view.getContext(), R.color.nv);
    view.titleView.setTextColor(view.color);
    // Keeps the RGB of color and replaces its alpha byte: color 0xFF336699 with alpha 0x80 gives
    // 0x80336699.
    int midColor = view.color & 0xFFFFFF | (view.alpha << 24);
    view.valueView.setTextColor(midColor);
    view.hintView.setTextColor(midColor);
    view.applyTextSize((float) resources.getDimensionPixelSize(R.dimen.d7s));
    view.applyPixelSize(resources.getDimensionPixelSize(R.dimen.d7p));
  }

  public static boolean hasNavigationBar(Context context) {
    // Below API 19 this always reports false.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !ViewConfiguration.get(context).hasPermanentMenuKey();
  }

  public static Rect getRectInWindow(View view) {
    int[] location = new int[2];
    // Fills the view's top-left corner in window coordinates; width and height then extend it to
    // the full bounds.
    view.getLocationInWindow(location);
    int x = location[0];
    int y = location[1];
    return new Rect(x, y, x + view.getWidth(), y + view.getHeight());
  }
}
