package unnamed;

/**
 * Receives pushed partner content and the acknowledgements of reports, from SpeedDialBridge.
 */
public interface SpeedDialSyncListener {
    void applySyncRequest(PartnerSyncRequest request);

    void onDeleteQueueAcked(byte[] hash);

    void onUsageAcked(byte[] hash);
}
