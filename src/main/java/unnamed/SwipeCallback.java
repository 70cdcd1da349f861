/*
 * Handles swipes on download rows. Movement is allowed only for type-0 rows while no selection is
 * active, and onMove refuses every drag. While a row slides, a red background and an icon are
 * drawn in the strip it uncovers. On a completed swipe, the row is marked as pending removal, the
 * adapter is told the row changed, and the removal callback is posted to run later. A single Rect
 * is reused for every frame's drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

final class SwipeCallback extends ItemTouchHelper.Callback {
  final DownloadAdapter adapter;
  /**
   * Converted from dp once; the icon sits this far in from the edge the swipe uncovers.
   */
  private final int iconMargin = (int) DensityUtils.dpToPx(24f);
  private final int dividerHeight = (int) DensityUtils.dpToPx(1f);
  /**
   * Reused on every frame so drawing allocates no new rectangles.
   */
  private final Rect bounds = new Rect();
  private final Paint
      backgroundPaint = new Paint(),
      dividerPaint = new Paint();
  private final Drawable icon;

  SwipeCallback(DownloadAdapter adapter) {
    this.adapter = adapter;
    backgroundPaint.setColor(ResourceUtils.getColor(adapter.recyclerView.getContext(), R.color.dl_swipe_bg_red));
    dividerPaint.setColor(ResourceUtils.getColor(adapter.recyclerView.getContext(), R.color.errorRed));
    icon = ResourceUtils.getDrawable(adapter.recyclerView.getContext(), R.drawable.dl_list_swiped);
  }

  @Override
  public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // Only download rows move, and not while a selection is active.
    return viewHolder.getItemViewType() == 0 && !adapter.selection.active ? 3084 : 0;
  }

  /**
   * Returning false refuses every drag-to-move.
   */
  @Override
  public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    return false;
  }

  @Override
  public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                      float dX, float dY, int actionState, boolean isCurrentlyActive) {
    int width = icon.getIntrinsicWidth();
    int height = icon.getIntrinsicHeight();
    View itemView = viewHolder.itemView;
    // Starts as the row's own rectangle, shifted by its vertical translation so an animating row
    // is covered where it is actually drawn.
    bounds.set(itemView.getLeft(), itemView.getTop(), itemView.getRight(), itemView.getBottom());
    bounds.offset(0, (int) itemView.getTranslationY());

    // Trims the rectangle to the uncovered strip. A right swipe of dX 120 on a row starting at 0
    // keeps 0..120, and a left swipe of -120 on a row ending at 1080 keeps 960..1080.
    if (dX >= 0) {
      bounds.right = (int) dX;
    } else {
      bounds.left = bounds.right + (int) dX;
    }

    // The icon sits iconMargin from the left on a right swipe, or iconMargin from the strip's
    // right edge on a left swipe, and is centred vertically in the row.
    int left = dX >= 0 ? iconMargin : bounds.right - iconMargin - width;
    int top = bounds.top + (bounds.height() - height) / 2;
    icon.setBounds(left, top, left + width, top + height);

    // save and restore keep the clip to the background, so super's drawing of the row itself is
    // not clipped.
    canvas.save();
    canvas.clipRect(bounds);
    canvas.drawRect(bounds, backgroundPaint);
    icon.draw(canvas);
    canvas.restore();
    super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

    // While the gesture is still active, thin divider lines are drawn along the row's top and
    // bottom, shifted by dX so they move with it.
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

  /**
   * pending.cancel() runs before the new id is stored. The row's translation is reset so it
   * redraws in place once notifyItemChanged turns it into the footer type. The callback is then
   * posted 6000 milliseconds out, and the footer's dismiss button can cancel it before then.
   */
  @Override public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    DownloadViewHolder holder = (DownloadViewHolder) viewHolder;

    DownloadAdapter.dismissUndo(holder.item);
    PendingCallback pending = adapter.undoState;
    pending.cancel();
    holder.itemView.setTranslationX(0);
    pending.pendingIndex = (int) holder.item.id;
    pending.task.notifyItemChanged(holder.getAdapterPosition());
    MainThread.postDelayed(pending.callback, 6000);
  }
}
