package unnamed;

/**
 * How often the partner content of one partner group was used since the last report.
 */
public final class PartnerSeed {
    public final int parentId;
    public final int usageCount;

    public PartnerSeed(int parentId, int usageCount) {
        this.parentId = parentId;
        this.usageCount = usageCount;
    }
}
