package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class SwipeCallback extends re {
  final DownloadListAdapter adapter;
  private final int iconMargin = (int) DensityUtil.dpToPx(24f);
  private final int dividerHeight = (int) DensityUtil.dpToPx(1f);
  private final Rect bounds = new Rect();
  private final Paint
      backgroundPaint = new Paint(),
      dividerPaint = new Paint();
  private final Drawable icon;

  SwipeCallback(DownloadListAdapter adapter) {
    this.adapter = adapter;
    backgroundPaint.setColor(dt.c(adapter.recyclerView.getContext(), R.color.dl_swipe_bg_red));
    dividerPaint.setColor(dt.c(adapter.recyclerView.getContext(), R.color.errorRed));
    icon = DrawableUtils.getDrawable(adapter.recyclerView.getContext(), R.drawable.dl_list_swiped);
  }

  @Override
  public final int a(qx viewHolder) {
    // Only download rows move, and not while a selection is active.
    return viewHolder.f == 0 && !adapter.selectionState.active ? 3084 : 0;
  }

  @Override
  public final boolean a(qx viewHolder, qx target) {
    return false;
  }

  @Override
  public final void b(Canvas canvas, RecyclerView recyclerView, qx viewHolder,
                      float dX, float dY, int actionState, boolean isCurrentlyActive) {
    int width = icon.getIntrinsicWidth();
    int height = icon.getIntrinsicHeight();
    View itemView = viewHolder.a_2;
    bounds.set(itemView.getLeft(), itemView.getTop(), itemView.getRight(), itemView.getBottom());
    bounds.offset(0, (int) itemView.getTranslationY());

    if (dX >= 0) {
      bounds.right = (int) dX;
    } else {
      bounds.left = bounds.right + (int) dX;
    }

    int left = dX >= 0 ? iconMargin : bounds.right - iconMargin - width;
    int top = bounds.top + (bounds.height() - height) / 2;
    icon.setBounds(left, top, left + width, top + height);

    canvas.save();
    canvas.clipRect(bounds);
    canvas.drawRect(bounds, backgroundPaint);
    icon.draw(canvas);
    canvas.restore();

    if (isCurrentlyActive) {
      canvas.save();
      canvas.translate(dX, 0);
      canvas.drawRect(itemView.getLeft(), itemView.getTop(),
          itemView.getRight(), itemView.getTop() + dividerHeight, dividerPaint);
      canvas.drawRect(itemView.getLeft(), itemView.getBottom() - dividerHeight,
          itemView.getRight(), itemView.getBottom(), dividerPaint);
      canvas.restore();
    }
  }

  @Override public final void b(qx viewHolder) {
    DownloadUtils2 holder = (DownloadUtils2) viewHolder;

    DownloadListAdapter.resetState(holder.download);
    PendingCallback pending = adapter.pendingCallback;
    pending.cancel();
    holder.a_2.setTranslationX(0);
    pending.pendingIndex = holder.download.id;
    pending.task.c(holder.d());
    MainThread.postDelayed(pending.callback, 6000);
  }
}
