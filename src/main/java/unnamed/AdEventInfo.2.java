package unnamed;

/**
 * An AdInfo built from an event, with no fields of its own.
 */
public final class AdEventInfo extends AdInfo {
    public AdEventInfo(AdEvent info) {
        super(info);
    }
}
