package unnamed;

import java.util.List;

/**
 * One push of partner content: the partner ids to remove, and the items and groups to add or
 * update.
 */
public final class PartnerSyncRequest {
    public final List<Integer> removedIds;
    public final List<PartnerItem> items;
    public final List<PartnerGroup> groups;

    public PartnerSyncRequest(List<Integer> removedIds, List<PartnerItem> items, List<PartnerGroup> groups) {
        this.removedIds = removedIds;
        this.items = items;
        this.groups = groups;
    }
}
