package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Progress record that FileDownloader keeps at the end of a file while several segments fill it:
 * 16 bytes MD5 of the rest, the range count, the content length, a start/end pair per range still
 * to fetch, a signature and the record's own length as the file's last four bytes.
 */
final class DownloadHeader {
    private static final long SIGNATURE = -571023391817720254L;

    final long downloaded;
    final long contentLength;
    final List<SegmentRange> ranges;
    /** False when the file holds no intact record. */
    final boolean valid;

    DownloadHeader(long downloaded, long contentLength, List<SegmentRange> ranges) {
        this.downloaded = downloaded;
        this.contentLength = contentLength;
        this.ranges = ranges;
        this.valid = true;
    }

    /**
     * Reads the record from the end of the file that in reads. An earlier, longer record may
     * still lie partly behind the last one written, so every intact record in the last blocks is
     * read and the one with the most bytes done, which is the latest, wins.
     */
    DownloadHeader(InputStream in, ByteBuffer buffer, MessageDigest digest) throws IOException {
        FileChannel channel = ((FileInputStream) in).getChannel();
        long size = channel.size();
        ByteBuffer tail = ByteBuffer.allocate((int) Math.min(size, 4 * buffer.capacity()));
        channel.read(tail, size - tail.capacity());
        byte[] bytes = tail.array();
        long contentLength = -1;
        List<SegmentRange> ranges = Collections.emptyList();
        long downloaded = -1;
        for (int end = bytes.length; end >= 40; end--) {
            int length = tail.getInt(end - 4);
            if (length < 40 || length > end || length > buffer.capacity() || (length - 40) % 16 != 0
                    || tail.getLong(end - 12) != SIGNATURE) {
                continue;
            }
            ((Buffer) buffer).clear();
            buffer.put(bytes, end - length, length);
            digest.reset();
            digest.update(bytes, end - length + 16, length - 16);
            if (!Arrays.equals(digest.digest(), Arrays.copyOf(buffer.array(), 16))
                    || 40 + buffer.getInt(16) * 16 != length) {
                continue;
            }
            List<SegmentRange> found = new ArrayList<>();
            long missing = 0;
            for (int i = 28; i < length - 12; i += 16) {
                found.add(new SegmentRange(buffer.getLong(i), buffer.getLong(i + 8)));
                missing += buffer.getLong(i + 8) - buffer.getLong(i);
            }
            if (buffer.getLong(20) - missing > downloaded) {
                contentLength = buffer.getLong(20);
                downloaded = contentLength - missing;
                ranges = found;
            }
        }
        this.contentLength = contentLength;
        this.ranges = ranges;
        this.valid = downloaded >= 0;
        this.downloaded = Math.max(downloaded, 0);
    }

    /** The ranges that segments have still to fetch. */
    static List<SegmentRange> collectRanges(DataTransferThread[] segments) {
        List<SegmentRange> ranges = new ArrayList<>();
        if (segments != null) {
            for (DataTransferThread segment : segments) {
                if (segment != null && segment.offset < segment.endOffset) {
                    ranges.add(new SegmentRange(segment.offset, segment.endOffset));
                }
            }
        }
        return ranges;
    }
}
