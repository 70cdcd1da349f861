/*
 * A string value stamped with a time and written as "timestamp,value". parse reads that form back.
 * updateFrom accepts another value, under a lock, only when it differs from the current one and is
 * more than two seconds newer.
 */
package unnamed;

public final class TimedValue {
   private final Object lock = new Object();
   private long timestamp = 0L;
   public String value = "";

   public TimedValue(long timestamp, String value) {
      this.timestamp = timestamp;
      this.value = value;
   }

   private static TimedValue empty() {
      return new TimedValue(0L, "");
   }

   /**
    * Null, or text without two comma parts such as "5,", gives the value at time 0. Only the first
    * two parts are used, so "5,a,b" yields "a". A non-numeric first part throws
    * NumberFormatException.
    */
   static TimedValue parse(String text) {
      TimedValue result;
      if (text == null) {
         result = empty();
      } else {
         String[] parts = text.split(",");
         if (parts.length < 2) {
            result = empty();
         } else {
            result = new TimedValue(Long.parseLong(parts[0]), parts[1]);
         }
      }

      return result;
   }

   // Accepts a new value only if it differs and is more than two seconds newer
   private boolean update(long timestamp, String value) {
      synchronized (this.lock) {
         // With a value stored at 10,000 ms, a different value at 12,000 is rejected because the
         // gap of 2000 is not above 2000, while one at 12,001 is accepted.
         if (value != null && !value.equals(this.value) && timestamp - this.timestamp > 2000L) {
            this.timestamp = timestamp;
            this.value = value;
            return true;
         }

         return false;
      }
   }

   final boolean updateFrom(TimedValue other) {
      boolean updated;
      if (other != null) {
         updated = this.update(other.timestamp, other.value);
      } else {
         // A null argument is compared as the empty value at time 0, which passes only if the
         // stored timestamp is below -2000.
         TimedValue fallback = empty();
         updated = this.update(fallback.timestamp, fallback.value);
      }

      return updated;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.timestamp);
      builder.append(",");
      builder.append(this.value);
      return builder.toString();
   }
}
