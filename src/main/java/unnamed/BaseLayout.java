/*
 * Base for lightweight layouts that measure and paint onto a host view's canvas without being
 * views themselves. measure caches the last requested size and calls measureContent only when the
 * request changes or markDirty was called. Subclasses store their result with setSize and paint in
 * drawContent. invalidate forwards to an optional Invalidatable listener, which placeholder
 * instances never accept.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class BaseLayout {
  @SuppressLint("StaticFieldLeak")
  protected static final Context placeholderContext = new ContextWrapper(null);
  /**
   * Null and final, so draw never outlines layouts.
   */
  private static final Paint borderPaint = null;

  protected final Context context;
  /**
   * -2 marks a layout that has not been measured yet; ActionCellLayout skips drawing while it
   * holds.
   */
  int width = -2;
  int height = -2;
  private int requestedWidth = -2;
  private int requestedHeight = -2;
  private boolean dirty = true;
  private Invalidatable listener;

  protected BaseLayout(Context context) {
    this.context = context;
  }

  public void markDirty() {
    this.dirty = true;
  }

  protected void measureContent(int requestedWidth, int requestedHeight) {
    setSize(requestedWidth, requestedHeight);
  }

  protected abstract void drawContent(int x, int y, Canvas canvas, int[] drawableState);

  protected abstract boolean isPlaceholder();

  public final void setListener(Invalidatable listener) {
    if (isPlaceholder()) {
      return;
    }

    this.listener = listener;
  }

  /**
   * Two measure(300, -1) calls in a row run measureContent once. dirty is cleared only after
   * measureContent returns, so an exception leaves the layout dirty for the next call.
   */
  public final void measure(int requestedWidth, int requestedHeight) {
    if (!this.dirty && this.requestedWidth == requestedWidth && this.requestedHeight ==
        requestedHeight) {
      return;
    }

    this.requestedWidth = requestedWidth;
    this.requestedHeight = requestedHeight;

    measureContent(requestedWidth, requestedHeight);

    this.dirty = false;
  }

  public final void draw(int x, int y, Canvas canvas, int[] drawableState) {
    drawContent(x, y, canvas, drawableState);
    if (borderPaint != null) {
      canvas.drawRect(x, y, this.width + x - 1, this.height + y - 1, borderPaint);
    }
  }

  public void onAttach() {
  }

  protected final void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public void onDetach() {
  }

  /**
   * Does nothing until a listener is set, so placeholders never trigger redraws.
   */
  public final void invalidate() {
    if (this.listener != null) {
      this.listener.invalidate();
    }
  }
}
