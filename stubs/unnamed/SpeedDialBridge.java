package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native bridge between the speed dial and the partner content push service,
 * which is not rebuilt. It keeps what the speed dial reports (its listener, section width and
 * partner entries) and hashes the reports the way an acknowledgement is matched against them;
 * nothing is pushed.
 */
public final class SpeedDialBridge {
    static SpeedDialSyncListener listener;
    static int columnsPerRow;
    static List<PartnerEntry> partnerEntries = new ArrayList<>();

    private SpeedDialBridge() {
    }

    public static void bind(SpeedDialSyncListener l) {
        listener = l;
    }

    public static void updateSection(int columns) {
        columnsPerRow = columns;
    }

    public static void publishPartnerEntries(List<PartnerEntry> entries) {
        partnerEntries = entries;
    }

    public static byte[] computeDeleteQueueHash(List<Integer> deleted, List<Integer> other) {
        ByteBuffer buffer = ByteBuffer.allocate(4 * (deleted.size() + other.size() + 1));
        for (int id : deleted) buffer.putInt(id);
        buffer.putInt(-1);
        for (int id : other) buffer.putInt(id);
        return sha1(buffer.array());
    }

    public static byte[] computeUsageHash(int sequenceNumber, List<PartnerSeed> seeds) {
        ByteBuffer buffer = ByteBuffer.allocate(4 + 8 * seeds.size());
        buffer.putInt(sequenceNumber);
        for (PartnerSeed seed : seeds) buffer.putInt(seed.parentId).putInt(seed.usageCount);
        return sha1(buffer.array());
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
