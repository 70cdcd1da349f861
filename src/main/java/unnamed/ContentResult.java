/*
 * Pairs a host configuration result with integer flags that a feed loader emits.
 */
package unnamed;

public class ContentResult {
    public final HostConfigResult page;
    public final int flags;

    public ContentResult(HostConfigResult page, int flags) {
        this.page = page;
        this.flags = flags;
    }
}
