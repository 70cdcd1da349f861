package unnamed;

/**
 * An item or a group of partner content pushed to the speed dial.
 */
public abstract class PartnerSyncNode {
}
