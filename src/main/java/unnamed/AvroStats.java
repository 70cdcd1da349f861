/*
 * Keeps persistent Avro scheduling counters in SharedPreferences and renders them as a single
 * stats string. Each record method increments a long counter under a fixed key and posts an
 * ActionRecord naming the event to the EventBus. Every increment through incrementCount also posts
 * a StatsUpdateEvent. appendStats emits the scheduled, attempt and success totals, then failure
 * counts by kind, then call counts by name.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Iterator;

public final class AvroStats {
    /**
     * Loaded once in the static initializer from the AVRO preference category; every counter is
     * stored here as a long.
     */
    private static final SharedPreferences prefs;

    static void recordScheduled() {
        incrementCount("avro.stats.schedule.count");
        postEvent("Scheduled");
    }

    static void recordFailed(int failCount) {
        // The number becomes part of the key, so each distinct failCount has its own counter: 3 is
        // stored under avro.stats.failed.count.3.
        incrementCount("avro.stats.failed.count." + failCount);
        postEvent("Fail:" + failCount);
    }

    public static void recordCall(String name) {
        incrementCount("avro.stats.calls.alarm." + name);
        postEvent("Call:" + name);
    }

    public static void appendStats(StringBuilder out) {
        out.append("avro/scheduled/").append(getCount("avro.stats.schedule.count")).append(";avro/attempts/").append(getCount("avro.stats.attempts.count")).append(";avro/success/").append(getCount("avro.stats.success.count"));
        out.append(";avro/fails");
        // Keys come in whatever order the preference map iterates, so the failure segments have no
        // fixed order.
        Iterator iterator = prefs.getAll().keySet().iterator();

        String key;
        while(iterator.hasNext()) {
            key = (String)iterator.next();
            if(key.equals("avro.stats.failed.uuid.count")) {
                out.append("/uuid:").append(getCount(key));
            } else if(key.equals("avro.stats.failed.timeout.count")) {
                out.append("/timeout:").append(getCount(key));
            } else if(key.equals("avro.stats.failed.comm.count")) {
                out.append("/comm:").append(getCount(key));
            } else if(key.equals("avro.stats.failed.connect.count")) {
                out.append("/connect:").append(getCount(key));
            } else if(key.equals("avro.stats.failed.interrupt.count")) {
                out.append("/interrupt:").append(getCount(key));
            } else if(key.startsWith("avro.stats.failed.count.")) {
                // 46 is the char code of '.', so only the text after the last dot is kept:
                // avro.stats.failed.count.3 appends /3:<count>.
                out.append("/").append(key.substring(key.lastIndexOf(46) + 1)).append(":").append(getCount(key));
            }
        }

        out.append(";avro/calls");
        iterator = prefs.getAll().keySet().iterator();

        // Skips keys until one starts with a service or alarm call prefix; when keys run out, it
        // appends the closing sync segment and returns.
        while(true) {
            do {
                if(!iterator.hasNext()) {
                    out.append(";avro/sync/used");
                    return;
                }

                key = (String)iterator.next();
            } while(!key.startsWith("avro.stats.calls.service.") && !key.startsWith("avro.stats.calls.alarm."));

            // A call named foo under avro.stats.calls.alarm.foo appends /foo:<count>; a name that
            // contains a dot keeps only its part after the last dot.
            out.append("/").append(key.substring(key.lastIndexOf(46) + 1)).append(":").append(getCount(key));
        }
    }

    static void recordAttempt() {
        incrementCount("avro.stats.attempts.count");
        postEvent("Attempt");
    }

    /**
     * Synchronized so that two concurrent increments cannot both read the same old value; apply()
     * writes the change to disk asynchronously.
     */
    private static synchronized void incrementCount(String prefKey) {
        prefs.edit().putLong(prefKey, getCount(prefKey) + 1L).apply();
        EventBus.post(new StatsUpdateEvent((byte) 0));
    }

    private static long getCount(String prefKey) {
        return prefs.getLong(prefKey, 0L);
    }

    static void recordSuccess() {
        incrementCount("avro.stats.success.count");
        postEvent("Success");
    }

    static void recordFailUuid() {
        incrementCount("avro.stats.failed.uuid.count");
        postEvent("Fail:uuid");
    }

    private static void postEvent(String name) {
        EventBus.post(new ActionRecord(LogKind.ONE, name));
    }

    static void recordFailTimeout() {
        incrementCount("avro.stats.failed.timeout.count");
        postEvent("Fail:timeout");
    }

    static void recordFailComm() {
        incrementCount("avro.stats.failed.comm.count");
        postEvent("Fail:comm");
    }

    static void recordFailConnect() {
        incrementCount("avro.stats.failed.connect.count");
        postEvent("Fail:connect");
    }

    static void recordOspAccount() {
        // Counted without posting any event, and this key does not appear in the appendStats
        // output.
        prefs.edit().putLong("avro.osp.accounts", getCount("avro.osp.accounts") + 1L).apply();
    }

    static long getOspAccounts() {
        return getCount("avro.osp.accounts");
    }
    public static void recordFailInterrupt() {
        incrementCount("avro.stats.failed.interrupt.count");
        postEvent("Fail:interrupt");
    }
    static {
        prefs = AppContext.getPreferences(PreferenceCategory.AVRO);
    }
}
