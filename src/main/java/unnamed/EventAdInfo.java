/*
 * AdInfo copied from an AdEvent, with no fields of its own.
 */
package unnamed;

public final class EventAdInfo extends AdInfo {
    public EventAdInfo(AdEvent info) {
        super(info);
    }
}
