/*
 * Kinds of feed request, each with a short code; RELATED ("R") and REFRESH ("r") differ only by
 * case.
 */
package unnamed;

public enum RequestType {
    LOAD_MORE("lm"),
    REFRESH("r"),
    RELATED("R"),
    HOST("h"),
    USER_ID("uid"),
    SESSION_INFO("si"),
    SESSION_EVENTS("se"),
    CATEGORIES("c");
    
    public final String code;

    RequestType(String code) {
        this.code = code;
    }
}
