/*
 * Text element whose layout object can be built on a background executor. onMeasure either builds
 * the TextRenderable inline or starts a LayoutTask, which writes layout and layoutTask from
 * another thread; that is why both fields are volatile. Drawing and metrics read whichever layout
 * is current. While it is null they draw nothing and report ZERO_METRICS. awaitPending blocks on
 * the task's latch.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;

abstract class AsyncTextLayout
extends TextLayoutBase
{
	private final boolean async;

	volatile LayoutTask layoutTask;
	volatile TextRenderable layout;

	AsyncTextLayout(Context context, String text, TextStyle style, boolean async)
	{
		super(context, text, style);
		this.async = async;
	}

	@SuppressLint("DrawAllocation")
	@Override protected void onMeasure(int width, int height)
	{
		if (width != 0 && height != 0)
		{
			if (!async)
			{
				// On the synchronous path the built layout's own width, not the offered width,
				// becomes the measured width.
				super.onMeasure((layout = createLayout(width)).getWidth(), height);
			}
			else
			{
				super.onMeasure(width, height);

				cancelPending();
				layoutTask = new LayoutTask(this, width, height);
				// When execute returns false, the layout is built inline on this thread, so a
				// layout still exists.
				if (!TaskExecutor.execute(LayoutExecutor.getInstance().executor, layoutTask))
				{
					layout = createLayout(width);
				}
			}
		}
		else
		{
			// A zero width or height drops any pending or finished layout and measures as 0 by 0.
			cancelPending();
			super.onMeasure(0, 0);
		}
	}

	private void cancelPending()
	{
		// Clearing the layout first makes onDraw draw nothing and getMetrics report zero until a
		// new layout is stored.
		layout = null;
		LayoutTask task = layoutTask;
		if (task != null)
		{
			// cancel(false) does not interrupt a task that is already running createLayout.
			task.cancel(false);
		}

		layoutTask = null;
	}

	protected abstract TextRenderable createLayout(int width);

	@Override
	public final void onDraw(int left, int top, Canvas canvas, int[] state)
	{
		TextRenderable drawable = layout;
		if (drawable != null)
		{
			drawable.draw(left, top, canvas, state);
		}
	}

	@Override
	final TextMetrics getMetrics()
	{
		TextMetrics accessor = layout;
		return accessor != null ? accessor : ZERO_METRICS;
	}

	@Override
	final void awaitPending()
	{
		LayoutTask task = layoutTask;
		if (task != null)
		{
			try
			{
				task.done.await();
			}
			catch (InterruptedException e)
			{
				// Restores the interrupt flag instead of swallowing it.
				Thread.currentThread().interrupt();
			}
		}
	}
}
