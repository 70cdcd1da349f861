/*
 * Defines a lightweight element that a host measures and draws, rather than an Android view.
 * measure keeps the last requested size and a dirty flag, so onMeasure runs only when the size
 * changes or markDirty was called. Subclasses override onMeasure and store results through
 * setSize, and those width and height values are read when drawing. invalidate forwards redraw
 * requests to a listener, which setListener refuses to store on shared empty instances.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup.LayoutParams;

/**
 * Base class for UI items in {@link CardContentLayout}.
 */
public abstract class BaseLayoutElement
{
    /**
     * A wrapper around a null base context. Shared static placeholder elements are built with it,
     * and subclasses compare against it by identity to avoid resource lookups.
     */
    @SuppressLint("StaticFieldLeak")
    protected static final Context EMPTY_CONTEXT = new ContextWrapper(null);
    private static final Paint debugPaint = null;

    protected final Context context;
    /**
     * Null for static elements
     */
    private Invalidatable listener;

    /**
     * width and height hold WRAP_CONTENT until the first setSize; CardContentLayout.onDraw draws
     * nothing while either still holds it.
     */
    int width = LayoutParams.WRAP_CONTENT;
    int height = LayoutParams.WRAP_CONTENT;
    private int lastWidth = LayoutParams.WRAP_CONTENT;
    private int lastHeight = LayoutParams.WRAP_CONTENT;
    /**
     * Starting dirty makes the first measure call onMeasure even when the requested size equals
     * the initial last size.
     */
    private boolean dirty = true;

    protected BaseLayoutElement(Context context)
    {
        this.context = context;
    }

    public void onAttach()
    {
    }

    public void onDetach()
    {
    }

    public void markDirty()
    {
        dirty = true;
    }

    /**
     * Compute width and height, if needed.
     */
    public final void measure(int width, int height)
    {
        // Example: two calls to measure(100, 40) with no markDirty between them run onMeasure only
        // once.
        if (dirty || lastWidth != width || lastHeight != height) {
            lastWidth = width;
            lastHeight = height;
            onMeasure(width, height);
            dirty = false;
        }
    }

    protected void onMeasure(int width, int height)
    {
        setSize(width, height);
    }

    protected final void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    /**
     * Has no effect without a listener.
     */
    public final void invalidate()
    {
        if (listener != null) {
            listener.invalidate();
        }
    }

    protected abstract void onDraw(int x, int y, Canvas canvas, int[] drawableState);

    protected abstract boolean isEmpty();

    public final void setListener(Invalidatable listener)
    {
        // Shared empty instances never keep a listener, so invalidate on them does nothing.
        if (!isEmpty()) {
            this.listener = listener;
        }
    }

    public final void draw(int x, int y, Canvas canvas, int[] drawableState)
    {
        onDraw(x, y, canvas, drawableState);
        if (debugPaint != null) {
            // The outline covers exactly width by height pixels; the corners are inclusive, hence
            // the minus one.
            canvas.drawRect(x, y, width + x - 1, height + y - 1, debugPaint);
        }
    }
}
