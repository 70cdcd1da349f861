/*
 * Keeps one byte array per RenderEngine constant, indexed by the constant's ordinal, with every
 * slot starting null. toString lists each engine name with a content hash of its array.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayPerEnum {
    public static final int COUNT = RenderEngine.values().length;
    private final byte[][] entries = new byte[COUNT][];

    public final byte[] getBytes(RenderEngine engine) {
        return this.entries[engine.ordinal()];
    }

    public final void setBytes(RenderEngine engine, byte[] bytes) {
        this.entries[engine.ordinal()] = bytes;
    }

    @Override
    public final String toString() {
        StringBuilder summary = new StringBuilder();
        for (int i = 0; i < COUNT; ++i) {
            // Arrays.hashCode yields 0 for a slot that is still null.
            summary.append(RenderEngine.values()[i].name() + "(" + Arrays.hashCode(this.entries[i]) + ")");
        }
        return summary.toString();
    }
}
