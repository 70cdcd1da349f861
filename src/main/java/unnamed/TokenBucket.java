/*
 * Stores now plus limitMs, in milliseconds from the monotonic nanoTime clock, in an AtomicLong. It
 * also keeps a step of a tenth of limitMs; for example, limitMs 5000 gives refillAmount 500.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class TokenBucket {
   public final AtomicLong tokens;
   public final long refillAmount;

   private TokenBucket(long limitMs) {
      long initialValue = nowMillis() + limitMs;
      AtomicLong counter = new AtomicLong(initialValue);
      this.tokens = counter;
      long step = limitMs / 10L;
      this.refillAmount = step;
   }

   TokenBucket(long limitMs, byte ignored) {
      this(limitMs);
   }

   public static long nowMillis() {
      return TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
   }
}
