/*
 * Draws a folder tile as a two-column grid of up to four child thumbnails, with a frame that
 * scales in and out when highlighted. setAdapter attaches the view as folder and item listener.
 * Any child or folder change runs updateTiles again, which keeps one ThumbnailTile per visible
 * child at SparseArray keys 0 to 3. Each ThumbnailTile loads its own bitmap or icon and
 * invalidates this view when it is ready.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

public final class FolderThumbnailView extends BaseTileView implements ValueAnimator.AnimatorUpdateListener, FavoriteItemListener, FolderChangeListener {
    public FavoriteFolder adapter;
    /**
     * Keys stay contiguous from 0, so key and index match. drawContent and updateTiles rely on
     * this.
     */
    public SparseArray<ThumbnailTile> thumbnails;
    private ValueAnimator animator;
    private final Drawable frameDrawable;
    private final int animDuration;
    private final int thumbPadding;
    private final int gap;
    private int thumbSize;

    public FolderThumbnailView(Context context) {
        super(context);
        thumbnails = new SparseArray<>(4);
        thumbPadding = this.getResources().getDimensionPixelSize(2131558616);
        gap = this.getResources().getDimensionPixelSize(2131558617);
        // Example: size 100, thumbPadding 8 and gap 4 give (100 - 16 - 4) / 2 = 40.
        thumbSize = (size - thumbPadding * 2 - gap * 1) / 2;
        frameDrawable = ResourceUtils.getDrawable(this.getContext(), R.drawable.favorite_thumbnail_frame);
        animDuration = this.getResources().getInteger(2131623960);
    }

    @Override
    protected final void drawContent(Canvas canvas, Rect bounds) {
        // The frame only exists once animateHighlight has run. Its scale is the animator's current
        // value, centered on the content rect.
        if (animator != null) {
            if (!bounds.equals(frameDrawable.getBounds())) {
                frameDrawable.setBounds(bounds);
            }
            final float floatValue = (Float) animator.getAnimatedValue();
            if (floatValue > 0.0f) {
                final int save = canvas.save();
                canvas.scale(floatValue, floatValue, bounds.exactCenterX(), bounds.exactCenterY());
                frameDrawable.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
        // Child thumbnails are laid out in a grid of two columns
        for (int i = 0; i < thumbnails.size(); ++i) {
            final int row = i / 2;
            final int column = i % 2;
            final int save2 = canvas.save();
            // Example with thumbSize 40, gap 4 and padding 8: index 3 is row 1, column 1, and is
            // drawn at left + 52, top + 52.
            canvas.translate(bounds.left + thumbPadding + column * (thumbSize + gap), bounds.top + thumbPadding + row * (thumbSize + gap));
            final ThumbnailTile tile = thumbnails.get(i);
            // A loaded bitmap takes priority over the text icon. With neither, only the border is
            // drawn.
            if (tile.bitmap != null) {
                canvas.drawBitmap(tile.bitmap, 0.0f, 0.0f, null);
            }
            else if (tile.iconDrawable != null) {
                tile.iconDrawable.render(canvas);
            }
            CanvasUtils.drawBorder(0.0f, 0.0f, (float)thumbSize, (float)thumbSize, 1, 1, 1, 1, canvas, 855638016);
            canvas.restoreToCount(save2);
        }
    }

    public final void setAdapter(FavoriteFolder adapter) {
        if (this.adapter != adapter) {
            // Detaches from the old folder first, so its events stop reaching this view before the
            // new one is attached.
            if (this.adapter != null) {
                this.adapter.removeFolderListener(this);
                this.adapter.removeListener(this);
            }
            this.adapter = adapter;
            if (this.adapter != null) {
                this.adapter.addFolderListener(this);
                this.adapter.addListener(this);
            }
            if (this.adapter != null) {
                this.updateTiles(true);
                this.updateText();
            }
            else if (thumbnails.size() > 0) {
                // With no folder, every tile is released so it unregisters from its item and
                // cancels pending loads.
                for (int i = 0; i < thumbnails.size(); ++i) {
                    thumbnails.get(i).release();
                }
                thumbnails.clear();
            }
            this.invalidate();
        }
    }

    @Override
    public final void refresh(boolean b) {
        this.updateTiles(b);
    }

    /**
     * Requires a non-null adapter. Only the first four children are shown, and a tile is rebuilt
     * only when its slot now holds a different item.
     */
    private void updateTiles(boolean force) {
        int i;
        for (i = 0; i < 4 && i < adapter.size(); ++i) {
            final FavoriteItem content = adapter.get(i);
            ThumbnailTile thumbnailTile = thumbnails.get(i);
            if (thumbnailTile == null || content != thumbnailTile.item) {
                if (thumbnailTile != null) {
                    thumbnailTile.release();
                }
                thumbnailTile = new ThumbnailTile(this, content, thumbSize);
                thumbnails.put(i, thumbnailTile);
            }
            // Runs for every visible tile, even an unchanged one. When force is false, the tile
            // reloads only if its size changed.
            thumbnails.get(i).load(force);
        }
        // Tiles past the visible count are released and removed. Because keys are contiguous,
        // removeAt(i) drops the highest entry each time.
        while (i < thumbnails.size()) {
            thumbnails.valueAt(i).release();
            thumbnails.removeAt(i);
        }
        invalidate();
    }

    @Override
    public final void updateText() {
        // The placeholder title is used only for a selected folder with an empty title. Otherwise
        // the title is shown as it is.
        if (adapter.isSelected() && TextUtils.isEmpty(adapter.getTitle())) {
            setText(R.string.favorite_folder_untitled);
        }
        else {
            setText(adapter.getTitle());
        }
    }

    @Override
    public final void onChildAdded(FavoriteItem item) {
        updateTiles(true);
    }

    @Override
    public final void onChildRemoved(FavoriteItem item) {
        updateTiles(true);
    }

    @Override
    public final void onChildrenChanged() {
        updateTiles(true);
    }

    @Override
    public final void onItemChanged(FavoriteItem content, int itemId) {
        if (itemId == FavoriteEventType.TITLE_CHANGED) {
            updateText();
        }
        else if (itemId == FavoriteEventType.ITEM_ADDED || itemId == FavoriteEventType.ITEM_MOVED || itemId == FavoriteEventType.ITEM_REMOVED) {
            updateTiles(true);
        }
    }

    @Override
    protected final void animateHighlight(boolean highlighted, boolean animated) {
        float to;
        if (animator != null) {
            // Continues from the current scale when an animation is already running, so the frame
            // does not jump when highlighting is reversed.
            to = (float)animator.getAnimatedValue();
            animator.cancel();
            animator.removeUpdateListener(this);
        }
        else {
            // The first run starts at the opposite end: 1.0 to 1.15 when highlighting, and 1.15 to
            // 1.0 otherwise.
            to = (highlighted ? 1.0f : 1.15f);
        }
        animator = ValueAnimator.ofFloat(to, highlighted ? 1.15f : 1.0f);
        animator.setDuration(animDuration);
        animator.addUpdateListener(this);
        animator.start();
        // Without animation, end() jumps straight to the target value, which drawContent then
        // uses.
        if (!animated) {
            animator.end();
        }
        invalidate();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        invalidate();
    }

    @Override
    public final void refreshDimensions() {
        super.refreshDimensions();
        // Child thumbnail size is derived from size, so it must be recomputed after super updates
        // size.
        thumbSize = (size - thumbPadding * 2 - gap * 1) / 2;
    }
}
