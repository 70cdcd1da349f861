/*
 * Holds one tracking dot for an ad, named by four ids, and turns it into a single text line and
 * back. toString writes "0:" and then the four ids and the attempt count, separated by tabs, and
 * parse reads that line back. send adds the four ids as query parameters to a tracking endpoint,
 * counts the attempt and hands the outcome to the callback as a DotResult.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;

public final class AdDotEntry {
    final String pid;
    final String accessId;
    final String actionUnit;
    final String deliveryId;

    /**
     * Number of sends started so far. send raises it before the request goes out, and the queue
     * stops retrying once it reaches 3.
     */
    int attempts;

    private transient long timestamp;

    AdDotEntry(String pid, String accessId, String actionUnit, String deliveryId, int attempts, long timestamp) {
        this.pid = pid;
        this.accessId = accessId;
        this.actionUnit = actionUnit;
        this.deliveryId = deliveryId;
        this.attempts = attempts;
        this.timestamp = timestamp;
    }

    /**
     * Returns null when the line lacks the "0:" prefix, does not split into exactly five
     * tab-separated fields, or has a non-numeric count. For example, "0:p\ta\tu\td\t2" gives an
     * entry with attempts 2 and timestamp 0.
     */
    static AdDotEntry parse(String line) {
        if (line.startsWith("0:")) {
            final String[] raw = TextUtils.split(line.substring(2), "\t");

            if (raw.length == 5) {
                final String pid = raw[0];
                final String accessId = raw[1];
                final String actionUnit = raw[2];
                final String deliveryId = raw[3];
                final String attempt = raw[4];
                int attempts = 0;

                try {
                    attempts = Integer.parseInt(attempt);
                } catch (NumberFormatException e) {
                    return null;
                }

                final long timestamp = 0;

                return new AdDotEntry(pid, accessId, actionUnit, deliveryId, attempts, timestamp);
            }
        }

        return null;
    }

    /**
     * placementTag is the base URL. The reported flag from the request is wrapped together with
     * this entry, so the queue's callback can find the entry and either retry or drop it.
     */
    final void send(String placementTag, final ResultCallback<DotResult> callback) {
        final Uri.Builder builder = Uri.parse(placementTag).buildUpon();

        builder.appendQueryParameter("pid", pid);
        builder.appendQueryParameter("accessID", accessId);
        builder.appendQueryParameter("actionUnit", actionUnit);
        builder.appendQueryParameter("deliveryID", deliveryId);

        // The count rises before the request is submitted, so a save made right after send already
        // stores the new count.
        attempts += 1;

        final ResultCallback<Boolean> listener = new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean reported) {
                callback.onResult(new DotResult(AdDotEntry.this, reported));
            }
        };

        final RequestQueue requests = AppServices.getRequestQueue();
        final AdDotRequest request = new AdDotRequest(builder.build().toString(), listener);

        requests.submit(request);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object == null || getClass() != object.getClass()) {
            return false;
        }

        final AdDotEntry item = (AdDotEntry) object;

        // Equality ignores attempts and timestamp, so an entry read back with a different count
        // still matches the queued one.
        return pid.equals(item.pid)
            && accessId.equals(item.accessId)
            && actionUnit.equals(item.actionUnit)
            && deliveryId.equals(item.deliveryId);
    }

    @Override
    public final int hashCode() {
        // Uses the same four ids as equals, so equal entries hash alike.
        return Arrays.hashCode(new Object[] { pid, accessId, actionUnit, deliveryId });
    }

    @Override
    public String toString() {
        return "0:" + TextUtils.join("\t", new Object[] {pid, accessId, actionUnit, deliveryId, attempts});
    }
}
