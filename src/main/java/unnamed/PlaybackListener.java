/*
 * Connects a scrollbar to the active PageController. Dragging hides the toolbar, and scrolling
 * moves the viewport vertically while keeping its x position and zoom. The scroll range and
 * position both add scrollTopInset, so they match the positions scrollTo receives.
 */
package unnamed;

final class PlaybackListener implements ScrollbarHost {
    private PlaybackListener() {
    }

    PlaybackListener(byte ignored) {
        this();
    }

    @Override
    public final void onPressed() {
        PageController.activeController.resetViewport();
    }

    @Override
    public final void scrollTo(int position) {
        PageController.activeController.resetViewport();
        // Scrollbar positions include scrollTopInset, so it is subtracted: with an inset of 50,
        // position 300 sets viewport y to 250.
        PageController.activeController.applyViewport(PageController.activeController.scrollX, position - PageController.activeController.scrollTopInset, PageController.activeController.zoomLevel, 0, 0, 0, true, false);
        // Only position 0, the very top, shows the toolbar again.
        if (position == 0) {
            ToolbarVisibility.show(true);
        }
    }

    @Override
    public final void onDragStart() {
        ToolbarVisibility.hide();
    }

    @Override
    public final void onDragEnd() {
    }

    @Override
    public final void updateBounds(int left, int top, int right, int bottom) {
        // The new bounds are not read; a bounds change only triggers a re-render.
        PageController.activeController.requestRender();
    }

    @Override
    public final int getScrollRange() {
        // Offset by scrollTopInset to match the positions scrollTo receives.
        return PageController.activeController.getContentHeight() + PageController.activeController.scrollTopInset;
    }

    @Override
    public final int getScrollPosition() {
        return PageController.activeController.scrollY + PageController.activeController.scrollTopInset;
    }
}
