/*
 * Two request methods. fromOrdinal maps a stored ordinal back, 0 to GET and 1 to POST, and throws
 * for any other index.
 */
package unnamed;

public enum HttpMethod {

    GET,
    POST;

    public static HttpMethod fromOrdinal(int ordinal) {
        return values()[ordinal];
    }

}
