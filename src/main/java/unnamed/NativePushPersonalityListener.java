/*
 * Passes the personality response to the task's callback after parsing it into a Bundle, or passes
 * null when the HTTP request fails.
 */
package unnamed;

final class NativePushPersonalityListener extends RequestListener
{
    final NativePushPersonalityTask task;

    NativePushPersonalityListener(NativePushPersonalityTask task)
    {
        this.task = task;
    }

    @Override
    public final void onHttpFailed(boolean flag, String message)
    {
        this.task.callback.onResult(null);
    }

    @Override
    public final void onHttpSuccess(HttpHeaders headers, String content)
    {
        // parseBundle also yields null when the content is not JSON or has no data object.
        this.task.callback.onResult(PushManager.parseBundle(content));
    }
}
