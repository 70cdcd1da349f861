package unnamed;

import android.view.View;

/**
 * Follows the pointer of a drag over a favorites grid: once the pointer rests (no update for
 * REST_MS), the controller hears onDragUpdate at that point, so the grid settles its drop slot
 * there. cancel() stops following.
 */
final class TouchHelper implements Runnable {
    private static final long REST_MS = 250;
    private final FavoriteDragController controller;
    private final View view;
    private float x;
    private float y;

    private TouchHelper(FavoriteDragController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    static TouchHelper create(FavoriteDragController controller, View view) {
        return new TouchHelper(controller, view);
    }

    final void update(float x, float y) {
        this.x = x;
        this.y = y;
        view.removeCallbacks(this);
        view.postDelayed(this, REST_MS);
    }

    final void cancel() {
        view.removeCallbacks(this);
    }

    @Override
    public final void run() {
        controller.onDragUpdate(null, x, y);
    }
}
