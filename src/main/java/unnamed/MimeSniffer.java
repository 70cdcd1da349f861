/*
 * Reads the leading bytes of a file and keeps a table of byte signatures that map such headers to
 * MIME types. sniff opens the file's stream and fills a fixed 14-slot array with unsigned byte
 * values. It returns that array, or null when the stream ends early or reading fails, and the
 * stream is closed in every case. The signatures table is built per instance, and getInstance
 * creates one instance lazily.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;

public final class MimeSniffer {

    /**
     * Equals the length of the longest mask and pattern in the table (14 elements), so one header
     * read covers every entry.
     */
    final static int MAX_SIGNATURE_SIZE = 14;

    private static MimeSniffer sInstance;

    /**
     * Each entry pairs a mask and a pattern of the same length with a MIME type; some MIME types
     * appear in more than one entry.
     */
    public final MagicSignature[] signatures = new MagicSignature[] {
            new MagicSignature(this, "image/png",
                    new int[] {0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff},
                    new int[] {0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a}),
            new MagicSignature(this, "image/gif",
                    new int[] {0xff, 0xff, 0xff, 0xff, 0, 0xff},
                    new int[] {0x47, 0x49, 0x46, 0x38, 0, 0x61}),
            new MagicSignature(this, "image/jpeg",
                    new int[] {0xff, 0xff, 0xff},
                    new int[] {0xff, 0xd8, 0xff}),
            new MagicSignature(this, "image/bmp",
                    new int[] {0xff, 0xff},
                    new int[] {0x42, 0x4d}),
            new MagicSignature(this, "image/webp",
                    new int[] {0xff, 0xff, 0xff, 0xff, 0, 0, 0, 0, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff},
                    new int[] {0x52, 0x49, 0x46, 0x46, 0, 0, 0, 0, 0x57, 0x45, 0x42, 0x50, 0x56, 0x50}),
            new MagicSignature(this, "application/pdf",
                    new int[] {0xff, 0xff, 0xff, 0xff, 0xff},
                    new int[] {0x25, 0x50, 0x44, 0x46, 0x2d}),
            new MagicSignature(this, "application/ogg",
                    new int[] {0xff, 0xff, 0xff, 0xff},
                    new int[] {0x4f, 0x67, 0x67, 0x53}),
            new MagicSignature(this, "audio/mp3",
                    new int[] {0xff, 0xff, 0xff},
                    new int[] {0x49, 0x44, 0x33}),
            new MagicSignature(this, "audio/mp3",
                    new int[] {0xff, 0xff},
                    new int[] {0xff, 0xfb}),
            new MagicSignature(this, "audio/wave",
                    new int[] {0xff, 0xff, 0xff, 0xff, 0, 0, 0, 0, 0xff, 0xff, 0xff, 0xff},
                    new int[] {0x52, 0x49, 0x46, 0x46, 0, 0, 0, 0, 0x57, 0x41, 0x56, 0x45}),
            new MagicSignature(this, "video/webm",
                    new int[] {0xff, 0xff, 0xff, 0xff},
                    new int[] {0x1a, 0x45, 0xdf, 0xa3}),
            new MagicSignature(this, "application/zip",
                    new int[] {0xff, 0xff, 0xff, 0xff},
                    new int[] {0x50, 0x4b, 0x03, 0x04}),
            new MagicSignature(this, "application/x-gzip",
                    new int[] {0xff, 0xff, 0xff},
                    new int[] {0x1f, 0x8b, 0x08}),
            new MagicSignature(this, "text/plain",
                    new int[] {0xff, 0xff},
                    new int[] {0xfe, 0xff}),
            new MagicSignature(this, "text/plain",
                    new int[] {0xff, 0xff},
                    new int[] {0xff, 0xfe}),
            new MagicSignature(this, "text/plain",
                    new int[] {0xff, 0xff, 0xff},
                    new int[] {0xef, 0xbb, 0xbf}),
    };

    private MimeSniffer() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static MimeSniffer getInstance() {
        if (sInstance == null) {
            sInstance = new MimeSniffer();
        }
        return sInstance;
    }

    public static int[] sniff(OperaFile source) {
        BufferedInputStream is = null;
        final int[] signature = new int[MAX_SIGNATURE_SIZE];
        try {
            is = new BufferedInputStream(source.openInputStream2(), MAX_SIGNATURE_SIZE);
            for (int i = 0; i < signature.length; i++) {
                // read returns 0 to 255 for a byte, so stored values are unsigned like the table
                // entries; -1 means end of stream.
                signature[i] = is.read();
                if (signature[i] == -1) {
                    // A source shorter than 14 bytes therefore yields null, even if a shorter
                    // signature would fit its header.
                    return null; // reached the end of stream
                }
            }
            return signature;
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path, including the early null returns; is may still be null if
            // opening failed.
            IoUtils.closeQuietly(is);
        }
    }
}
