/*
 * One request tracked by ThrottledCallDispatcher, living in its running, pending or delayed queue.
 * The native callbacks free its slot and start waiting calls, then either report the result or
 * schedule a retry.
 */
package unnamed;

import android.os.SystemClock;

class ThrottledCall implements CancellableCall {
  final ThrottledCallDispatcher owner;
  public final String url;
  public final int sizeLimit;
  public final int flags;
  public final CallResultListener listener;
  public long nativeHandle;
  public long retryTime;
  private int retryCount;

  ThrottledCall(ThrottledCallDispatcher owner, String url, int sizeLimit, int flags,
      CallResultListener listener) {
    this.owner = owner;
    this.url = url;
    this.sizeLimit = sizeLimit;
    this.flags = flags;
    this.listener = listener;
  }

  @Override
  public final void cancel() {
    // A running call holds a native handle and a slot; freeing it lets the next pending call
    // start.
    if (owner.running.remove(this)) {
      if (nativeHandle != 0) {
        ThrottledCallDispatcher.a(nativeHandle);
        nativeHandle = 0;
      }
      owner.drainQueue();
    } else if (!owner.delayed.remove(this)) {
      owner.pending.remove(this);
    }
  }

  native long a(String url, int addressType, int flags);

  @CompileTimeOnly
  private void onNativeSuccess(String url, String content, int address, long time, int delta,
      String[] size, byte[] flags, String dataSource, int ok) {
    nativeHandle = 0L;
    owner.running.remove(this);
    owner.drainQueue();
    listener.onSuccess(url, content, address, time, delta, size, flags, dataSource);
  }

  @CompileTimeOnly
  private void onNativeFailure(boolean removed, char c, int removedFromCache) {
    nativeHandle = 0L;
    owner.running.remove(this);
    owner.drainQueue();
    // retryCount values 0 and 1 retry, so a call gets three attempts before the listener hears of
    // the failure.
    if (retryCount >= 2) {
      listener.onFailure(removed, c, removedFromCache);
    } else {
      // retry in 1s
      ++retryCount;
      retryTime = SystemClock.uptimeMillis() + ThrottledCallDispatcher.RETRY_DELAY_MS;
      ThrottledCall lastRetryItem = owner.delayed.peekLast();
      if (lastRetryItem == null) {
        // Only the first delayed entry posts drainTask; drainTask reposts itself for later ones.
        MainThread.postDelayed(owner.drainTask, ThrottledCallDispatcher.RETRY_DELAY_MS);
      } else {
        // Keeps delayed sorted by retryTime with a gap of 20 to 499 ms: with the last entry due at
        // 5000, its own time 4800 and random 100, the result is 5120.
        retryTime = Math.max(retryTime, lastRetryItem.retryTime + 20 + owner.random.nextInt(480));
      }
      owner.delayed.add(this);
    }
  }

}
