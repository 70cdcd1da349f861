/*
 * What started playback, automatic or a click, with the string value that is logged for it.
 */
package unnamed;

public enum PlayTrigger {
    AUTO("auto"),
    CLICK("click");

    public final String value;

    PlayTrigger(final String value) {
        this.value = value;
    }
}
