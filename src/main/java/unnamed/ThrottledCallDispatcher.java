/*
 * Singleton that caps concurrent native calls, queuing the rest in FIFO order and holding failed
 * calls in a delay queue until their retry time. enqueue starts a call at once when a slot is
 * free, drainQueue refills slots from pending, and drainTask moves due retries into pending.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

class ThrottledCallDispatcher {
  static final long RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(1L);
  // throttle requests to 4 concurrent active requests
  private final static int MAX_ACTIVE = 4;
  private static final ThrottledCallDispatcher INSTANCE = new ThrottledCallDispatcher();
  final Runnable drainTask = new Runnable() {
    @Override
    public void run() {
      boolean retryScheduled = false;
      long now = SystemClock.uptimeMillis();
      ThrottledCall call;
      // delayed is sorted by retryTime, so the first entry not yet due ends the scan: at now 10000
      // with entries due at 9990 and 10300, the first moves and the task reposts itself in 300 ms.
      while ((call = ThrottledCallDispatcher.this.delayed.pollFirst()) != null) {
        long diff = call.retryTime - now;
        if (diff > 0) {
          ThrottledCallDispatcher.this.delayed.addFirst(call);
          MainThread.postDelayed(this, diff);
          break;
        }
        // add to pending queue
        ThrottledCallDispatcher.this.pending.addLast(call);
        retryScheduled = true;
      }
      if (retryScheduled) {
        if (ThrottledCallDispatcher.this.running.size() < MAX_ACTIVE) {
          ThrottledCallDispatcher.this.drainQueue();
        }
      }
    }
  };
  final ArrayList<ThrottledCall> running = new ArrayList<ThrottledCall>(MAX_ACTIVE);
  final ArrayDeque<ThrottledCall> pending = new ArrayDeque<ThrottledCall>();
  final ArrayDeque<ThrottledCall> delayed = new ArrayDeque<ThrottledCall>(2);
  final Random random = new Random();


  static ThrottledCallDispatcher getInstance() {
    return INSTANCE;
  }

  final CancellableCall enqueue(String url, int addressType, int flags,
      CallResultListener listener) {
    ThrottledCall nativeCallId =
        new ThrottledCall(this, url, addressType, flags, listener);
    if (running.size() < MAX_ACTIVE) {
      // A call whose native start fails at once is dropped, and the caller gets null.
      if (!startCall(nativeCallId)) {
        return null;
      }
    } else {
      pending.addLast(nativeCallId);
    }
    return nativeCallId;
  }

  private boolean startCall(ThrottledCall call) {
    call.nativeHandle = call.a(call.url, call.sizeLimit, call.flags);
    if (call.nativeHandle != 0) {
      running.add(call);
      return true;
    }
    return false;
  }

  final void drainQueue() {
    ThrottledCall state;
    while ((state = pending.pollFirst()) != null) {
      if (!startCall(state)) {
        // A failed start is reported and the loop moves on; it stops once a successful start fills
        // the last slot.
        state.listener.onFailure(false, (char)0, 0);
      } else if (running.size() == MAX_ACTIVE) {
        break;
      }
    }
  }

  static native void a(long nativeHandle);
}
