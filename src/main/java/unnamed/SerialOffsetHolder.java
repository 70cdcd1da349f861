/*
 * Serializable immutable holder for a single int offset.
 */
package unnamed;

import java.io.Serializable;

public class SerialOffsetHolder implements Serializable {
    public final int offset;

    public SerialOffsetHolder(int offset) {
        this.offset = offset;
    }
}
