/*
 * Base of configured ad slots: a display style and a placement id.
 */
package unnamed;

public abstract class AdSource {

    public final AdStyle style;
    public final String pid; // placement id

    AdSource(AdStyle style, String pid) {
        this.style = style;
        this.pid = pid;
    }
}
