/*
 * Measures text whose layout is built either on the calling thread or in a background MeasureTask,
 * chosen by the async flag. measureContent picks the path: a zero size clears everything,
 * synchronous mode builds the layout and reports its width, and async mode reports the requested
 * size at once while the task fills the volatile layout field later. Until a layout exists,
 * drawContent draws nothing and getMetrics reports ZERO_METRICS. prepareLayout blocks on the
 * task's latch for callers that need the result now, and subclasses only supply buildLayout.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;

abstract class AsyncTextMeasurer extends TextMeasurer {

    private final boolean async;

    /**
     * Written by the background task and read on the drawing thread, hence volatile; null means
     * there is nothing to draw yet.
     */
    volatile TextLayoutMeasure layout;
    volatile MeasureTask task;

    AsyncTextMeasurer(Context context, String text, TextStyle style, boolean async) {
        super(context, text, style);
        this.async = async;
    }

    /**
     * Drops the current layout and the pending task. cancel(false) does not interrupt a build that
     * is already running, and clearing the field keeps prepareLayout from waiting on the discarded
     * task.
     */
    private void cancelTask() {
        layout = null;

        MeasureTask task = this.task;
        if (task != null) {
            task.cancel(false);
        }

        this.task = null;
    }

    protected abstract TextLayoutMeasure buildLayout(int width);

    @Override
    @SuppressLint("DrawAllocation")
    protected void measureContent(int width, int height) {
        if (width == 0 || height == 0) {
            cancelTask();
            super.measureContent(0, 0);
            return;
        }

        if (!async) {
            TextLayoutMeasure layout = buildLayout(width);
            this.layout = layout;
            super.measureContent(layout.getWidth(), height);
            return;
        }

        // Async mode reports the requested width rather than the layout's, because the layout does
        // not exist yet.
        super.measureContent(width, height);

        cancelTask();
        // Replaces any earlier task, so only one pending task is tracked at a time.
        task = new MeasureTask(this, width, height);
        LayoutExecutor layoutExecutor = LayoutExecutor.getInstance();
        MeasureTask task = this.task;
        Void[] params = new Void[0];
        // Build the layout synchronously when the task could not be started.
        if (!TaskExecutor.execute(layoutExecutor.executor, task, params)) {
            this.layout = buildLayout(width);
        }
    }

    @Override
    public final void drawContent(int x, int y, Canvas canvas, int[] state) {
        TextLayoutMeasure layout = this.layout;
        if (layout != null) {
            layout.draw(x, y, canvas, state);
        }
    }

    @Override
    final LineMetrics getMetrics() {
        LineMetrics layout = this.layout;
        if (layout == null) {
            layout = TextMeasurer.ZERO_METRICS;
        }

        return layout;
    }

    @Override
    final void prepareLayout() {
        // Waits only while a task is tracked; an interrupt ends the wait early, possibly before
        // the layout exists.
        MeasureTask task = this.task;
        if (task != null) {
            try {
                task.latch.await();
            } catch (InterruptedException ignored) {
            }
        }
    }
}
