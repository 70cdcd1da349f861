// Stand-in for the native LZMA decoder of libutil (LzmaDecompressor), which cannot be had: a
// Robolectric shadow that decodes with the xz library (org.tukaani:xz). The input fed so far is
// kept; once it holds the whole stream, the decoded bytes are written to the output file.
package com.opera.android.library_manager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.tukaani.xz.LZMAInputStream;

@Implements(LzmaDecompressor.class)
public class ShadowLzmaDecompressor {
    private static final Map<Long, Decoder> decoders = new HashMap<>();
    private static long lastHandle;

    private static final class Decoder {
        final File output;
        final ByteArrayOutputStream input = new ByteArrayOutputStream();

        Decoder(File output) {
            this.output = output;
        }
    }

    @Implementation
    protected static synchronized long nativeInitialize(String outputPath, int options) {
        decoders.put(++lastHandle, new Decoder(new File(outputPath)));
        return lastHandle;
    }

    @Implementation
    protected int nativeDecompressChunk(long handle, byte[] data, int length) {
        Decoder decoder;
        synchronized (ShadowLzmaDecompressor.class) {
            decoder = decoders.get(handle);
        }
        decoder.input.write(data, 0, length);
        try (LZMAInputStream in = new LZMAInputStream(new ByteArrayInputStream(decoder.input.toByteArray()))) {
            Files.write(decoder.output.toPath(), in.readAllBytes());
        } catch (EOFException e) {
            // The stream goes on in a later chunk.
        } catch (IOException e) {
            return -1;
        }
        return length;
    }

    @Implementation
    protected static synchronized void nativeRelease(long handle) {
        decoders.remove(handle);
    }
}
