package unnamed;

/**
 * Posted after a layout pass: the panels hear the scroll position the new layout left.
 */
final class ScrollHelperTask implements Runnable {
    private final ScrollHelper helper;

    ScrollHelperTask(ScrollHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        helper.notifyPanels(helper.getScrollY());
    }
}
