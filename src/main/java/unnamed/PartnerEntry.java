package unnamed;

/**
 * Partner content the speed dial holds, as reported back to the push service.
 */
public final class PartnerEntry {
    public final int partnerId;
    public final int parentId;
    public final int version;

    public PartnerEntry(int partnerId, int parentId, int version) {
        this.partnerId = partnerId;
        this.parentId = parentId;
        this.version = version;
    }
}
