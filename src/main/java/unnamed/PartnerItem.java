package unnamed;

/**
 * A pushed partner favorite: its partner id, the id of its partner group (0 for none) and its
 * content.
 */
public final class PartnerItem extends PartnerSyncNode {
    public final int partnerId;
    public final int parentId;
    public final int flags;
    public final String title;
    public final String url;
    public final String data;

    public PartnerItem(int partnerId, int parentId, int flags, String title, String url, String data) {
        this.partnerId = partnerId;
        this.parentId = parentId;
        this.flags = flags;
        this.title = title;
        this.url = url;
        this.data = data;
    }
}
