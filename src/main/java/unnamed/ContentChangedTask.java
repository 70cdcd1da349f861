/*
 * Main-thread task that passes a page string from the game script bridge to the owner's
 * PageCallback.onPageName; anything it throws reaches the failure callback through postSafely.
 */
package unnamed;

final class ContentChangedTask implements Runnable {
    private final GameJsInterface owner;

    private final String content;

    @Override
    public final void run() {
        final GameJsInterface owner = this.owner;

        final String content = this.content;
        owner.listener.onPageName(content);
    }

    ContentChangedTask(GameJsInterface owner, String content) {
        this.owner = owner;
        this.content = content;
    }
}
