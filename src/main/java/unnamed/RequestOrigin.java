package unnamed;

import java.io.Serializable;

/**
 * What a content hub request was started from: the ClickOrigin, in a SerialOffsetHolder.
 */
public final class RequestOrigin implements Serializable {
    public final SerialOffsetHolder click;

    public RequestOrigin(SerialOffsetHolder click) {
        this.click = click;
    }
}
