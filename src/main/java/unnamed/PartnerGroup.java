package unnamed;

import java.util.List;

/**
 * A pushed partner folder and the partner ids of its items, in order.
 */
public final class PartnerGroup extends PartnerSyncNode {
    public final int id;
    public final String title;
    public final String data;
    public final List<Integer> childIds;

    public PartnerGroup(int id, String title, String data, List<Integer> childIds) {
        this.id = id;
        this.title = title;
        this.data = data;
        this.childIds = childIds;
    }
}
