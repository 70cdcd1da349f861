/*
 * Dot kinds, each holding the tracking endpoint its dots are sent to.
 */
package unnamed;

enum AdDotType {
    IMPRESSION("https://ads-tracking.example/impression"),
    CLICK("https://ads-tracking.example/click");

    public final String endpoint;

    AdDotType(String endpoint) {
        this.endpoint = endpoint;
    }
}
